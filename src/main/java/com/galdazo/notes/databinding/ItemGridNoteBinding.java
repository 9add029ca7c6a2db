/*
 * Wraps the item_grid_note layout, a FrameLayout root with one ImageView and three
 * MaterialTextView children, and holds those children in final fields. Both inflate overloads end
 * in bind. bind looks up every child by ID and fails fast when any is absent, so a returned
 * binding has all four fields set.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ItemGridNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView importNoteCheck;

  @NonNull
  public final MaterialTextView importNoteFile;

  @NonNull
  public final MaterialTextView importNoteSubtitle;

  @NonNull
  public final MaterialTextView importNoteTitle;

  private ItemGridNoteBinding(@NonNull FrameLayout rootView, @NonNull ImageView importNoteCheck,
      @NonNull MaterialTextView importNoteFile, @NonNull MaterialTextView importNoteSubtitle,
      @NonNull MaterialTextView importNoteTitle) {
    this.rootView = rootView;
    this.importNoteCheck = importNoteCheck;
    this.importNoteFile = importNoteFile;
    this.importNoteSubtitle = importNoteSubtitle;
    this.importNoteTitle = importNoteTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the inflater uses parent only for layout params and
    // returns the layout's own root. Attaching by hand afterwards keeps root pointing at the item
    // rather than at parent.
    View root = inflater.inflate(R.layout.item_grid_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id holding the ID
    // that was not found. The checks run in field order and stop at the first miss.
    missingId: {
      id = R.id.importNoteCheck;
      ImageView importNoteCheck = ViewBindings.findChildViewById(rootView, id);
      if (importNoteCheck == null) {
        break missingId;
      }

      id = R.id.importNoteFile;
      MaterialTextView importNoteFile = ViewBindings.findChildViewById(rootView, id);
      if (importNoteFile == null) {
        break missingId;
      }

      id = R.id.importNoteSubtitle;
      MaterialTextView importNoteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (importNoteSubtitle == null) {
        break missingId;
      }

      id = R.id.importNoteTitle;
      MaterialTextView importNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (importNoteTitle == null) {
        break missingId;
      }

      // This cast holds only when the layout's root view is a FrameLayout; any other root type
      // throws ClassCastException here.
      return new ItemGridNoteBinding((FrameLayout) rootView, importNoteCheck, importNoteFile,
          importNoteSubtitle, importNoteTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. A missing
    // importNoteSubtitle, for example, is reported by that name and not by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

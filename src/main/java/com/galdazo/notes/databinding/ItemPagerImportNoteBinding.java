/*
 * Wraps the item_pager_import_note layout and keeps typed references to ten of its child views, so
 * callers reach them through fields instead of repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind. Callers can also call bind directly on a tree inflated elsewhere.
 * bind is where every reference is resolved, and it returns a binding only when each listed child
 * is present, so the public fields are never null.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ItemPagerImportNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupNotes;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final RecyclerView importNoteGrid;

  @NonNull
  public final ProgressBar importNoteProgress;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final MaterialTextView textEmptyBackup;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textSelect;

  @NonNull
  public final View viewDecor;

  /**
   * Private, so instances come only from bind after each reference has been checked for null.
   */
  private ItemPagerImportNoteBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupNotes,
      @NonNull MaterialTextView header, @NonNull RecyclerView importNoteGrid,
      @NonNull ProgressBar importNoteProgress, @NonNull MaterialTextView message,
      @NonNull TextView textEmpty, @NonNull MaterialTextView textEmptyBackup,
      @NonNull TextView textInfo, @NonNull TextView textSelect, @NonNull View viewDecor) {
    this.rootView = rootView;
    this.groupNotes = groupNotes;
    this.header = header;
    this.importNoteGrid = importNoteGrid;
    this.importNoteProgress = importNoteProgress;
    this.message = message;
    this.textEmpty = textEmpty;
    this.textEmptyBackup = textEmptyBackup;
    this.textInfo = textInfo;
    this.textSelect = textSelect;
    this.viewDecor = viewDecor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerImportNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout parameters declared on the layout's root are not resolved
    // against a container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImportNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the view handed to bind is the
    // layout's own root rather than parent. Parent only supplies layout parameters, and it must be
    // non-null whenever attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.item_pager_import_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImportNoteBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the ID of the first child that
    // was not found.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path. Lookups therefore stop at the first absence: if both groupNotes and textInfo were
    // missing, only groupNotes would be reported.
    missingId: {
      id = R.id.groupNotes;
      Group groupNotes = ViewBindings.findChildViewById(rootView, id);
      if (groupNotes == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.importNoteGrid;
      RecyclerView importNoteGrid = ViewBindings.findChildViewById(rootView, id);
      if (importNoteGrid == null) {
        break missingId;
      }

      id = R.id.importNoteProgress;
      ProgressBar importNoteProgress = ViewBindings.findChildViewById(rootView, id);
      if (importNoteProgress == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.textEmpty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.textEmptyBackup;
      MaterialTextView textEmptyBackup = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyBackup == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textSelect;
      TextView textSelect = ViewBindings.findChildViewById(rootView, id);
      if (textSelect == null) {
        break missingId;
      }

      id = R.id.viewDecor;
      View viewDecor = ViewBindings.findChildViewById(rootView, id);
      if (viewDecor == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout, even when every
      // child was found.
      return new ItemPagerImportNoteBinding((ConstraintLayout) rootView, groupNotes, header,
          importNoteGrid, importNoteProgress, message, textEmpty, textEmptyBackup, textInfo,
          textSelect, viewDecor);
    }
    // Converts the numeric ID into its resource name so the exception message identifies the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

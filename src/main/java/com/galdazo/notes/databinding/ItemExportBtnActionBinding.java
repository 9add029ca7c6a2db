/*
 * Binds the item_export_btn_action layout: an image, a title and a description under a
 * ConstraintLayout root. inflate builds the tree, adds it to the parent when asked, and passes it
 * to bind. bind resolves the three children in order, desc, image, then title, and keeps them with
 * the root in final fields for callers to read.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

/**
 * {@link ViewBinding} implementation for {@code R.layout.item_export_btn_action}.
 */
@SuppressWarnings("ALL")
public final class ItemExportBtnActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionDesc;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView actionTitle;

  private ItemExportBtnActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionDesc, @NonNull ImageView actionImage, @NonNull TextView actionTitle) {
    this.rootView = rootView;
    this.actionDesc = actionDesc;
    this.actionImage = actionImage;
    this.actionTitle = actionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportBtnActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportBtnActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the addView below attaches the view when
    // asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_export_btn_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportBtnActionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a failed search leaves the block holding that id. With
    // desc and image present but title absent, the exception names action_title.
    missingId: {
      id = R.id.action_desc;
      TextView actionDesc = ViewBindings.findChildViewById(rootView, id);
      if (actionDesc == null) {
        break missingId;
      }

      id = R.id.action_image;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ItemExportBtnActionBinding((ConstraintLayout) rootView, actionDesc, actionImage,
          actionTitle);
    }
    // getResourceName turns the integer id into its resource name, so the message says which view
    // is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

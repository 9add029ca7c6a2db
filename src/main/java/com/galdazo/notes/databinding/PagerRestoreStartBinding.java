/*
 * Binds the pager_restore_start layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each of the five required children by id and builds the holder,
 * or throws if one is absent. Callers reach the children through the public fields and the top
 * ConstraintLayout through getRoot.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class PagerRestoreStartBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the passed view to ConstraintLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView importDoneHeader;

  @NonNull
  public final MaterialTextView message;

  private PagerRestoreStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView description, @NonNull Guideline guidelineCenter,
      @NonNull ImageView image, @NonNull MaterialTextView importDoneHeader,
      @NonNull MaterialTextView message) {
    this.rootView = rootView;
    this.description = description;
    this.guidelineCenter = guidelineCenter;
    this.image = image;
    this.importDoneHeader = importDoneHeader;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerRestoreStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerRestoreStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent; attaching is then done by hand. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.pager_restore_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerRestoreStartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // Lookups run in a fixed order: description, guideline, image, header, message. The first one
    // not found breaks out, so only that view is reported even if later ones are also missing.
    missingId: {
      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.importDoneHeader;
      MaterialTextView importDoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (importDoneHeader == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new PagerRestoreStartBinding((ConstraintLayout) rootView, description, guidelineCenter,
          image, importDoneHeader, message);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a layout lacking the image view reports that id's name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

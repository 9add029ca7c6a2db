/*
 * Binds the pager_restore_drive layout to a holder of five required child views: an image, two
 * material text views and two plain text views, all under a ConstraintLayout root. inflate
 * produces the root and calls bind. bind resolves each id in order and either builds the holder or
 * throws, naming the first missing view.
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

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class PagerRestoreDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDrive;

  @NonNull
  public final MaterialTextView importDoneHeader;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final TextView textConnect;

  @NonNull
  public final TextView textUser;

  private PagerRestoreDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageDrive, @NonNull MaterialTextView importDoneHeader,
      @NonNull MaterialTextView message, @NonNull TextView textConnect,
      @NonNull TextView textUser) {
    this.rootView = rootView;
    this.imageDrive = imageDrive;
    this.importDoneHeader = importDoneHeader;
    this.message = message;
    this.textConnect = textConnect;
    this.textUser = textUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerRestoreDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerRestoreDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent, when given, only provides layout parameters. addView
    // then attaches it, so a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.pager_restore_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerRestoreDriveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A missing view breaks out of the labelled block, and id keeps the id of that view for the
    // error below.
    missingId: {
      id = R.id.imageDrive;
      ImageView imageDrive = ViewBindings.findChildViewById(rootView, id);
      if (imageDrive == null) {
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

      id = R.id.textConnect;
      // The two connection texts are typed as plain TextView, so any TextView subclass in the
      // layout satisfies the lookup.
      TextView textConnect = ViewBindings.findChildViewById(rootView, id);
      if (textConnect == null) {
        break missingId;
      }

      id = R.id.textUser;
      TextView textUser = ViewBindings.findChildViewById(rootView, id);
      if (textUser == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires a ConstraintLayout root.
      return new PagerRestoreDriveBinding((ConstraintLayout) rootView, imageDrive, importDoneHeader,
          message, textConnect, textUser);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

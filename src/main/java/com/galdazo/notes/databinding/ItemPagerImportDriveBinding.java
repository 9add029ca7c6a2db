/*
 * Inflates the item_pager_import_drive layout and binds its image, its two MaterialTextView
 * children for the header and message, and two plain text views for connect and user. inflate uses
 * the layout inflater with attachToRoot false and then adds the root to the parent only if
 * requested, before calling bind. bind finds the five children in order, and a missing one raises
 * NullPointerException with its resource name.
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

/**
 * Only bind creates instances, so all five child fields are always non-null views.
 */
public final class ItemPagerImportDriveBinding implements ViewBinding {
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

  private ItemPagerImportDriveBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemPagerImportDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImportDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the explicit addView is the only way the root
    // gets attached.
    View root = inflater.inflate(R.layout.item_pager_import_drive, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImportDriveBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null exits the block, leaving id set to that view's id for the
    // error.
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
      TextView textConnect = ViewBindings.findChildViewById(rootView, id);
      if (textConnect == null) {
        break missingId;
      }

      id = R.id.textUser;
      TextView textUser = ViewBindings.findChildViewById(rootView, id);
      if (textUser == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so another root type throws ClassCastException.
      return new ItemPagerImportDriveBinding((ConstraintLayout) rootView, imageDrive,
          importDoneHeader, message, textConnect, textUser);
    }
    // getResourceName turns the failed id back into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a drive item layout: a LinearLayout root holding a checked-state
 * image, a drive image and a title text. inflate inflates the layout and passes the root to bind.
 * bind looks up the three children by id in order and throws NullPointerException naming the first
 * one it cannot find.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class ViewDriveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView driveItemImageChecked;

  @NonNull
  public final ImageView driveItemImageDrive;

  @NonNull
  public final TextView driveItemTextTitle;

  private ViewDriveLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView driveItemImageChecked, @NonNull ImageView driveItemImageDrive,
      @NonNull TextView driveItemTextTitle) {
    this.rootView = rootView;
    this.driveItemImageChecked = driveItemImageChecked;
    this.driveItemImageDrive = driveItemImageDrive;
    this.driveItemTextTitle = driveItemTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDriveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDriveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when attachToParent is true, so the
    // returned root is always the item view itself.
    View root = inflater.inflate(R.layout.view_drive_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDriveLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null ends the block, so a layout with several
    // absent ids reports only the earliest of them.
    missingId: {
      id = R.id.driveItemImageChecked;
      ImageView driveItemImageChecked = ViewBindings.findChildViewById(rootView, id);
      if (driveItemImageChecked == null) {
        break missingId;
      }

      id = R.id.driveItemImageDrive;
      ImageView driveItemImageDrive = ViewBindings.findChildViewById(rootView, id);
      if (driveItemImageDrive == null) {
        break missingId;
      }

      id = R.id.driveItemTextTitle;
      TextView driveItemTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (driveItemTextTitle == null) {
        break missingId;
      }

      // Reached only when all three children were found.
      return new ViewDriveLayoutBinding((LinearLayout) rootView, driveItemImageChecked,
          driveItemImageDrive, driveItemTextTitle);
    }
    // Reached only through a break; getResourceName turns the int id still held in id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

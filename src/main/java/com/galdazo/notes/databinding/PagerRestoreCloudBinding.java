/*
 * Binds the pager_restore_cloud layout to a holder of seven required child views under a
 * ConstraintLayout root. These include a divider, a center guideline, an image, two text views and
 * two DriveItemView entries. Both inflate overloads inflate the layout and then hand the root to
 * bind. bind looks up every view by id and, if all are found, returns the holder. Otherwise it
 * throws a NullPointerException naming the missing id.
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
import com.galdazo.notes.widget.DriveItemView;

public final class PagerRestoreCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerGoogle;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView importDoneHeader;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final DriveItemView viewGoogleDrive;

  @NonNull
  public final DriveItemView viewOneDrive;

  private PagerRestoreCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerGoogle, @NonNull Guideline guidelineCenter, @NonNull ImageView image,
      @NonNull MaterialTextView importDoneHeader, @NonNull MaterialTextView message,
      @NonNull DriveItemView viewGoogleDrive, @NonNull DriveItemView viewOneDrive) {
    this.rootView = rootView;
    this.dividerGoogle = dividerGoogle;
    this.guidelineCenter = guidelineCenter;
    this.image = image;
    this.importDoneHeader = importDoneHeader;
    this.message = message;
    this.viewGoogleDrive = viewGoogleDrive;
    this.viewOneDrive = viewOneDrive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerRestoreCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerRestoreCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout parameters. The explicit
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_restore_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerRestoreCloudBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, and the first null breaks out of the block with its id
    // kept in id. The later views are never looked up.
    missingId: {
      id = R.id.dividerGoogle;
      View dividerGoogle = ViewBindings.findChildViewById(rootView, id);
      if (dividerGoogle == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      // The guideline is looked up and required like any other child, so a layout without it fails
      // to bind.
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

      id = R.id.viewGoogleDrive;
      // Both drive entries must be DriveItemView instances with their own ids; a missing one
      // aborts the bind.
      DriveItemView viewGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (viewGoogleDrive == null) {
        break missingId;
      }

      id = R.id.viewOneDrive;
      DriveItemView viewOneDrive = ViewBindings.findChildViewById(rootView, id);
      if (viewOneDrive == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PagerRestoreCloudBinding((ConstraintLayout) rootView, dividerGoogle,
          guidelineCenter, image, importDoneHeader, message, viewGoogleDrive, viewOneDrive);
    }
    // The resource name of the failed id, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

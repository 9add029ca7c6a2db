/*
 * Binds the migration-source dialog layout, whose root is a CardView, to typed references for its
 * two MaterialTextView children. The one-argument inflate delegates to the three-argument one.
 * That method inflates detached, optionally adds the view to parent, and then calls bind. bind
 * finds btn_google_drive and then btn_locally, and throws NullPointerException naming the first
 * one that is absent.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentDialogChooseMigrationSourceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView btnGoogleDrive;

  @NonNull
  public final MaterialTextView btnLocally;

  private FragmentDialogChooseMigrationSourceBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView btnGoogleDrive, @NonNull MaterialTextView btnLocally) {
    this.rootView = rootView;
    this.btnGoogleDrive = btnGoogleDrive;
    this.btnLocally = btnLocally;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogChooseMigrationSourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogChooseMigrationSourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view. Attaching is
    // done by hand below, so bind always receives that view.
    View root = inflater.inflate(R.layout.fragment_dialog_choose_migration_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogChooseMigrationSourceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in field order. If both views are missing, only btn_google_drive is reported,
    // because the first null breaks out.
    missingId: {
      id = R.id.btn_google_drive;
      MaterialTextView btnGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleDrive == null) {
        break missingId;
      }

      id = R.id.btn_locally;
      MaterialTextView btnLocally = ViewBindings.findChildViewById(rootView, id);
      if (btnLocally == null) {
        break missingId;
      }

      // The CardView cast requires the layout root to be a CardView. Any other root type fails
      // here with ClassCastException.
      return new FragmentDialogChooseMigrationSourceBinding((CardView) rootView, btnGoogleDrive,
          btnLocally);
    }
    // Builds the message from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_import_fragment_detail_local layout, a ConstraintLayout root holding a
 * MaterialTextView header, two TextViews, an ImageView logo and a ProgressBar, and exposes each as
 * a final field. Both inflate overloads inflate the layout and hand the result to bind. bind
 * checks the five children one by one and either returns a fully populated binding or throws,
 * naming the first absent ID.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ItemImportFragmentDetailLocalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView backupHeader;

  @NonNull
  public final TextView localMigrateDetailDesc;

  @NonNull
  public final TextView localMigrateDetailDesc2;

  @NonNull
  public final ImageView localMigrateDetailLogo;

  @NonNull
  public final ProgressBar localMigrateDetailPB;

  private ItemImportFragmentDetailLocalBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView backupHeader, @NonNull TextView localMigrateDetailDesc,
      @NonNull TextView localMigrateDetailDesc2, @NonNull ImageView localMigrateDetailLogo,
      @NonNull ProgressBar localMigrateDetailPB) {
    this.rootView = rootView;
    this.backupHeader = backupHeader;
    this.localMigrateDetailDesc = localMigrateDetailDesc;
    this.localMigrateDetailDesc2 = localMigrateDetailDesc2;
    this.localMigrateDetailLogo = localMigrateDetailLogo;
    this.localMigrateDetailPB = localMigrateDetailPB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportFragmentDetailLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportFragmentDetailLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without the inflater returning parent itself;
    // the optional addView afterwards performs the attach so bind still receives the item's own
    // root.
    View root = inflater.inflate(R.layout.item_import_fragment_detail_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportFragmentDetailLocalBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on any break, it names the view that failed. Only
    // the first missing view in this order is ever reported.
    missingId: {
      id = R.id.backupHeader;
      MaterialTextView backupHeader = ViewBindings.findChildViewById(rootView, id);
      if (backupHeader == null) {
        break missingId;
      }

      id = R.id.localMigrateDetailDesc;
      TextView localMigrateDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (localMigrateDetailDesc == null) {
        break missingId;
      }

      id = R.id.localMigrateDetailDesc2;
      TextView localMigrateDetailDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (localMigrateDetailDesc2 == null) {
        break missingId;
      }

      id = R.id.localMigrateDetailLogo;
      ImageView localMigrateDetailLogo = ViewBindings.findChildViewById(rootView, id);
      if (localMigrateDetailLogo == null) {
        break missingId;
      }

      // The ProgressBar is checked last, so this lookup runs only when the header, both
      // descriptions and the logo were all found.
      id = R.id.localMigrateDetailPB;
      ProgressBar localMigrateDetailPB = ViewBindings.findChildViewById(rootView, id);
      if (localMigrateDetailPB == null) {
        break missingId;
      }

      // Every local here is known to be non-null at this point. The cast assumes the inflated root
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new ItemImportFragmentDetailLocalBinding((ConstraintLayout) rootView, backupHeader,
          localMigrateDetailDesc, localMigrateDetailDesc2, localMigrateDetailLogo,
          localMigrateDetailPB);
    }
    // getResourceName maps the failing numeric ID back to its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

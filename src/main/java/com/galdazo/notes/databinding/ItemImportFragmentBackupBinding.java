/*
 * Wraps the item_import_fragment_backup layout, a ConstraintLayout root with a header, an image, a
 * sub-header and a detail text, and exposes those children as final fields. Inflating goes through
 * bind. bind resolves each child by ID and throws as soon as one is missing, so a binding it
 * returns never has a null field.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ItemImportFragmentBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView backupHeader;

  @NonNull
  public final ImageView backupImageManual;

  @NonNull
  public final MaterialTextView backupSubHeader;

  @NonNull
  public final MaterialTextView backupTextDetail;

  private ItemImportFragmentBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView backupHeader, @NonNull ImageView backupImageManual,
      @NonNull MaterialTextView backupSubHeader, @NonNull MaterialTextView backupTextDetail) {
    this.rootView = rootView;
    this.backupHeader = backupHeader;
    this.backupImageManual = backupImageManual;
    this.backupSubHeader = backupSubHeader;
    this.backupTextDetail = backupTextDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportFragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportFragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so root is the layout's own top view and not parent.
    // It is then added to parent only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_import_fragment_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportFragmentBackupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order backupHeader, backupImageManual, backupSubHeader, backupTextDetail,
    // with id updated first each time. If both backupHeader and backupSubHeader are absent, only
    // backupHeader is reported, because the first miss breaks out.
    missingId: {
      id = R.id.backupHeader;
      MaterialTextView backupHeader = ViewBindings.findChildViewById(rootView, id);
      if (backupHeader == null) {
        break missingId;
      }

      id = R.id.backupImageManual;
      ImageView backupImageManual = ViewBindings.findChildViewById(rootView, id);
      if (backupImageManual == null) {
        break missingId;
      }

      id = R.id.backupSubHeader;
      MaterialTextView backupSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (backupSubHeader == null) {
        break missingId;
      }

      id = R.id.backupTextDetail;
      MaterialTextView backupTextDetail = ViewBindings.findChildViewById(rootView, id);
      if (backupTextDetail == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout's root view to
      // be a ConstraintLayout.
      return new ItemImportFragmentBackupBinding((ConstraintLayout) rootView, backupHeader,
          backupImageManual, backupSubHeader, backupTextDetail);
    }
    // id still holds the ID whose lookup failed. Its resource name is added to the exception
    // message, which tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

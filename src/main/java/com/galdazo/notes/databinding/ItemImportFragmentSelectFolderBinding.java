/*
 * Wraps the item_import_fragment_select_folder layout, a ConstraintLayout root with a
 * MaterialTextView header, three TextViews, an ImageView logo and a ProgressBar, and exposes all
 * six as final fields. Both inflate overloads inflate the layout, attach it to parent when asked,
 * then call bind. bind resolves the six children by ID in declaration order. It returns a binding
 * only when every one is present and otherwise throws with the first missing ID's name.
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

public final class ItemImportFragmentSelectFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView backupHeader;

  @NonNull
  public final TextView localMigrateDetailAccess;

  @NonNull
  public final TextView localMigrateDetailBottom;

  @NonNull
  public final ImageView localMigrateDetailLogo;

  @NonNull
  public final TextView localMigrateDetailMessage;

  @NonNull
  public final ProgressBar localMigrateDetailPB;

  private ItemImportFragmentSelectFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView backupHeader, @NonNull TextView localMigrateDetailAccess,
      @NonNull TextView localMigrateDetailBottom, @NonNull ImageView localMigrateDetailLogo,
      @NonNull TextView localMigrateDetailMessage, @NonNull ProgressBar localMigrateDetailPB) {
    this.rootView = rootView;
    this.backupHeader = backupHeader;
    this.localMigrateDetailAccess = localMigrateDetailAccess;
    this.localMigrateDetailBottom = localMigrateDetailBottom;
    this.localMigrateDetailLogo = localMigrateDetailLogo;
    this.localMigrateDetailMessage = localMigrateDetailMessage;
    this.localMigrateDetailPB = localMigrateDetailPB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportFragmentSelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportFragmentSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root view, which bind needs.
    // Attaching to parent is done separately so the same root is used in both cases.
    View root = inflater.inflate(R.layout.item_import_fragment_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportFragmentSelectFolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit path for all six checks. A break skips the constructor
    // call, and id is left at the ID whose lookup came back null.
    missingId: {
      id = R.id.backupHeader;
      MaterialTextView backupHeader = ViewBindings.findChildViewById(rootView, id);
      if (backupHeader == null) {
        break missingId;
      }

      id = R.id.localMigrateDetailAccess;
      TextView localMigrateDetailAccess = ViewBindings.findChildViewById(rootView, id);
      if (localMigrateDetailAccess == null) {
        break missingId;
      }

      id = R.id.localMigrateDetailBottom;
      TextView localMigrateDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (localMigrateDetailBottom == null) {
        break missingId;
      }

      id = R.id.localMigrateDetailLogo;
      ImageView localMigrateDetailLogo = ViewBindings.findChildViewById(rootView, id);
      if (localMigrateDetailLogo == null) {
        break missingId;
      }

      id = R.id.localMigrateDetailMessage;
      TextView localMigrateDetailMessage = ViewBindings.findChildViewById(rootView, id);
      if (localMigrateDetailMessage == null) {
        break missingId;
      }

      // Sixth and last lookup, so a missing localMigrateDetailPB is reported only when the five
      // earlier views all exist.
      id = R.id.localMigrateDetailPB;
      ProgressBar localMigrateDetailPB = ViewBindings.findChildViewById(rootView, id);
      if (localMigrateDetailPB == null) {
        break missingId;
      }

      // Constructed only when all six lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemImportFragmentSelectFolderBinding((ConstraintLayout) rootView, backupHeader,
          localMigrateDetailAccess, localMigrateDetailBottom, localMigrateDetailLogo,
          localMigrateDetailMessage, localMigrateDetailPB);
    }
    // Converts the failing ID into its resource name. For example, a layout lacking
    // localMigrateDetailMessage yields a message ending in that entry's full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

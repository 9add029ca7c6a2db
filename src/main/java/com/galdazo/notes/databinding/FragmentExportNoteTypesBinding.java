/*
 * Binds the fragment_export_note_types layout, a LinearLayout root with seven required children,
 * to typed final fields. It reuses several ID names from the export layers binding, but the
 * lookups run against this layout's own tree, and it has no frame view. inflate creates the tree,
 * optionally attaches it, then calls bind. bind checks each ID in turn and throws a
 * NullPointerException naming the first one that is missing. The private constructor runs only
 * after all seven views are found.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

/**
 * A returned binding holds seven non-null views, all found under the root that getRoot returns.
 */
public final class FragmentExportNoteTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton exportCancel;

  @NonNull
  public final MaterialButton exportProceed;

  @NonNull
  public final LinearLayout fragmentDialogExportLayersRv;

  @NonNull
  public final Switch fragmentDialogExportLayersSwAll;

  @NonNull
  public final TextView fragmentDialogExportLayersTvBlank;

  @NonNull
  public final TextView fragmentDialogExportLayersTvHeaderTitle;

  @NonNull
  public final MaterialTextView textExportTitle;

  private FragmentExportNoteTypesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton exportCancel, @NonNull MaterialButton exportProceed,
      @NonNull LinearLayout fragmentDialogExportLayersRv,
      @NonNull Switch fragmentDialogExportLayersSwAll,
      @NonNull TextView fragmentDialogExportLayersTvBlank,
      @NonNull TextView fragmentDialogExportLayersTvHeaderTitle,
      @NonNull MaterialTextView textExportTitle) {
    this.rootView = rootView;
    this.exportCancel = exportCancel;
    this.exportProceed = exportProceed;
    this.fragmentDialogExportLayersRv = fragmentDialogExportLayersRv;
    this.fragmentDialogExportLayersSwAll = fragmentDialogExportLayersSwAll;
    this.fragmentDialogExportLayersTvBlank = fragmentDialogExportLayersTvBlank;
    this.fragmentDialogExportLayersTvHeaderTitle = fragmentDialogExportLayersTvHeaderTitle;
    this.textExportTitle = textExportTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportNoteTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller receives a detached root with no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportNoteTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true, addView below
    // does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_export_note_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportNoteTypesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.export_cancel;
      MaterialButton exportCancel = ViewBindings.findChildViewById(rootView, id);
      if (exportCancel == null) {
        break missingId;
      }

      id = R.id.export_proceed;
      MaterialButton exportProceed = ViewBindings.findChildViewById(rootView, id);
      if (exportProceed == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_export_layers_rv;
      // fragment_dialog_export_layers_rv is resolved under this layout's root. It is typed as a
      // LinearLayout here, and another view type under this ID would throw a ClassCastException at
      // this assignment.
      LinearLayout fragmentDialogExportLayersRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogExportLayersRv == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_export_layers_sw_all;
      // The field is the framework Switch, so the view under this ID must be a Switch or a
      // subclass of it.
      Switch fragmentDialogExportLayersSwAll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogExportLayersSwAll == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_export_layers_tv_blank;
      TextView fragmentDialogExportLayersTvBlank = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogExportLayersTvBlank == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_export_layers_tv_header_title;
      TextView fragmentDialogExportLayersTvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogExportLayersTvHeaderTitle == null) {
        break missingId;
      }

      // The camelCase ID has to match the layout's android:id exactly, or the lookup returns null
      // and bind throws.
      id = R.id.textExportTitle;
      MaterialTextView textExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (textExportTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the arguments follow the lookup order.
      return new FragmentExportNoteTypesBinding((LinearLayout) rootView, exportCancel, exportProceed,
          fragmentDialogExportLayersRv, fragmentDialogExportLayersSwAll,
          fragmentDialogExportLayersTvBlank, fragmentDialogExportLayersTvHeaderTitle, textExportTitle
          );
    }
    // The message names the first failing ID in lookup order. For example, with export_proceed and
    // textExportTitle both absent, only export_proceed is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_export_layers layout to eight typed fields under a LinearLayout root: two
 * MaterialButtons, a FrameLayout, a LinearLayout, a Switch, two TextViews and a MaterialTextView.
 * The inflate overloads create the tree and always finish in bind. bind looks up each ID in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * carries that ID's resource name. Only when all eight lookups succeed does the private
 * constructor store them. Every field of a returned binding therefore refers to a view inside the
 * same root.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Each instance is tied to one inflated tree. Its fields are final, and getRoot returns the same
 * root that bind received.
 */
public final class FragmentExportLayersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton exportCancel;

  @NonNull
  public final MaterialButton exportProceed;

  @NonNull
  public final FrameLayout fragmentDialogExportLayerSmardrawFrame;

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

  private FragmentExportLayersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton exportCancel, @NonNull MaterialButton exportProceed,
      @NonNull FrameLayout fragmentDialogExportLayerSmardrawFrame,
      @NonNull LinearLayout fragmentDialogExportLayersRv,
      @NonNull Switch fragmentDialogExportLayersSwAll,
      @NonNull TextView fragmentDialogExportLayersTvBlank,
      @NonNull TextView fragmentDialogExportLayersTvHeaderTitle,
      @NonNull MaterialTextView textExportTitle) {
    this.rootView = rootView;
    this.exportCancel = exportCancel;
    this.exportProceed = exportProceed;
    this.fragmentDialogExportLayerSmardrawFrame = fragmentDialogExportLayerSmardrawFrame;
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
  public static FragmentExportLayersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching. The root comes back detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView below, where a
    // true attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_export_layers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportLayersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.export_cancel;
      // If the layout gives export_cancel to a view that is not a MaterialButton, the generic
      // lookup fails with a ClassCastException at this assignment.
      MaterialButton exportCancel = ViewBindings.findChildViewById(rootView, id);
      if (exportCancel == null) {
        break missingId;
      }

      id = R.id.export_proceed;
      MaterialButton exportProceed = ViewBindings.findChildViewById(rootView, id);
      if (exportProceed == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_export_layer_smardraw_frame;
      // The frame is declared as a FrameLayout, so the binding exposes only FrameLayout methods
      // for it.
      FrameLayout fragmentDialogExportLayerSmardrawFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogExportLayerSmardrawFrame == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_export_layers_rv;
      LinearLayout fragmentDialogExportLayersRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogExportLayersRv == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_export_layers_sw_all;
      // The field is the framework android.widget.Switch. If the layout declares a different
      // switch class under this ID, this assignment throws a ClassCastException unless that class
      // extends Switch.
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

      // This ID is spelled in camelCase, unlike the others, and must match the layout's android:id
      // exactly for the lookup to succeed.
      id = R.id.textExportTitle;
      MaterialTextView textExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (textExportTitle == null) {
        break missingId;
      }

      // The constructor receives the views in the same order as the lookups, and the root must be
      // a LinearLayout for the cast to pass.
      return new FragmentExportLayersBinding((LinearLayout) rootView, exportCancel, exportProceed,
          fragmentDialogExportLayerSmardrawFrame, fragmentDialogExportLayersRv,
          fragmentDialogExportLayersSwAll, fragmentDialogExportLayersTvBlank,
          fragmentDialogExportLayersTvHeaderTitle, textExportTitle);
    }
    // With eight checks, only the first failure in lookup order is reported. For example, if both
    // the Switch and textExportTitle are absent, the message names
    // fragment_dialog_export_layers_sw_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

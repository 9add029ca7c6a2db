/*
 * Holds typed references to the views of the fragment_export_pages_rearrangement layout: a
 * LinearLayout root, a RecyclerView, a ProgressBar, a MaterialTextView, a nested LinearLayout, a
 * plain View and six buttons. Callers get an instance from either inflate overload, which inflates
 * the layout and passes its root to bind, or they call bind on a view they inflated themselves.
 * bind resolves every child ID before it calls the private constructor, and nothing else calls
 * that constructor. So a finished instance never holds a null view in any field.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentExportPagesRearrangementBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton exportCancel;

  @NonNull
  public final LinearLayout exportPagereglamentBottomMenu;

  @NonNull
  public final Button exportPagereglamentCancelBtn;

  @NonNull
  public final Button exportPagereglamentDeleteBtn;

  @NonNull
  public final RecyclerView exportPagereglamentPageslist;

  @NonNull
  public final ProgressBar exportPagereglamentPb;

  @NonNull
  public final Button exportPagereglamentSelectBtn;

  @NonNull
  public final Button exportPagereglamentSorteBtn;

  @NonNull
  public final MaterialButton exportProceed;

  @NonNull
  public final MaterialTextView fragmentExportTitle;

  /**
   * Only stores its arguments; every check happens beforehand in bind, the sole caller.
   */
  private FragmentExportPagesRearrangementBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull MaterialButton exportCancel,
      @NonNull LinearLayout exportPagereglamentBottomMenu, @NonNull Button exportPagereglamentCancelBtn,
      @NonNull Button exportPagereglamentDeleteBtn, @NonNull RecyclerView exportPagereglamentPageslist,
      @NonNull ProgressBar exportPagereglamentPb, @NonNull Button exportPagereglamentSelectBtn,
      @NonNull Button exportPagereglamentSorteBtn, @NonNull MaterialButton exportProceed,
      @NonNull MaterialTextView fragmentExportTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.exportCancel = exportCancel;
    this.exportPagereglamentBottomMenu = exportPagereglamentBottomMenu;
    this.exportPagereglamentCancelBtn = exportPagereglamentCancelBtn;
    this.exportPagereglamentDeleteBtn = exportPagereglamentDeleteBtn;
    this.exportPagereglamentPageslist = exportPagereglamentPageslist;
    this.exportPagereglamentPb = exportPagereglamentPb;
    this.exportPagereglamentSelectBtn = exportPagereglamentSelectBtn;
    this.exportPagereglamentSorteBtn = exportPagereglamentSorteBtn;
    this.exportProceed = exportProceed;
    this.fragmentExportTitle = fragmentExportTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportPagesRearrangementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportPagesRearrangementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted, so LayoutInflater returns the layout's own root
    // instead of parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_export_pages_rearrangement, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, but the root must be a LinearLayout, or the cast
   * before construction throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FragmentExportPagesRearrangementBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed.
    // Leaving this block without returning always means a view was missing.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches below rootView and skips rootView itself, so only descendants
      // can satisfy these lookups.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.export_cancel;
      MaterialButton exportCancel = ViewBindings.findChildViewById(rootView, id);
      if (exportCancel == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_bottom_menu;
      LinearLayout exportPagereglamentBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentBottomMenu == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_cancel_btn;
      Button exportPagereglamentCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentCancelBtn == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_delete_btn;
      Button exportPagereglamentDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentDeleteBtn == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_pageslist;
      RecyclerView exportPagereglamentPageslist = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentPageslist == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_pb;
      ProgressBar exportPagereglamentPb = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentPb == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_select_btn;
      Button exportPagereglamentSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentSelectBtn == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_sorte_btn;
      Button exportPagereglamentSorteBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentSorteBtn == null) {
        break missingId;
      }

      id = R.id.export_proceed;
      MaterialButton exportProceed = ViewBindings.findChildViewById(rootView, id);
      if (exportProceed == null) {
        break missingId;
      }

      id = R.id.fragment_export_title;
      MaterialTextView fragmentExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExportTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new FragmentExportPagesRearrangementBinding((LinearLayout) rootView, divider,
          exportCancel, exportPagereglamentBottomMenu, exportPagereglamentCancelBtn,
          exportPagereglamentDeleteBtn, exportPagereglamentPageslist, exportPagereglamentPb,
          exportPagereglamentSelectBtn, exportPagereglamentSorteBtn, exportProceed,
          fragmentExportTitle);
    }
    // getResourceName gives a full name such as com.galdazo.notes:id/export_cancel. If
    // export_cancel is absent, the search stops there, the message names it, and the nine later
    // IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an exception instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

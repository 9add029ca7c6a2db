/*
 * Binds the export_fragment layout, a LinearLayout root with a button list, cancel and proceed
 * MaterialButtons, a progress bar, a header MaterialTextView and a ConstraintLayout, to public
 * typed fields. inflate creates the tree from the layout and passes it to bind, and bind also
 * works on a tree built elsewhere from the same layout. bind checks the six children one after
 * another and throws on the first one missing, so an instance exists only when every field can be
 * filled.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ExportFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout exportBtnList;

  @NonNull
  public final MaterialButton exportCancel;

  @NonNull
  public final ProgressBar exportPg;

  @NonNull
  public final MaterialButton exportProceed;

  @NonNull
  public final MaterialTextView exportToolbarHeader;

  /**
   * Holds a ConstraintLayout, so a view with this ID of any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayout6;

  private ExportFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout exportBtnList, @NonNull MaterialButton exportCancel,
      @NonNull ProgressBar exportPg, @NonNull MaterialButton exportProceed,
      @NonNull MaterialTextView exportToolbarHeader, @NonNull ConstraintLayout linearLayout6) {
    this.rootView = rootView;
    this.exportBtnList = exportBtnList;
    this.exportCancel = exportCancel;
    this.exportPg = exportPg;
    this.exportProceed = exportProceed;
    this.exportToolbarHeader = exportToolbarHeader;
    this.linearLayout6 = linearLayout6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout parameters,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.export_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id and then searches, so a null result breaks out with id still holding that
    // step's ID. If export_cancel and export_pg are both absent, the message names export_cancel,
    // since it is searched first.
    missingId: {
      id = R.id.export_btn_list;
      LinearLayout exportBtnList = ViewBindings.findChildViewById(rootView, id);
      if (exportBtnList == null) {
        break missingId;
      }

      id = R.id.export_cancel;
      MaterialButton exportCancel = ViewBindings.findChildViewById(rootView, id);
      if (exportCancel == null) {
        break missingId;
      }

      id = R.id.export_pg;
      ProgressBar exportPg = ViewBindings.findChildViewById(rootView, id);
      if (exportPg == null) {
        break missingId;
      }

      id = R.id.export_proceed;
      MaterialButton exportProceed = ViewBindings.findChildViewById(rootView, id);
      if (exportProceed == null) {
        break missingId;
      }

      id = R.id.exportToolbarHeader;
      MaterialTextView exportToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (exportToolbarHeader == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups have succeeded.
      return new ExportFragmentBinding((LinearLayout) rootView, exportBtnList, exportCancel,
          exportPg, exportProceed, exportToolbarHeader, linearLayout6);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

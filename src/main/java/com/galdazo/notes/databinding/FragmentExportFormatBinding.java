/*
 * Binds the fragment_export_format layout, a LinearLayout root holding two MaterialButtons, a
 * LinearLayout and two text views, to typed final fields. inflate creates the tree, optionally
 * adds it to a parent, then calls bind. bind resolves the five IDs in a fixed order and throws a
 * NullPointerException for the first one that is absent. The private constructor runs only after
 * every lookup succeeds, so no field of a returned binding is null.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentExportFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton exportCancel;

  @NonNull
  public final MaterialButton exportProceed;

  @NonNull
  public final LinearLayout exportformatList;

  @NonNull
  public final TextView fragmentExportNote;

  @NonNull
  public final MaterialTextView fragmentExportTitle;

  private FragmentExportFormatBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton exportCancel, @NonNull MaterialButton exportProceed,
      @NonNull LinearLayout exportformatList, @NonNull TextView fragmentExportNote,
      @NonNull MaterialTextView fragmentExportTitle) {
    this.rootView = rootView;
    this.exportCancel = exportCancel;
    this.exportProceed = exportProceed;
    this.exportformatList = exportformatList;
    this.fragmentExportNote = fragmentExportNote;
    this.fragmentExportTitle = fragmentExportTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container and no
    // layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true the root is added by
    // addView below, which needs a non-null parent or throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_export_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportFormatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.export_cancel;
      // The generic lookup casts to the declared type at this assignment, so a view with this ID
      // that is not a MaterialButton throws a ClassCastException.
      MaterialButton exportCancel = ViewBindings.findChildViewById(rootView, id);
      if (exportCancel == null) {
        break missingId;
      }

      id = R.id.export_proceed;
      MaterialButton exportProceed = ViewBindings.findChildViewById(rootView, id);
      if (exportProceed == null) {
        break missingId;
      }

      id = R.id.exportformat_list;
      // exportformat_list is declared as a plain LinearLayout, so the binding exposes only
      // LinearLayout methods for it.
      LinearLayout exportformatList = ViewBindings.findChildViewById(rootView, id);
      if (exportformatList == null) {
        break missingId;
      }

      id = R.id.fragment_export_note;
      TextView fragmentExportNote = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExportNote == null) {
        break missingId;
      }

      id = R.id.fragment_export_title;
      MaterialTextView fragmentExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExportTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentExportFormatBinding((LinearLayout) rootView, exportCancel, exportProceed,
          exportformatList, fragmentExportNote, fragmentExportTitle);
    }
    // The message names only the first failing check. For example, with export_cancel present but
    // export_proceed and exportformat_list both absent, it reports export_proceed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

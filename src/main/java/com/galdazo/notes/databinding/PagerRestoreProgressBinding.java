/*
 * Binds the pager_restore_progress layout to a holder of three required child views, a header, a
 * message and a progress bar, under a ConstraintLayout root. The inflate overloads create the view
 * tree and call bind. bind finds each view by id and either returns the holder or throws with the
 * name of the first id that has no matching view.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class PagerRestoreProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView importDoneHeader;

  @NonNull
  public final MaterialTextView restoreProgressMessage;

  @NonNull
  public final ProgressBar restoreProgressProgress;

  private PagerRestoreProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView importDoneHeader,
      @NonNull MaterialTextView restoreProgressMessage,
      @NonNull ProgressBar restoreProgressProgress) {
    this.rootView = rootView;
    this.importDoneHeader = importDoneHeader;
    this.restoreProgressMessage = restoreProgressMessage;
    this.restoreProgressProgress = restoreProgressProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerRestoreProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerRestoreProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. When attachToParent is true it is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.pager_restore_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerRestoreProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each null lookup exits the labelled block early, and id records which view was missing.
    missingId: {
      id = R.id.importDoneHeader;
      MaterialTextView importDoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (importDoneHeader == null) {
        break missingId;
      }

      id = R.id.restoreProgressMessage;
      MaterialTextView restoreProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (restoreProgressMessage == null) {
        break missingId;
      }

      id = R.id.restoreProgressProgress;
      ProgressBar restoreProgressProgress = ViewBindings.findChildViewById(rootView, id);
      if (restoreProgressProgress == null) {
        break missingId;
      }

      // Built only after all three views are found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PagerRestoreProgressBinding((ConstraintLayout) rootView, importDoneHeader,
          restoreProgressMessage, restoreProgressProgress);
    }
    // Uses the resource name rather than the numeric id so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the three views of the fragment_export_process layout, a Button, a ProgressBar and a
 * TextView, under a FrameLayout root. Both inflate overloads inflate the layout and hand its root
 * to bind. bind finds each child by ID and builds the binding only when all three exist; otherwise
 * it throws, naming the first missing ID.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class FragmentExportProcessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button exportProcessBtn;

  @NonNull
  public final ProgressBar exportProcessPb;

  @NonNull
  public final TextView exportProcessTitle;

  private FragmentExportProcessBinding(@NonNull FrameLayout rootView,
      @NonNull Button exportProcessBtn, @NonNull ProgressBar exportProcessPb,
      @NonNull TextView exportProcessTitle) {
    this.rootView = rootView;
    this.exportProcessBtn = exportProcessBtn;
    this.exportProcessPb = exportProcessPb;
    this.exportProcessTitle = exportProcessTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent; attaching happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_export_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportProcessBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // After a break, id holds the lookup that failed. For example, it holds R.id.export_process_pb
    // when the progress bar is absent, and the title lookup never runs.
    missingId: {
      id = R.id.export_process_btn;
      Button exportProcessBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportProcessBtn == null) {
        break missingId;
      }

      id = R.id.export_process_pb;
      ProgressBar exportProcessPb = ViewBindings.findChildViewById(rootView, id);
      if (exportProcessPb == null) {
        break missingId;
      }

      id = R.id.export_process_title;
      TextView exportProcessTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportProcessTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here.
      return new FragmentExportProcessBinding((FrameLayout) rootView, exportProcessBtn,
          exportProcessPb, exportProcessTitle);
    }
    // Turns the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

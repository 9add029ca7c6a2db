/*
 * Wraps the activity_export layout, which has no id-bound child views. inflate builds the tree and
 * hands its root to bind, which rejects null and casts the root to LinearLayout for getRoot.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdazo.notes.R;

public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityExportBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout's own root; attaching, if requested, happens
    // on the next line.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // The only validation here, because no child lookup touches rootView and a cast of null would
    // succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityExportBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps the activity_home layout, exposing only its root. The root is kept as a plain View with no
 * cast, so bind accepts any root element type and rejects only null.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdazo.notes.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityHomeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored, because nothing else here dereferences it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast, unlike the other bindings, so getRoot returns View.
    return new ActivityHomeBinding(rootView);
  }
}

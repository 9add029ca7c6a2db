/*
 * Binds the activity_main layout, whose root LinearLayout is also exposed as drawerLayout. inflate
 * builds the tree and passes it to bind. bind does no id lookups: it rejects a null root and casts
 * it, so both getRoot and drawerLayout return the same object.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; despite the name, it is typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout drawerLayout;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Needed because the casts below would accept null without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself, so this field can never be missing.
    LinearLayout drawerLayout = (LinearLayout) rootView;

    return new ActivityMainBinding((LinearLayout) rootView, drawerLayout);
  }
}

/*
 * Binds the activity_backup layout, whose root FrameLayout also serves as the backup fragment
 * container. inflate builds the tree and passes its root to bind. bind does no child lookups and
 * so has no missing-view error path. It only rejects null and exposes the same FrameLayout through
 * both getRoot and backupFragmentContainerView.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdazo.notes.R;

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, not a child of it.
   */
  @NonNull
  public final FrameLayout backupFragmentContainerView;

  private ActivityBackupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backupFragmentContainerView) {
    this.rootView = rootView;
    this.backupFragmentContainerView = backupFragmentContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // An explicit check, since the casts below would let a null root through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so no id lookup is needed and this cannot be missing.
    FrameLayout backupFragmentContainerView = (FrameLayout) rootView;

    return new ActivityBackupBinding((FrameLayout) rootView, backupFragmentContainerView);
  }
}

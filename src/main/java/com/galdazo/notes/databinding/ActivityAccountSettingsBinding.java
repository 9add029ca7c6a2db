/*
 * Binds the activity_account_settings layout: a progress bar, a RecyclerView and an included
 * toolbar. inflate creates the view tree and hands its root to bind, which finds each view by id
 * and keeps it in a final field. The toolbar is wrapped in a ContentAccountToolbarBinding, so its
 * inner views are reached through tbExport.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar activityAccountProgress;

  @NonNull
  public final RecyclerView activityAccountSettingsRv;

  /**
   * A nested binding for the included toolbar, not a plain View.
   */
  @NonNull
  public final ContentAccountToolbarBinding tbExport;

  private ActivityAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar activityAccountProgress,
      @NonNull RecyclerView activityAccountSettingsRv, @NonNull ContentAccountToolbarBinding tbExport) {
    this.rootView = rootView;
    this.activityAccountProgress = activityAccountProgress;
    this.activityAccountSettingsRv = activityAccountSettingsRv;
    this.tbExport = tbExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, so the returned view is always the
    // layout's LinearLayout root, never the parent.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: progress bar, list, toolbar. When several views are missing, the first
    // one in that order is the one named in the error.
    missingId: {
      id = R.id.activity_account_progress;
      ProgressBar activityAccountProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityAccountProgress == null) {
        break missingId;
      }

      id = R.id.activity_account_settings_rv;
      RecyclerView activityAccountSettingsRv = ViewBindings.findChildViewById(rootView, id);
      if (activityAccountSettingsRv == null) {
        break missingId;
      }

      id = R.id.tbExport;
      View tbExport = ViewBindings.findChildViewById(rootView, id);
      if (tbExport == null) {
        break missingId;
      }
      ContentAccountToolbarBinding binding_tbExport = ContentAccountToolbarBinding.bind(tbExport);

      // The cast needs the layout's root to be a LinearLayout.
      return new ActivityAccountSettingsBinding((LinearLayout) rootView, activityAccountProgress,
          activityAccountSettingsRv, binding_tbExport);
    }
    // id still holds the id whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

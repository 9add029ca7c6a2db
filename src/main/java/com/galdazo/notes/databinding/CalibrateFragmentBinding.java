/*
 * Builds a typed holder for the calibrate_fragment layout, with direct references to its scroll
 * area, text views, CalibrateView, bottom view and nested toolbar binding. Callers either inflate
 * the layout through one of the inflate overloads or pass an already inflated root to bind, and
 * both routes end in bind. bind looks up every required child by id in a fixed order, stops at the
 * first one absent and throws with that id's resource name. The root must be a ConstraintLayout,
 * and once built the object only holds final references and does no further lookups.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.ui.component.CalibrateView;

public final class CalibrateFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as the public rootView field, since bind
   * passes the cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final NestedScrollView calibrateScrollView;

  @NonNull
  public final FrameLayout calibrateScrollViewContainer;

  @NonNull
  public final TextView calibrateTextDefault;

  @NonNull
  public final MaterialTextView calibrateTextDesc;

  @NonNull
  public final TextView calibrateTextSettings;

  @NonNull
  public final MaterialTextView calibrateTextSettingsDesc;

  @NonNull
  public final TextView calibrateTextTitle;

  @NonNull
  public final CalibrateView calibrateView;

  /**
   * Exposes the layout root under a public name, next to the private rootView_ that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding around the included toolbar view, built in bind by ToolbarBinding.bind, so
   * callers reach the toolbar's children through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final View viewBottom;

  private CalibrateFragmentBinding(@NonNull ConstraintLayout rootView_,
      @NonNull NestedScrollView calibrateScrollView,
      @NonNull FrameLayout calibrateScrollViewContainer, @NonNull TextView calibrateTextDefault,
      @NonNull MaterialTextView calibrateTextDesc, @NonNull TextView calibrateTextSettings,
      @NonNull MaterialTextView calibrateTextSettingsDesc, @NonNull TextView calibrateTextTitle,
      @NonNull CalibrateView calibrateView, @NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull View viewBottom) {
    this.rootView_ = rootView_;
    this.calibrateScrollView = calibrateScrollView;
    this.calibrateScrollViewContainer = calibrateScrollViewContainer;
    this.calibrateTextDefault = calibrateTextDefault;
    this.calibrateTextDesc = calibrateTextDesc;
    this.calibrateTextSettings = calibrateTextSettings;
    this.calibrateTextSettingsDesc = calibrateTextSettingsDesc;
    this.calibrateTextTitle = calibrateTextTitle;
    this.calibrateView = calibrateView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CalibrateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and must be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalibrateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching, because LayoutInflater would otherwise return the
    // parent rather than the layout root that bind casts; the parent still supplies layout params.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.calibrate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalibrateFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found; for example, if the first three views exist but calibrate_text_desc does not, the
    // block exits with id equal to R.id.calibrate_text_desc and no later view is checked.
    missingId: {
      id = R.id.calibrateScrollView;
      NestedScrollView calibrateScrollView = ViewBindings.findChildViewById(rootView, id);
      if (calibrateScrollView == null) {
        break missingId;
      }

      id = R.id.calibrateScrollView_container;
      FrameLayout calibrateScrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (calibrateScrollViewContainer == null) {
        break missingId;
      }

      id = R.id.calibrate_text_default;
      TextView calibrateTextDefault = ViewBindings.findChildViewById(rootView, id);
      if (calibrateTextDefault == null) {
        break missingId;
      }

      id = R.id.calibrate_text_desc;
      MaterialTextView calibrateTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (calibrateTextDesc == null) {
        break missingId;
      }

      id = R.id.calibrate_text_settings;
      TextView calibrateTextSettings = ViewBindings.findChildViewById(rootView, id);
      if (calibrateTextSettings == null) {
        break missingId;
      }

      id = R.id.calibrate_text_settings_desc;
      MaterialTextView calibrateTextSettingsDesc = ViewBindings.findChildViewById(rootView, id);
      if (calibrateTextSettingsDesc == null) {
        break missingId;
      }

      id = R.id.calibrate_text_title;
      TextView calibrateTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (calibrateTextTitle == null) {
        break missingId;
      }

      id = R.id.calibrate_view;
      CalibrateView calibrateView = ViewBindings.findChildViewById(rootView, id);
      if (calibrateView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout; this cast value
      // becomes the public rootView.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own binding is built here, before the bottom view is checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field is ever null.
      return new CalibrateFragmentBinding((ConstraintLayout) rootView, calibrateScrollView,
          calibrateScrollViewContainer, calibrateTextDefault, calibrateTextDesc,
          calibrateTextSettings, calibrateTextSettingsDesc, calibrateTextTitle, calibrateView,
          rootView_, binding_toolbar, viewBottom);
    }
    // getResourceName gives the package:id/name form, so a missing scroll view is reported as the
    // package followed by ":id/calibrateScrollView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

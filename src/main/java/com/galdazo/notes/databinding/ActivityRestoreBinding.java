/*
 * Binds the activity_restore layout: two MaterialButtons, a MaterialTextView, a ViewPager2 and a
 * TabLayout under a LinearLayout root. inflate creates the tree and hands its root to bind. bind
 * looks up the five children in order and constructs the binding only after all are found;
 * otherwise it throws with the first missing id's resource name.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ActivityRestoreBinding implements ViewBinding {
  /**
   * Root of the tree, private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton restoreBtnCancel;

  @NonNull
  public final MaterialButton restoreBtnNext;

  @NonNull
  public final MaterialTextView restoreToolbarText;

  @NonNull
  public final ViewPager2 restoreViewPager;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityRestoreBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton restoreBtnCancel, @NonNull MaterialButton restoreBtnNext,
      @NonNull MaterialTextView restoreToolbarText, @NonNull ViewPager2 restoreViewPager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.restoreBtnCancel = restoreBtnCancel;
    this.restoreBtnNext = restoreBtnNext;
    this.restoreToolbarText = restoreToolbarText;
    this.restoreViewPager = restoreViewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects;
    // adding it to the parent is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each miss breaks out with id still set to the failed lookup. For example, if
    // restoreBtnCancel and restoreBtnNext are found but restoreToolbarText is not, the exception
    // reports R.id.restoreToolbarText's name and the last two lookups are skipped.
    missingId: {
      id = R.id.restoreBtnCancel;
      MaterialButton restoreBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtnCancel == null) {
        break missingId;
      }

      id = R.id.restoreBtnNext;
      MaterialButton restoreBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtnNext == null) {
        break missingId;
      }

      id = R.id.restoreToolbarText;
      MaterialTextView restoreToolbarText = ViewBindings.findChildViewById(rootView, id);
      if (restoreToolbarText == null) {
        break missingId;
      }

      id = R.id.restoreViewPager;
      ViewPager2 restoreViewPager = ViewBindings.findChildViewById(rootView, id);
      if (restoreViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout.
      return new ActivityRestoreBinding((LinearLayout) rootView, restoreBtnCancel, restoreBtnNext,
          restoreToolbarText, restoreViewPager, tabLayout);
    }
    // Resolving the id to its resource name gives a readable message in place of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

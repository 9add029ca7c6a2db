/*
 * Binds the activity_import layout: two MaterialButtons, a toolbar MaterialTextView, a TabLayout
 * and a ViewPager2. inflate builds the tree and passes its root to bind. bind finds each view by
 * id in a fixed order and fails with a NullPointerException naming the first absent one. On
 * success the five views and the LinearLayout root are held in final fields.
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

public final class ActivityImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton importBtnNext;

  @NonNull
  public final MaterialButton importBtnNoShow;

  @NonNull
  public final MaterialTextView importToolbarText;

  /**
   * The tab strip and the pager below are separate views; linking their pages is left to whoever
   * uses this binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityImportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton importBtnNext, @NonNull MaterialButton importBtnNoShow,
      @NonNull MaterialTextView importToolbarText, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.importBtnNext = importBtnNext;
    this.importBtnNoShow = importBtnNoShow;
    this.importToolbarText = importToolbarText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so bind receives the layout's LinearLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block before the constructor, and id keeps the failing
    // id for the message below.
    missingId: {
      id = R.id.importBtnNext;
      MaterialButton importBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (importBtnNext == null) {
        break missingId;
      }

      id = R.id.importBtnNoShow;
      MaterialButton importBtnNoShow = ViewBindings.findChildViewById(rootView, id);
      if (importBtnNoShow == null) {
        break missingId;
      }

      id = R.id.importToolbarText;
      MaterialTextView importToolbarText = ViewBindings.findChildViewById(rootView, id);
      if (importToolbarText == null) {
        break missingId;
      }

      // The order of lookups decides which view is reported: if both tabLayout and viewPager are
      // missing, the error names tabLayout.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new ActivityImportBinding((LinearLayout) rootView, importBtnNext, importBtnNoShow,
          importToolbarText, tabLayout, viewPager);
    }
    // getResourceName turns the failing numeric id into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

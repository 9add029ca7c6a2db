/*
 * Wraps the content_pen_toolbar layout in one object whose public final fields give typed access
 * to the toolbar's audio label, battery, pen and tutorial icons, two progress bars and title.
 * Callers get an instance from inflate, which builds the view tree and hands it to bind, or from
 * bind on a tree they already have. bind checks each required child in a fixed order and throws on
 * the first one it cannot find, so a returned object has every field set.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ContentPenToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself to fill both.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarMenuAudio;

  @NonNull
  public final ImageView toolbarMenuBattery;

  @NonNull
  public final ImageView toolbarMenuPen;

  @NonNull
  public final ImageView toolbarMenuTutorial;

  @NonNull
  public final ProgressBar toolbarProgressbar;

  @NonNull
  public final ProgressBar toolbarProgressbarSync;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private ContentPenToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarMenuAudio,
      @NonNull ImageView toolbarMenuBattery, @NonNull ImageView toolbarMenuPen,
      @NonNull ImageView toolbarMenuTutorial, @NonNull ProgressBar toolbarProgressbar,
      @NonNull ProgressBar toolbarProgressbarSync, @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarMenuAudio = toolbarMenuAudio;
    this.toolbarMenuBattery = toolbarMenuBattery;
    this.toolbarMenuPen = toolbarMenuPen;
    this.toolbarMenuTutorial = toolbarMenuTutorial;
    this.toolbarProgressbar = toolbarProgressbar;
    this.toolbarProgressbarSync = toolbarProgressbarSync;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPenToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to become layout parameters
    // for, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout parameters, and attaching is done by
    // hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_pen_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPenToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself must be a MaterialToolbar, and this cast runs before any lookup, so a root
      // of another type throws ClassCastException rather than the missing-ID error.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      // id is set before each lookup so the code after the block knows which one failed; only the
      // first missing view in this order is reported.
      id = R.id.toolbar_menu_audio;
      // findChildViewById searches below the root, and its generic result is cast to TextView on
      // assignment, so a view with this ID but another class throws ClassCastException.
      TextView toolbarMenuAudio = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuAudio == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_battery;
      ImageView toolbarMenuBattery = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuBattery == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_pen;
      ImageView toolbarMenuPen = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuPen == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_tutorial;
      ImageView toolbarMenuTutorial = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuTutorial == null) {
        break missingId;
      }

      id = R.id.toolbar_progressbar;
      ProgressBar toolbarProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressbar == null) {
        break missingId;
      }

      id = R.id.toolbar_progressbar_sync;
      ProgressBar toolbarProgressbarSync = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressbarSync == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ContentPenToolbarBinding((MaterialToolbar) rootView, toolbar, toolbarMenuAudio,
          toolbarMenuBattery, toolbarMenuPen, toolbarMenuTutorial, toolbarProgressbar,
          toolbarProgressbarSync, toolbarTitle);
    }
    // Reached only through a break, with id holding the first ID not found; for example, if
    // toolbar_menu_audio is found but toolbar_menu_battery is not, the message names
    // R.id.toolbar_menu_battery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

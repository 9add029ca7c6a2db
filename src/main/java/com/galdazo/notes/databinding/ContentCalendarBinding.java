/*
 * Wraps the content_calendar layout: a LinearLayout root holding a sync switch, a calendar image
 * and two text views. Both inflate overloads end in bind, which finds each child by id in a fixed
 * order and throws with the resource name of the first absent one. The root itself is exposed
 * twice, through getRoot and as layoutPlanner.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ContentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat editNoteSyncSwitch;

  @NonNull
  public final ImageView imgCalendar;

  /**
   * Not a child view: bind fills it with the root, so it is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutPlanner;

  @NonNull
  public final MaterialTextView textNotConnected;

  @NonNull
  public final MaterialTextView textSettingsPlanner;

  private ContentCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat editNoteSyncSwitch, @NonNull ImageView imgCalendar,
      @NonNull LinearLayout layoutPlanner, @NonNull MaterialTextView textNotConnected,
      @NonNull MaterialTextView textSettingsPlanner) {
    this.rootView = rootView;
    this.editNoteSyncSwitch = editNoteSyncSwitch;
    this.imgCalendar = imgCalendar;
    this.layoutPlanner = layoutPlanner;
    this.textNotConnected = textNotConnected;
    this.textSettingsPlanner = textSettingsPlanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the root is added by hand below so that bind
    // always receives the layout root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCalendarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path with id left on
    // the missing view; for example, if imgCalendar is absent, the switch was found, id equals
    // R.id.imgCalendar, and the two text views are never looked up.
    missingId: {
      id = R.id.editNote_Sync_switch;
      SwitchCompat editNoteSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (editNoteSyncSwitch == null) {
        break missingId;
      }

      id = R.id.imgCalendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error below.
      LinearLayout layoutPlanner = (LinearLayout) rootView;

      id = R.id.textNotConnected;
      MaterialTextView textNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (textNotConnected == null) {
        break missingId;
      }

      id = R.id.textSettingsPlanner;
      MaterialTextView textSettingsPlanner = ViewBindings.findChildViewById(rootView, id);
      if (textSettingsPlanner == null) {
        break missingId;
      }

      return new ContentCalendarBinding((LinearLayout) rootView, editNoteSyncSwitch, imgCalendar,
          layoutPlanner, textNotConnected, textSettingsPlanner);
    }
    // id is the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

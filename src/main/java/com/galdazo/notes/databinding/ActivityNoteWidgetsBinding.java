/*
 * Binds the activity_note_widgets layout, whose LinearLayout root must contain a FrameLayout with
 * id notewidgets_content. Both inflate forms inflate the layout and pass its root to bind. bind
 * returns a binding only if that one child is found, and otherwise throws with the missing id's
 * resource name.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class ActivityNoteWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout notewidgetsContent;

  private ActivityNoteWidgetsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout notewidgetsContent) {
    this.rootView = rootView;
    this.notewidgetsContent = notewidgetsContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root itself and the parent only
    // supplies layout params; a true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_note_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteWidgetsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.notewidgets_content;
      FrameLayout notewidgetsContent = ViewBindings.findChildViewById(rootView, id);
      if (notewidgetsContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, or it fails with ClassCastException.
      return new ActivityNoteWidgetsBinding((LinearLayout) rootView, notewidgetsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

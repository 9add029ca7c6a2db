/*
 * Wraps the content_note_widgent_toolbar layout and keeps only its AppBarLayout root; with no
 * child views to find, bind succeeds for any AppBarLayout and throws for anything else.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galdazo.notes.R;

public final class ContentNoteWidgentToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  private ContentNoteWidgentToolbarBinding(@NonNull AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNoteWidgentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNoteWidgentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so that bind gets the AppBarLayout, not the parent; the
    // root is added to the parent by hand when asked, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.content_note_widgent_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNoteWidgentToolbarBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message "rootView" before the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentNoteWidgentToolbarBinding((AppBarLayout) rootView);
  }
}

/*
 * Holds references to a toolbar layout whose root is itself a MaterialToolbar, plus its back text
 * and title text. inflate produces the view, and bind checks that toolbar_back and toolbar_title
 * exist, throwing with the name of the first one missing.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ContentAccountToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * The same object as the private root returned by getRoot; bind assigns the cast root to both.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarBack;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private ContentAccountToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarBack,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAccountToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAccountToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the toolbar root that bind expects; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.content_account_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAccountToolbarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is the toolbar itself, so no lookup is done for it; a root of another type throws
      // ClassCastException here.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      // If this lookup fails, id still holds R.id.toolbar_back and the title is never checked.
      id = R.id.toolbar_back;
      TextView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ContentAccountToolbarBinding((MaterialToolbar) rootView, toolbar, toolbarBack,
          toolbarTitle);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_myscript_lang layout: a content frame, a toolbar with back and done icons and
 * a title, and the root FrameLayout exposed again as noteRootGen. inflate builds the tree and
 * passes its root to bind. bind looks up the four child views by id, stopping at the first absent
 * one with a NullPointerException naming it. On success everything is held in final fields.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ActivityMyscriptLangBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView myscriptToolbarBackBtn;

  /**
   * The same object as rootView, not a child.
   */
  @NonNull
  public final FrameLayout noteRootGen;

  @NonNull
  public final ImageView toolbarDone;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private ActivityMyscriptLangBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView myscriptToolbarBackBtn,
      @NonNull FrameLayout noteRootGen, @NonNull ImageView toolbarDone,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.myscriptToolbarBackBtn = myscriptToolbarBackBtn;
    this.noteRootGen = noteRootGen;
    this.toolbarDone = toolbarDone;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyscriptLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyscriptLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_myscript_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyscriptLangBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failed lookup breaks out of this labeled block with id still set to the failing id. If
      // the back button is absent, for example, the message names myscript_toolbar_back_btn and
      // the later views are never looked up.
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.myscript_toolbar_back_btn;
      ImageView myscriptToolbarBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (myscriptToolbarBackBtn == null) {
        break missingId;
      }

      // Taken from the root itself, so it needs no null check. A root that is not a FrameLayout
      // fails here with ClassCastException, before the done and title lookups.
      FrameLayout noteRootGen = (FrameLayout) rootView;

      id = R.id.toolbar_done;
      ImageView toolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDone == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The same root is passed twice: once as rootView and once as noteRootGen.
      return new ActivityMyscriptLangBinding((FrameLayout) rootView, contentFrame,
          myscriptToolbarBackBtn, noteRootGen, toolbarDone, toolbarTitle);
    }
    // Reached only after a lookup returned null; id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

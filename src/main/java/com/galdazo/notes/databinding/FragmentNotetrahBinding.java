/*
 * Gives typed access to the trash screen layout: a ConstraintLayout root, a bottom panel, four
 * buttons, an empty-state text, a list and a progress bar. inflate creates the root and passes it
 * to bind. bind looks up each child in order and throws a NullPointerException naming the first
 * missing one. The field linearLayout7 is not looked up, because it is the root view itself.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentNotetrahBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because the layout root carries this id.
   */
  @NonNull
  public final ConstraintLayout linearLayout7;

  @NonNull
  public final ConstraintLayout notetrashBottomContent;

  @NonNull
  public final MaterialButton notetrashClear;

  @NonNull
  public final MaterialButton notetrashClearAll;

  @NonNull
  public final MaterialTextView notetrashEmpty;

  @NonNull
  public final RecyclerView notetrashList;

  @NonNull
  public final MaterialButton notetrashRestore;

  @NonNull
  public final MaterialButton notetrashSelectBtn;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so every instance comes from bind after all eight lookups succeed.
   */
  private FragmentNotetrahBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout7, @NonNull ConstraintLayout notetrashBottomContent,
      @NonNull MaterialButton notetrashClear, @NonNull MaterialButton notetrashClearAll,
      @NonNull MaterialTextView notetrashEmpty, @NonNull RecyclerView notetrashList,
      @NonNull MaterialButton notetrashRestore, @NonNull MaterialButton notetrashSelectBtn,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.linearLayout7 = linearLayout7;
    this.notetrashBottomContent = notetrashBottomContent;
    this.notetrashClear = notetrashClear;
    this.notetrashClearAll = notetrashClearAll;
    this.notetrashEmpty = notetrashEmpty;
    this.notetrashList = notetrashList;
    this.notetrashRestore = notetrashRestore;
    this.notetrashSelectBtn = notetrashSelectBtn;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotetrahBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotetrahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root rather than the parent is passed to bind.
    View root = inflater.inflate(R.layout.fragment_notetrah, parent, false);
    // Requires a non-null parent when attachToParent is true; a null one throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotetrahBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the message after the block names the missing child.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout linearLayout7 = (ConstraintLayout) rootView;

      // The panel that holds the action buttons; the children are looked up in a fixed order.
      id = R.id.notetrash_bottom_content;
      ConstraintLayout notetrashBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (notetrashBottomContent == null) {
        break missingId;
      }

      id = R.id.notetrash_clear;
      MaterialButton notetrashClear = ViewBindings.findChildViewById(rootView, id);
      if (notetrashClear == null) {
        break missingId;
      }

      id = R.id.notetrash_clear_all;
      MaterialButton notetrashClearAll = ViewBindings.findChildViewById(rootView, id);
      if (notetrashClearAll == null) {
        break missingId;
      }

      id = R.id.notetrash_empty;
      MaterialTextView notetrashEmpty = ViewBindings.findChildViewById(rootView, id);
      if (notetrashEmpty == null) {
        break missingId;
      }

      id = R.id.notetrash_list;
      RecyclerView notetrashList = ViewBindings.findChildViewById(rootView, id);
      if (notetrashList == null) {
        break missingId;
      }

      id = R.id.notetrash_restore;
      MaterialButton notetrashRestore = ViewBindings.findChildViewById(rootView, id);
      if (notetrashRestore == null) {
        break missingId;
      }

      id = R.id.notetrash_select_btn;
      MaterialButton notetrashSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (notetrashSelectBtn == null) {
        break missingId;
      }

      // Resolved relative to this layout's root, so the id matches this screen's own progress bar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as linearLayout7, so both fields always
      // refer to the same view.
      return new FragmentNotetrahBinding((ConstraintLayout) rootView, linearLayout7,
          notetrashBottomContent, notetrashClear, notetrashClearAll, notetrashEmpty, notetrashList,
          notetrashRestore, notetrashSelectBtn, progressBar);
    }
    // Reached only through a break; id then holds the lookup that returned null, and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

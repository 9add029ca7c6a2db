/*
 * Gives typed access to the notebox list layout: a ConstraintLayout root, an empty-state text, a
 * RecyclerView and a progress bar. inflate creates the root and hands it to bind. bind finds the
 * three children in order and throws a NullPointerException naming the first id it cannot find.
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

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentNoteboxsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView noteboxsEmpty;

  @NonNull
  public final RecyclerView noteboxsList;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentNoteboxsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView noteboxsEmpty, @NonNull RecyclerView noteboxsList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.noteboxsEmpty = noteboxsEmpty;
    this.noteboxsList = noteboxsList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteboxsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteboxsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout root itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_noteboxs, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteboxsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id naming the failed
    // lookup.
    missingId: {
      id = R.id.noteboxs_empty;
      MaterialTextView noteboxsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (noteboxsEmpty == null) {
        break missingId;
      }

      id = R.id.noteboxs_list;
      RecyclerView noteboxsList = ViewBindings.findChildViewById(rootView, id);
      if (noteboxsList == null) {
        break missingId;
      }

      // The search starts at this layout's root, so it finds this layout's progress bar even where
      // another layout uses the same id.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentNoteboxsBinding((ConstraintLayout) rootView, noteboxsEmpty, noteboxsList,
          progressBar);
    }
    // Builds the error message from the resource name of the id that was last being looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_pager_import_progress layout, resolving two text views and a progress bar once
 * and keeping them as final fields next to the ConstraintLayout root. Either inflate overload
 * builds the tree and hands it to bind. bind throws, naming the first absent ID, rather than
 * returning a partly filled binding.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ItemPagerImportProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView importDoneHeader;

  @NonNull
  public final MaterialTextView importProgressMessage;

  @NonNull
  public final ProgressBar importProgressProgress;

  private ItemPagerImportProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView importDoneHeader, @NonNull MaterialTextView importProgressMessage,
      @NonNull ProgressBar importProgressProgress) {
    this.rootView = rootView;
    this.importDoneHeader = importDoneHeader;
    this.importProgressMessage = importProgressMessage;
    this.importProgressProgress = importProgressProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerImportProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from the layout file are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; the separate addView keeps the inflated root as the
    // value passed to bind. It requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pager_import_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImportProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still naming that view.
    // When both importDoneHeader and importProgressMessage are absent, the message names
    // importDoneHeader.
    missingId: {
      id = R.id.importDoneHeader;
      MaterialTextView importDoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (importDoneHeader == null) {
        break missingId;
      }

      id = R.id.importProgressMessage;
      MaterialTextView importProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (importProgressMessage == null) {
        break missingId;
      }

      id = R.id.importProgressProgress;
      ProgressBar importProgressProgress = ViewBindings.findChildViewById(rootView, id);
      if (importProgressProgress == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new ItemPagerImportProgressBinding((ConstraintLayout) rootView, importDoneHeader,
          importProgressMessage, importProgressProgress);
    }
    // The resource name, not the raw integer, goes into the message so the failing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the item_pager_import_done layout and binds its image and its three MaterialTextView
 * children for the header, message and transcribe message. inflate calls the layout inflater
 * without attaching, adds the root to the parent only when asked, and passes it to bind. bind
 * checks the four ids in order and throws NullPointerException naming the first one not found.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

/**
 * Fields are final and set only through bind, so each one refers to a view that was found.
 */
public final class ItemPagerImportDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView importDoneHeader;

  @NonNull
  public final MaterialTextView importDoneMessage;

  @NonNull
  public final MaterialTextView importDoneTranscribeMessage;

  private ItemPagerImportDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull MaterialTextView importDoneHeader,
      @NonNull MaterialTextView importDoneMessage,
      @NonNull MaterialTextView importDoneTranscribeMessage) {
    this.rootView = rootView;
    this.image = image;
    this.importDoneHeader = importDoneHeader;
    this.importDoneMessage = importDoneMessage;
    this.importDoneTranscribeMessage = importDoneTranscribeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerImportDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImportDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, only by the addView below, so the returned root has
    // a parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pager_import_done, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImportDoneBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of the block with id still set, so the message after it
    // names that view.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.importDoneHeader;
      MaterialTextView importDoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (importDoneHeader == null) {
        break missingId;
      }

      id = R.id.importDoneMessage;
      MaterialTextView importDoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (importDoneMessage == null) {
        break missingId;
      }

      id = R.id.importDoneTranscribeMessage;
      MaterialTextView importDoneTranscribeMessage = ViewBindings.findChildViewById(rootView, id);
      if (importDoneTranscribeMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemPagerImportDoneBinding((ConstraintLayout) rootView, image, importDoneHeader,
          importDoneMessage, importDoneTranscribeMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_pager_pen layout, whose FrameLayout root holds one required ImageView. inflate
 * builds the tree and bind checks for the image, throwing with its resource name if it is absent.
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

import com.galdazo.notes.R;

public final class ItemPagerPenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private ItemPagerPenBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerPenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the FrameLayout's own layout parameters from the file are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating so the FrameLayout itself reaches bind. attachToParent true
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_pager_pen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerPenBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block has one exit, and a missing image always reports R.id.image.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Casting requires the bound root to be a FrameLayout.
      return new ItemPagerPenBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

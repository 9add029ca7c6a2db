/*
 * Binds the item_pager_tutorial layout: a LinearLayout root with an ImageView and two
 * MaterialTextViews. inflate produces the tree and passes it to bind. bind resolves the three
 * children in order and throws, naming the first absent ID, if any is missing.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ItemPagerTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView importDoneHeader;

  @NonNull
  public final MaterialTextView text;

  private ItemPagerTutorialBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull MaterialTextView importDoneHeader, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.importDoneHeader = importDoneHeader;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the view is created detached and its root layout parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here. Attaching happens afterwards through
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_pager_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerTutorialBinding bind(@NonNull View rootView) {
    int id;
    // The order image, importDoneHeader, text decides which ID the error names. With image and
    // text both missing, only image is reported.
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

      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ItemPagerTutorialBinding((LinearLayout) rootView, image, importDoneHeader, text);
    }
    // Reached only through a break, with id holding the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

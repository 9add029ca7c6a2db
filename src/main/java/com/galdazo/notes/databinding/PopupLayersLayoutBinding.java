/*
 * Wraps the popup_layers_layout tree, whose root is a MaterialCardView holding one LinearLayout
 * container. bind resolves the container by id and builds the holder. Because every inflate path
 * ends in bind, the same missing-view check applies however the binding is made.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galdazo.notes.R;

public final class PopupLayersLayoutBinding implements ViewBinding {
  /**
   * Card at the top of the layout. getRoot returns it with its concrete type, so callers need no
   * cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout popupLayerContainer;

  private PopupLayersLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout popupLayerContainer) {
    this.rootView = rootView;
    this.popupLayerContainer = popupLayerContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLayersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the card itself comes back; it is added to parent by hand only
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.popup_layers_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayersLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // The single lookup is for the container. On failure the break leaves id set to
    // popup_layer_container for the message.
    missingId: {
      id = R.id.popup_layer_container;
      LinearLayout popupLayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupLayerContainer == null) {
        break missingId;
      }

      // Casting the root to MaterialCardView fails with ClassCastException if the layout's root is
      // another type.
      return new PopupLayersLayoutBinding((MaterialCardView) rootView, popupLayerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

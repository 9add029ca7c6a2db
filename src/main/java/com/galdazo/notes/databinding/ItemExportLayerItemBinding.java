/*
 * Binds the item_export_layer_item layout, a LinearLayout root wrapping one Switch. inflate
 * creates the views and bind resolves the switch by id, throwing an exception that names the id
 * when the switch is absent.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

/**
 * {@link ViewBinding} implementation for {@code R.layout.item_export_layer_item}.
 */
@SuppressWarnings("ALL")
public final class ItemExportLayerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch itemExportLayerItemSw;

  private ItemExportLayerItemBinding(@NonNull LinearLayout rootView,
      @NonNull Switch itemExportLayerItemSw) {
    this.rootView = rootView;
    this.itemExportLayerItemSw = itemExportLayerItemSw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportLayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportLayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // the add below then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_export_layer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportLayerItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, the labeled block either returns the binding or exits with id
    // set to item_export_layer_item_sw for the error message.
    missingId: {
      id = R.id.item_export_layer_item_sw;
      Switch itemExportLayerItemSw = ViewBindings.findChildViewById(rootView, id);
      if (itemExportLayerItemSw == null) {
        break missingId;
      }

      // The cast fails unless the root passed in is a LinearLayout.
      return new ItemExportLayerItemBinding((LinearLayout) rootView, itemExportLayerItemSw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

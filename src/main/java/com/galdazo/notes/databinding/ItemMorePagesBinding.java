/*
 * Wraps the item_more_pages layout, a LinearLayout root with one TextView, and exposes that
 * TextView as a field. inflate creates the view and bind resolves the TextView, throwing if it is
 * absent.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class ItemMorePagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewShowMore;

  private ItemMorePagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewShowMore) {
    this.rootView = rootView;
    this.textViewShowMore = textViewShowMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMorePagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMorePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so root is the LinearLayout itself, and it is added
    // to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_more_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMorePagesBinding bind(@NonNull View rootView) {
    int id;
    // With a single child there is one possible miss, so on a break id is always
    // R.id.textViewShowMore.
    missingId: {
      id = R.id.textViewShowMore;
      TextView textViewShowMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowMore == null) {
        break missingId;
      }

      return new ItemMorePagesBinding((LinearLayout) rootView, textViewShowMore);
    }
    // The numeric ID is turned into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

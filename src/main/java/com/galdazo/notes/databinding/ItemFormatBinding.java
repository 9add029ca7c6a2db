/*
 * Binds the item_format layout: a check ImageView and a name TextView inside a LinearLayout root.
 * inflate produces the tree and bind resolves both children by id. It returns a holder whose
 * public fields and getRoot give direct access to those views.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

/**
 * {@link ViewBinding} implementation for {@code R.layout.item_format}.
 */
@SuppressWarnings("ALL")
public final class ItemFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formatCheckImg;

  @NonNull
  public final TextView formatNameTxt;

  private ItemFormatBinding(@NonNull LinearLayout rootView, @NonNull ImageView formatCheckImg,
      @NonNull TextView formatNameTxt) {
    this.rootView = rootView;
    this.formatCheckImg = formatCheckImg;
    this.formatNameTxt = formatNameTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached. The addView below attaches it only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormatBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. If the check image exists but the name text does not,
    // the block exits with format_name_txt in id, and the exception names it.
    missingId: {
      id = R.id.format_check_img;
      ImageView formatCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (formatCheckImg == null) {
        break missingId;
      }

      id = R.id.format_name_txt;
      TextView formatNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (formatNameTxt == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemFormatBinding((LinearLayout) rootView, formatCheckImg, formatNameTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

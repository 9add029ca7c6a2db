/*
 * Inflates the item_page_search layout and binds it, keeping final references to its card, title,
 * description, image and tag container. inflate always calls the layout inflater with attachToRoot
 * false, adds the view itself when asked, and then hands the root to bind. bind looks up each
 * required child by id in a fixed order, and the first one missing stops the search and throws.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galdazo.notes.R;

/**
 * Every child reference is set once in the private constructor, so a bound instance never holds a
 * null view.
 */
public final class ItemPageSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView pagesearchDesc;

  @NonNull
  public final ImageView pagesearchImg;

  @NonNull
  public final LinearLayout pagesearchTags;

  @NonNull
  public final TextView pagesearchTitle;

  private ItemPageSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView materialCardView, @NonNull TextView pagesearchDesc,
      @NonNull ImageView pagesearchImg, @NonNull LinearLayout pagesearchTags,
      @NonNull TextView pagesearchTitle) {
    this.rootView = rootView;
    this.materialCardView = materialCardView;
    this.pagesearchDesc = pagesearchDesc;
    this.pagesearchImg = pagesearchImg;
    this.pagesearchTags = pagesearchTags;
    this.pagesearchTitle = pagesearchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form has no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is left to the
    // explicit addView call, so the root always comes back from this call unattached.
    View root = inflater.inflate(R.layout.item_page_search, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the id that was not
    // found, which is the id the error message reports.
    missingId: {
      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.pagesearch_desc;
      TextView pagesearchDesc = ViewBindings.findChildViewById(rootView, id);
      if (pagesearchDesc == null) {
        break missingId;
      }

      id = R.id.pagesearch_img;
      ImageView pagesearchImg = ViewBindings.findChildViewById(rootView, id);
      if (pagesearchImg == null) {
        break missingId;
      }

      id = R.id.pagesearch_tags;
      LinearLayout pagesearchTags = ViewBindings.findChildViewById(rootView, id);
      if (pagesearchTags == null) {
        break missingId;
      }

      id = R.id.pagesearch_title;
      TextView pagesearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (pagesearchTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPageSearchBinding((ConstraintLayout) rootView, materialCardView,
          pagesearchDesc, pagesearchImg, pagesearchTags, pagesearchTitle);
    }
    // getResourceName gives the full "package:type/entry" name, so the exception names the exact
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

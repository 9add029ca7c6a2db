/*
 * Binds the item_pager_import_start layout, giving typed access to six children of a
 * ConstraintLayout root: an AppCompatImageView, an ImageView, a LinearLayout and three text views.
 * The inflate overloads create the tree and delegate to bind. bind looks up each child by ID and
 * either builds the binding with all six or throws naming the first one it could not find.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ItemPagerImportStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chooseTypeButtonArrow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView importDoneHeader;

  /**
   * Declared as LinearLayout, so the view under this ID must be one; another widget class there
   * makes bind throw ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final LinearLayout importStartType;

  @NonNull
  public final MaterialTextView message;

  /**
   * Looked up by R.id.tv_current_type; the field name is the camel-case form of that ID, while the
   * other IDs here already match their field names.
   */
  @NonNull
  public final TextView tvCurrentType;

  private ItemPagerImportStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chooseTypeButtonArrow, @NonNull ImageView image,
      @NonNull MaterialTextView importDoneHeader, @NonNull LinearLayout importStartType,
      @NonNull MaterialTextView message, @NonNull TextView tvCurrentType) {
    this.rootView = rootView;
    this.chooseTypeButtonArrow = chooseTypeButtonArrow;
    this.image = image;
    this.importDoneHeader = importDoneHeader;
    this.importStartType = importStartType;
    this.message = message;
    this.tvCurrentType = tvCurrentType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerImportStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached and without a parent to resolve its root layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImportStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root. The manual
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pager_import_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImportStartBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in declaration order; a null result at any of them breaks out with id set to
    // that child. A layout lacking both image and message reports image.
    missingId: {
      id = R.id.chooseTypeButtonArrow;
      AppCompatImageView chooseTypeButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeButtonArrow == null) {
        break missingId;
      }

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

      id = R.id.importStartType;
      LinearLayout importStartType = ViewBindings.findChildViewById(rootView, id);
      if (importStartType == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_current_type;
      TextView tvCurrentType = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentType == null) {
        break missingId;
      }

      // Succeeds only after all six children were found. It still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemPagerImportStartBinding((ConstraintLayout) rootView, chooseTypeButtonArrow,
          image, importDoneHeader, importStartType, message, tvCurrentType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

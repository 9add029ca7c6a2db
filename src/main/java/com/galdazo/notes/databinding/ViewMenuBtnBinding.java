/*
 * Binds the view_menu_btn layout, whose ConstraintLayout root holds an icon, a title, a
 * description and linearLayout4, each exposed as a non-null field. inflate builds the view tree
 * without attaching it, adds it to the parent if asked, and passes it to bind. bind looks up the
 * four children, then either builds the instance or throws if one is missing. getRoot returns the
 * ConstraintLayout for placement.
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

import com.galdazo.notes.R;

public final class ViewMenuBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView menubtnDescription;

  @NonNull
  public final ImageView menubtnIcon;

  @NonNull
  public final TextView menubtnTitle;

  private ViewMenuBtnBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearLayout4,
      @NonNull TextView menubtnDescription, @NonNull ImageView menubtnIcon,
      @NonNull TextView menubtnTitle) {
    this.rootView = rootView;
    this.linearLayout4 = linearLayout4;
    this.menubtnDescription = menubtnDescription;
    this.menubtnIcon = menubtnIcon;
    this.menubtnTitle = menubtnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view, and addView below does that
    // instead. addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_menu_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuBtnBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the missing
    // child. Lookups stop at the first absence; for example, a missing menubtn_description is
    // reported even if menubtn_icon is also absent.
    missingId: {
      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.menubtn_description;
      TextView menubtnDescription = ViewBindings.findChildViewById(rootView, id);
      if (menubtnDescription == null) {
        break missingId;
      }

      id = R.id.menubtn_icon;
      ImageView menubtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (menubtnIcon == null) {
        break missingId;
      }

      id = R.id.menubtn_title;
      TextView menubtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (menubtnTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ViewMenuBtnBinding((ConstraintLayout) rootView, linearLayout4, menubtnDescription,
          menubtnIcon, menubtnTitle);
    }
    // Failing here, with the child's full resource name in the message, stops a null field from
    // being stored for later use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_maccount layout: a ConstraintLayout root with an ImageView, two TextViews and
 * two MaterialButtons. inflate inflates the layout, attaches it to parent only when asked, and
 * hands the root to bind. bind finds each of the five children by ID and constructs the binding
 * only when all are present; otherwise it throws a NullPointerException that names the first
 * missing one.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public final class FragmentMaccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView maccountTitle;

  @NonNull
  public final MaterialButton menuSigninBtn;

  @NonNull
  public final MaterialButton menuSignupBtn;

  @NonNull
  public final TextView textView10;

  /**
   * Private and called only from bind, so every field is non-null once an instance exists.
   */
  private FragmentMaccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull TextView maccountTitle, @NonNull MaterialButton menuSigninBtn,
      @NonNull MaterialButton menuSignupBtn, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.maccountTitle = maccountTitle;
    this.menuSigninBtn = menuSigninBtn;
    this.menuSignupBtn = menuSignupBtn;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the method returns the layout's own root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_maccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaccountBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order. A missing menu_signup_btn is reported only after imageView2,
    // maccount_title and menu_signin_btn are found, and textView10 is then never searched.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.maccount_title;
      TextView maccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (maccountTitle == null) {
        break missingId;
      }

      id = R.id.menu_signin_btn;
      MaterialButton menuSigninBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuSigninBtn == null) {
        break missingId;
      }

      id = R.id.menu_signup_btn;
      MaterialButton menuSignupBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuSignupBtn == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new FragmentMaccountBinding((ConstraintLayout) rootView, imageView2, maccountTitle,
          menuSigninBtn, menuSignupBtn, textView10);
    }
    // Converts the failed ID into its full resource name, such as
    // com.galdazo.notes:id/menu_signup_btn, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_forgot_password layout: a ConstraintLayout root holding two
 * MaterialTextViews, a TextInputEditText, a MaterialButton, a ProgressBar and a LinearLayout.
 * Callers go through inflate, which inflates the layout unattached and passes its root to bind, or
 * they call bind on a view they inflated. bind checks the six children in a fixed order and
 * constructs the binding only once all are found, so every public field is non-null. The first
 * absent ID ends the search with a NullPointerException.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView forgotDesc;

  @NonNull
  public final LinearLayout signinAccountContainer;

  @NonNull
  public final ProgressBar signinPb;

  @NonNull
  public final MaterialButton signinSigninBtn;

  @NonNull
  public final MaterialTextView signinTitle;

  @NonNull
  public final TextInputEditText signupEmailEdittext;

  /**
   * Private, so bind is the only way to obtain an instance, and it arrives with all fields set.
   */
  private FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView forgotDesc, @NonNull LinearLayout signinAccountContainer,
      @NonNull ProgressBar signinPb, @NonNull MaterialButton signinSigninBtn,
      @NonNull MaterialTextView signinTitle, @NonNull TextInputEditText signupEmailEdittext) {
    this.rootView = rootView;
    this.forgotDesc = forgotDesc;
    this.signinAccountContainer = signinAccountContainer;
    this.signinPb = signinPb;
    this.signinSigninBtn = signinSigninBtn;
    this.signinTitle = signinTitle;
    this.signupEmailEdittext = signupEmailEdittext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false: the root stays detached and receives no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens afterwards so the returned
    // root is the layout's own ConstraintLayout, not parent.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each step sets id before searching. For example, if signin_pb is missing, forgot_desc and
    // signin_account_container have already been found, the break leaves id as R.id.signin_pb, and
    // the three later IDs are never searched.
    missingId: {
      id = R.id.forgot_desc;
      MaterialTextView forgotDesc = ViewBindings.findChildViewById(rootView, id);
      if (forgotDesc == null) {
        break missingId;
      }

      id = R.id.signin_account_container;
      LinearLayout signinAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (signinAccountContainer == null) {
        break missingId;
      }

      id = R.id.signin_pb;
      ProgressBar signinPb = ViewBindings.findChildViewById(rootView, id);
      if (signinPb == null) {
        break missingId;
      }

      id = R.id.signin_signin_btn;
      MaterialButton signinSigninBtn = ViewBindings.findChildViewById(rootView, id);
      if (signinSigninBtn == null) {
        break missingId;
      }

      id = R.id.signin_title;
      MaterialTextView signinTitle = ViewBindings.findChildViewById(rootView, id);
      if (signinTitle == null) {
        break missingId;
      }

      id = R.id.signup_email_edittext;
      TextInputEditText signupEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailEdittext == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // was found.
      return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, forgotDesc,
          signinAccountContainer, signinPb, signinSigninBtn, signinTitle, signupEmailEdittext);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID is unknown to these
    // resources, which would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

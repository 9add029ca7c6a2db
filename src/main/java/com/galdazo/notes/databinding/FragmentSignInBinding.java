/*
 * Gives typed access to the views of the sign-in layout: the email and password fields, the two
 * buttons, the error and title texts, the progress bar and an account container. Both inflate
 * overloads build the tree from R.layout.fragment_sign_in and pass its root to bind. bind looks up
 * each required child in turn and either returns a filled binding or throws naming the first id it
 * could not find.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.galdazo.notes.R;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout signinAccountContainer;

  @NonNull
  public final TextInputEditText signinEmailEdittext;

  @NonNull
  public final TextView signinError;

  @NonNull
  public final MaterialButton signinForgotBtn;

  @NonNull
  public final TextInputEditText signinPasswordEdittext;

  @NonNull
  public final ProgressBar signinPb;

  @NonNull
  public final MaterialButton signinSigninBtn;

  @NonNull
  public final TextView signinTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private FragmentSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout signinAccountContainer, @NonNull TextInputEditText signinEmailEdittext,
      @NonNull TextView signinError, @NonNull MaterialButton signinForgotBtn,
      @NonNull TextInputEditText signinPasswordEdittext, @NonNull ProgressBar signinPb,
      @NonNull MaterialButton signinSigninBtn, @NonNull TextView signinTitle) {
    this.rootView = rootView;
    this.signinAccountContainer = signinAccountContainer;
    this.signinEmailEdittext = signinEmailEdittext;
    this.signinError = signinError;
    this.signinForgotBtn = signinForgotBtn;
    this.signinPasswordEdittext = signinPasswordEdittext;
    this.signinPb = signinPb;
    this.signinSigninBtn = signinSigninBtn;
    this.signinTitle = signinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached; the
    // caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the inflater returns the layout root
    // rather than the parent and bind below always receives that root; layout params still come
    // from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.signin_account_container;
      LinearLayout signinAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (signinAccountContainer == null) {
        break missingId;
      }

      id = R.id.signin_email_edittext;
      TextInputEditText signinEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signinEmailEdittext == null) {
        break missingId;
      }

      id = R.id.signin_error;
      TextView signinError = ViewBindings.findChildViewById(rootView, id);
      if (signinError == null) {
        break missingId;
      }

      id = R.id.signin_forgot_btn;
      MaterialButton signinForgotBtn = ViewBindings.findChildViewById(rootView, id);
      if (signinForgotBtn == null) {
        break missingId;
      }

      id = R.id.signin_password_edittext;
      TextInputEditText signinPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signinPasswordEdittext == null) {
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
      TextView signinTitle = ViewBindings.findChildViewById(rootView, id);
      if (signinTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new FragmentSignInBinding((ConstraintLayout) rootView, signinAccountContainer,
          signinEmailEdittext, signinError, signinForgotBtn, signinPasswordEdittext, signinPb,
          signinSigninBtn, signinTitle);
    }
    // Only a break reaches here, so id still holds the first id that was not found;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the sign-up layout, whose root is a LinearLayout: name,
 * email, password and retype-password fields, four switches, two text views, a sign-up button and
 * a progress bar. Both inflate overloads build the tree from R.layout.fragment_sign_up and pass
 * its root to bind. bind checks the twelve children one by one in a fixed order. It either returns
 * a binding holding all of them or throws naming the first id it could not find, so no instance
 * ever holds a null view.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial signupCheckAgree1;

  @NonNull
  public final SwitchMaterial signupCheckAgree2;

  @NonNull
  public final SwitchMaterial signupCheckAgree3;

  @NonNull
  public final SwitchMaterial signupCheckAgree4;

  @NonNull
  public final TextInputEditText signupEmailEdittext;

  @NonNull
  public final TextInputEditText signupNameEdittext;

  @NonNull
  public final TextInputEditText signupPasswordEdittext;

  @NonNull
  public final ProgressBar signupPb;

  @NonNull
  public final TextInputEditText signupRetypePasswordEdittext;

  @NonNull
  public final MaterialButton signupSignupBtn;

  @NonNull
  public final MaterialTextView signupTextNotice;

  @NonNull
  public final MaterialTextView signupTextRead;

  /**
   * Private, so instances come only from bind, after all twelve lookups have returned non-null
   * views.
   */
  private FragmentSignUpBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial signupCheckAgree1, @NonNull SwitchMaterial signupCheckAgree2,
      @NonNull SwitchMaterial signupCheckAgree3, @NonNull SwitchMaterial signupCheckAgree4,
      @NonNull TextInputEditText signupEmailEdittext, @NonNull TextInputEditText signupNameEdittext,
      @NonNull TextInputEditText signupPasswordEdittext, @NonNull ProgressBar signupPb,
      @NonNull TextInputEditText signupRetypePasswordEdittext,
      @NonNull MaterialButton signupSignupBtn, @NonNull MaterialTextView signupTextNotice,
      @NonNull MaterialTextView signupTextRead) {
    this.rootView = rootView;
    this.signupCheckAgree1 = signupCheckAgree1;
    this.signupCheckAgree2 = signupCheckAgree2;
    this.signupCheckAgree3 = signupCheckAgree3;
    this.signupCheckAgree4 = signupCheckAgree4;
    this.signupEmailEdittext = signupEmailEdittext;
    this.signupNameEdittext = signupNameEdittext;
    this.signupPasswordEdittext = signupPasswordEdittext;
    this.signupPb = signupPb;
    this.signupRetypePasswordEdittext = signupRetypePasswordEdittext;
    this.signupSignupBtn = signupSignupBtn;
    this.signupTextNotice = signupTextNotice;
    this.signupTextRead = signupTextRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached; the
    // caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the inflater returns the layout root
    // rather than the parent and bind below receives that root; parent, when given, still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names only
      // the first of them; if this first switch is absent, it is the one named.
      id = R.id.signup_check_agree1;
      SwitchMaterial signupCheckAgree1 = ViewBindings.findChildViewById(rootView, id);
      if (signupCheckAgree1 == null) {
        break missingId;
      }

      id = R.id.signup_check_agree2;
      SwitchMaterial signupCheckAgree2 = ViewBindings.findChildViewById(rootView, id);
      if (signupCheckAgree2 == null) {
        break missingId;
      }

      id = R.id.signup_check_agree3;
      SwitchMaterial signupCheckAgree3 = ViewBindings.findChildViewById(rootView, id);
      if (signupCheckAgree3 == null) {
        break missingId;
      }

      id = R.id.signup_check_agree4;
      SwitchMaterial signupCheckAgree4 = ViewBindings.findChildViewById(rootView, id);
      if (signupCheckAgree4 == null) {
        break missingId;
      }

      id = R.id.signup_email_edittext;
      TextInputEditText signupEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailEdittext == null) {
        break missingId;
      }

      id = R.id.signup_name_edittext;
      TextInputEditText signupNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupNameEdittext == null) {
        break missingId;
      }

      id = R.id.signup_password_edittext;
      TextInputEditText signupPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.signup_pb;
      ProgressBar signupPb = ViewBindings.findChildViewById(rootView, id);
      if (signupPb == null) {
        break missingId;
      }

      id = R.id.signup_retype_password_edittext;
      TextInputEditText signupRetypePasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupRetypePasswordEdittext == null) {
        break missingId;
      }

      id = R.id.signup_signup_btn;
      MaterialButton signupSignupBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupSignupBtn == null) {
        break missingId;
      }

      id = R.id.signup_text_notice;
      MaterialTextView signupTextNotice = ViewBindings.findChildViewById(rootView, id);
      if (signupTextNotice == null) {
        break missingId;
      }

      id = R.id.signup_text_read;
      MaterialTextView signupTextRead = ViewBindings.findChildViewById(rootView, id);
      if (signupTextRead == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentSignUpBinding((LinearLayout) rootView, signupCheckAgree1,
          signupCheckAgree2, signupCheckAgree3, signupCheckAgree4, signupEmailEdittext,
          signupNameEdittext, signupPasswordEdittext, signupPb, signupRetypePasswordEdittext,
          signupSignupBtn, signupTextNotice, signupTextRead);
    }
    // Only a break reaches here, so id still holds the first id that was not found;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

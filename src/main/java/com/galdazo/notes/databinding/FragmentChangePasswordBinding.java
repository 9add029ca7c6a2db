/*
 * Holds typed references to the views of the change-password layout, so callers do not have to
 * look views up by id again and again. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up the eight required child views by id in a fixed order. On the first one it cannot
 * find, it throws with that id's resource name instead of returning a partly filled object. The
 * root is cast to LinearLayout, so the layout's top view must be one.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final MaterialTextView changePasswordMessage;

  @NonNull
  public final TextInputEditText editUserNewPassword;

  @NonNull
  public final TextInputEditText editUserRetypePassword;

  @NonNull
  public final MaterialTextView signinTitle;

  @NonNull
  public final TextInputLayout textInputNewPassword;

  @NonNull
  public final TextInputLayout textInputRetypePassword;

  @NonNull
  public final ProgressBar userProgress;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnChangePassword, @NonNull MaterialTextView changePasswordMessage,
      @NonNull TextInputEditText editUserNewPassword,
      @NonNull TextInputEditText editUserRetypePassword, @NonNull MaterialTextView signinTitle,
      @NonNull TextInputLayout textInputNewPassword, @NonNull TextInputLayout textInputRetypePassword,
      @NonNull ProgressBar userProgress) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.changePasswordMessage = changePasswordMessage;
    this.editUserNewPassword = editUserNewPassword;
    this.editUserRetypePassword = editUserRetypePassword;
    this.signinTitle = signinTitle;
    this.textInputNewPassword = textInputNewPassword;
    this.textInputRetypePassword = textInputRetypePassword;
    this.userProgress = userProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached, and the root's own layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. This way the returned view
    // is the inflated layout itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Each step stores the id before searching. When a lookup returns null, the break leaves id
    // holding exactly that view's id. For example, if only editUserNewPassword is absent, the
    // first two lookups succeed, id is then R.id.editUserNewPassword, and that is the name
    // reported.
    missingId: {
      id = R.id.btnChangePassword;
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.changePasswordMessage;
      MaterialTextView changePasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordMessage == null) {
        break missingId;
      }

      id = R.id.editUserNewPassword;
      TextInputEditText editUserNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editUserNewPassword == null) {
        break missingId;
      }

      id = R.id.editUserRetypePassword;
      TextInputEditText editUserRetypePassword = ViewBindings.findChildViewById(rootView, id);
      if (editUserRetypePassword == null) {
        break missingId;
      }

      // The field signinTitle is bound to the snake_case id signin_title, unlike the other ids
      // here.
      id = R.id.signin_title;
      MaterialTextView signinTitle = ViewBindings.findChildViewById(rootView, id);
      if (signinTitle == null) {
        break missingId;
      }

      id = R.id.textInputNewPassword;
      TextInputLayout textInputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputRetypePassword;
      TextInputLayout textInputRetypePassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputRetypePassword == null) {
        break missingId;
      }

      id = R.id.userProgress;
      ProgressBar userProgress = ViewBindings.findChildViewById(rootView, id);
      if (userProgress == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, btnChangePassword,
          changePasswordMessage, editUserNewPassword, editUserRetypePassword, signinTitle,
          textInputNewPassword, textInputRetypePassword, userProgress);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at binding time as a NullPointerException, not later at first use
    // of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

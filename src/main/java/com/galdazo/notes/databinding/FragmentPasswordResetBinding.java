/*
 * Wraps the password-reset layout's views in one object with typed fields, so callers reach the
 * button, title, description and image without repeated lookups. inflate builds the view tree and
 * passes it to bind. bind finds each child by ID and throws as soon as one is absent.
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

public final class FragmentPasswordResetBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonOk;

  @NonNull
  public final TextView emailsentDesc;

  @NonNull
  public final ImageView emailsentImg;

  @NonNull
  public final TextView emailsentTitle;

  private FragmentPasswordResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonOk, @NonNull TextView emailsentDesc,
      @NonNull ImageView emailsentImg, @NonNull TextView emailsentTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.emailsentDesc = emailsentDesc;
    this.emailsentImg = emailsentImg;
    this.emailsentTitle = emailsentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, and attaching happens afterwards through addView, so
    // attachToParent true with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.fragment_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordResetBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each lookup searches rootView's descendants, and the first null result breaks out of the
    // block, skipping construction.
    missingId: {
      id = R.id.buttonOk;
      MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.emailsent_desc;
      TextView emailsentDesc = ViewBindings.findChildViewById(rootView, id);
      if (emailsentDesc == null) {
        break missingId;
      }

      id = R.id.emailsent_img;
      ImageView emailsentImg = ViewBindings.findChildViewById(rootView, id);
      if (emailsentImg == null) {
        break missingId;
      }

      id = R.id.emailsent_title;
      TextView emailsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailsentTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentPasswordResetBinding((ConstraintLayout) rootView, buttonOk, emailsentDesc,
          emailsentImg, emailsentTitle);
    }
    // The numeric ID is turned into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

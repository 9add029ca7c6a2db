/*
 * Binds the five required views of the suggestion intro layout, a sign-in button, an image and
 * three text views, under a ConstraintLayout root. The inflate overloads build the tree from
 * R.layout.fragment_suggestion_intro and pass its root to bind. bind checks each child in order
 * and either returns a binding or throws naming the first id it could not find.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentSuggestionIntroBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout root must
   * have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSuggestionSignIn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView importDoneHeader;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialTextView messageDesc;

  private FragmentSuggestionIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSuggestionSignIn, @NonNull ImageView image,
      @NonNull MaterialTextView importDoneHeader, @NonNull MaterialTextView message,
      @NonNull MaterialTextView messageDesc) {
    this.rootView = rootView;
    this.btnSuggestionSignIn = btnSuggestionSignIn;
    this.image = image;
    this.importDoneHeader = importDoneHeader;
    this.message = message;
    this.messageDesc = messageDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestionIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; the caller must add getRoot()
    // to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestionIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so bind receives the layout root rather
    // than the parent; a true flag needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_suggestion_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestionIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_suggestion_sign_in;
      MaterialButton btnSuggestionSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSuggestionSignIn == null) {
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

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageDesc;
      MaterialTextView messageDesc = ViewBindings.findChildViewById(rootView, id);
      if (messageDesc == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new FragmentSuggestionIntroBinding((ConstraintLayout) rootView, btnSuggestionSignIn,
          image, importDoneHeader, message, messageDesc);
    }
    // Only a break reaches here, so id holds the first id not found, turned into a resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

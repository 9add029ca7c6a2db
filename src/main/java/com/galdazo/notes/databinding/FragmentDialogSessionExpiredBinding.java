/*
 * Binds the session-expired dialog layout, a CardView root with two MaterialTextView children,
 * btn_cancel and btn_sign_in, to typed fields. Either inflate overload ends in bind. bind resolves
 * both ids in that order and throws NullPointerException naming the first one that is missing. The
 * btn_cancel id is also used by the crash report binding, and each binding searches for it only
 * under its own root.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentDialogSessionExpiredBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView btnCancel;

  @NonNull
  public final MaterialTextView btnSignIn;

  private FragmentDialogSessionExpiredBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView btnCancel, @NonNull MaterialTextView btnSignIn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSignIn = btnSignIn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSessionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSessionExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the CardView itself. attachToParent then adds
    // it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_dialog_session_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSessionExpiredBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // If both views are missing, btn_cancel is reported, because it is looked up first.
    missingId: {
      id = R.id.btn_cancel;
      MaterialTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      MaterialTextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast requires a CardView root.
      return new FragmentDialogSessionExpiredBinding((CardView) rootView, btnCancel, btnSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

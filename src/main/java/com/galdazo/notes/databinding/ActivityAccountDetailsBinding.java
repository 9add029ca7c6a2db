/*
 * Binds the activity_account_details layout to typed view fields. inflate builds the view tree
 * from the layout resource and passes the root to bind. bind looks up the auto-upload switch,
 * three text views and the included toolbar by id and stores them in final fields. The toolbar is
 * wrapped in its own ContentAccountToolbarBinding, so its inner views are reached through
 * tbAccount instead of by further lookups here.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class ActivityAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch acAccountDetailsSwAutoUpload;

  @NonNull
  public final TextView acAccountDetailsTvDisconnect;

  @NonNull
  public final TextView acAccountDetailsTvEmail;

  @NonNull
  public final TextView acAccountDetailsTvType;

  /**
   * Holds a nested binding rather than a bare View, so the toolbar's inner views are reached as
   * tbAccount's own fields.
   */
  @NonNull
  public final ContentAccountToolbarBinding tbAccount;

  private ActivityAccountDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Switch acAccountDetailsSwAutoUpload,
      @NonNull TextView acAccountDetailsTvDisconnect, @NonNull TextView acAccountDetailsTvEmail,
      @NonNull TextView acAccountDetailsTvType, @NonNull ContentAccountToolbarBinding tbAccount) {
    this.rootView = rootView;
    this.acAccountDetailsSwAutoUpload = acAccountDetailsSwAutoUpload;
    this.acAccountDetailsTvDisconnect = acAccountDetailsTvDisconnect;
    this.acAccountDetailsTvEmail = acAccountDetailsTvEmail;
    this.acAccountDetailsTvType = acAccountDetailsTvType;
    this.tbAccount = tbAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout attributes have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and then adds the root by hand when asked. With
    // true, LayoutInflater would return the parent instead of the layout's root, and bind could
    // not cast it.
    View root = inflater.inflate(R.layout.activity_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor, while id still
    // holds the id that was not found. For example, if the email view is absent, id is
    // R.id.ac_account_details_tv_email when control reaches the error path.
    missingId: {
      id = R.id.ac_account_details_sw_auto_upload;
      Switch acAccountDetailsSwAutoUpload = ViewBindings.findChildViewById(rootView, id);
      if (acAccountDetailsSwAutoUpload == null) {
        break missingId;
      }

      id = R.id.ac_account_details_tv_disconnect;
      TextView acAccountDetailsTvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (acAccountDetailsTvDisconnect == null) {
        break missingId;
      }

      id = R.id.ac_account_details_tv_email;
      TextView acAccountDetailsTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (acAccountDetailsTvEmail == null) {
        break missingId;
      }

      id = R.id.ac_account_details_tv_type;
      TextView acAccountDetailsTvType = ViewBindings.findChildViewById(rootView, id);
      if (acAccountDetailsTvType == null) {
        break missingId;
      }

      id = R.id.tbAccount;
      View tbAccount = ViewBindings.findChildViewById(rootView, id);
      if (tbAccount == null) {
        break missingId;
      }
      // Only the toolbar's container is checked here; its inner views are resolved by
      // ContentAccountToolbarBinding.bind.
      ContentAccountToolbarBinding binding_tbAccount = ContentAccountToolbarBinding.bind(tbAccount);

      // The cast needs the layout's root element to be a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityAccountDetailsBinding((LinearLayout) rootView,
          acAccountDetailsSwAutoUpload, acAccountDetailsTvDisconnect, acAccountDetailsTvEmail,
          acAccountDetailsTvType, binding_tbAccount);
    }
    // Reached only when a lookup returned null. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

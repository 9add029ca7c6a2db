/*
 * Gives typed access to the confirm dialog layout: a CardView root holding two MaterialTextViews,
 * two MaterialButtons and a LinearLayout. Both inflate methods end in bind. bind checks the five
 * child views in a fixed order and throws NullPointerException naming the first id it cannot find,
 * so a returned binding never has a null field.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton confirmdialogCancelBtn;

  @NonNull
  public final MaterialTextView confirmdialogDesc;

  @NonNull
  public final MaterialButton confirmdialogNoBtn;

  @NonNull
  public final MaterialTextView confirmdialogTitle;

  /**
   * Typed as LinearLayout, so the view with id dialogconfig_btnlist must be one. findChildViewById
   * is generic, and the implicit cast at assignment in bind throws ClassCastException for any
   * other type.
   */
  @NonNull
  public final LinearLayout dialogconfigBtnlist;

  /**
   * Private, so instances exist only after bind has resolved every argument.
   */
  private FragmentDialogConfirmBinding(@NonNull CardView rootView,
      @NonNull MaterialButton confirmdialogCancelBtn, @NonNull MaterialTextView confirmdialogDesc,
      @NonNull MaterialButton confirmdialogNoBtn, @NonNull MaterialTextView confirmdialogTitle,
      @NonNull LinearLayout dialogconfigBtnlist) {
    this.rootView = rootView;
    this.confirmdialogCancelBtn = confirmdialogCancelBtn;
    this.confirmdialogDesc = confirmdialogDesc;
    this.confirmdialogNoBtn = confirmdialogNoBtn;
    this.confirmdialogTitle = confirmdialogTitle;
    this.dialogconfigBtnlist = dialogconfigBtnlist;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the CardView itself. A true attachToParent then adds it to
    // parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups follow the field declaration order. If several views are absent, only the first is
    // reported; for example, with both buttons missing, the message names
    // confirmdialog_cancel_btn.
    missingId: {
      id = R.id.confirmdialog_cancel_btn;
      MaterialButton confirmdialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmdialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmdialog_desc;
      MaterialTextView confirmdialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (confirmdialogDesc == null) {
        break missingId;
      }

      id = R.id.confirmdialog_no_btn;
      MaterialButton confirmdialogNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmdialogNoBtn == null) {
        break missingId;
      }

      id = R.id.confirmdialog_title;
      MaterialTextView confirmdialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmdialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogconfig_btnlist;
      LinearLayout dialogconfigBtnlist = ViewBindings.findChildViewById(rootView, id);
      if (dialogconfigBtnlist == null) {
        break missingId;
      }

      // The CardView cast fails with ClassCastException if the layout root is any other view type.
      return new FragmentDialogConfirmBinding((CardView) rootView, confirmdialogCancelBtn,
          confirmdialogDesc, confirmdialogNoBtn, confirmdialogTitle, dialogconfigBtnlist);
    }
    // id still holds the id of the lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

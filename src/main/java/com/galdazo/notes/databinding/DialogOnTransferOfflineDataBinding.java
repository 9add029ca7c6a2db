/*
 * Gives typed access to the views of the dialog_on_transfer_offline_data layout, a LinearLayout
 * root holding a progress bar, its text and report hint, a report button, a title and a subtitle.
 * inflate builds the tree from the layout and passes it to bind, and bind can also be called on a
 * tree created elsewhere. bind looks up the six children in a fixed order, stops at the first one
 * that is absent and throws. Any returned instance therefore holds six non-null child references
 * plus the root.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class DialogOnTransferOfflineDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogtransferdataPb;

  @NonNull
  public final TextView dialogtransferdataPbReportHint;

  @NonNull
  public final TextView dialogtransferdataPbTxt;

  @NonNull
  public final Button dialogtransferdataReportBtn;

  @NonNull
  public final TextView dialogtransferdataSubtitle;

  @NonNull
  public final TextView dialogtransferdataTitle;

  /**
   * Private, so the only instances are the ones bind builds after all its lookups succeed.
   */
  private DialogOnTransferOfflineDataBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogtransferdataPb,
      @NonNull TextView dialogtransferdataPbReportHint, @NonNull TextView dialogtransferdataPbTxt,
      @NonNull Button dialogtransferdataReportBtn, @NonNull TextView dialogtransferdataSubtitle,
      @NonNull TextView dialogtransferdataTitle) {
    this.rootView = rootView;
    this.dialogtransferdataPb = dialogtransferdataPb;
    this.dialogtransferdataPbReportHint = dialogtransferdataPbReportHint;
    this.dialogtransferdataPbTxt = dialogtransferdataPbTxt;
    this.dialogtransferdataReportBtn = dialogtransferdataReportBtn;
    this.dialogtransferdataSubtitle = dialogtransferdataSubtitle;
    this.dialogtransferdataTitle = dialogtransferdataTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnTransferOfflineDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root's layout_ attributes get no container
    // to become layout parameters for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnTransferOfflineDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_on_transfer_offline_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnTransferOfflineDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single exit for every failed lookup: each break skips the return
    // and lands on the error code with id left at the failing ID.
    missingId: {
      id = R.id.dialogtransferdata_pb;
      ProgressBar dialogtransferdataPb = ViewBindings.findChildViewById(rootView, id);
      if (dialogtransferdataPb == null) {
        break missingId;
      }

      id = R.id.dialogtransferdata_pb_report_hint;
      TextView dialogtransferdataPbReportHint = ViewBindings.findChildViewById(rootView, id);
      if (dialogtransferdataPbReportHint == null) {
        break missingId;
      }

      id = R.id.dialogtransferdata_pb_txt;
      TextView dialogtransferdataPbTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogtransferdataPbTxt == null) {
        break missingId;
      }

      id = R.id.dialogtransferdata_report_btn;
      // The generic lookup result is cast to Button on assignment, so a view with this ID but
      // another class throws ClassCastException instead of taking the missing-ID path.
      Button dialogtransferdataReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogtransferdataReportBtn == null) {
        break missingId;
      }

      id = R.id.dialogtransferdata_subtitle;
      TextView dialogtransferdataSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogtransferdataSubtitle == null) {
        break missingId;
      }

      id = R.id.dialogtransferdata_title;
      TextView dialogtransferdataTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogtransferdataTitle == null) {
        break missingId;
      }

      // The LinearLayout cast of the root comes after all lookups, so missing children are
      // reported before a wrong root type is noticed.
      return new DialogOnTransferOfflineDataBinding((LinearLayout) rootView, dialogtransferdataPb,
          dialogtransferdataPbReportHint, dialogtransferdataPbTxt, dialogtransferdataReportBtn,
          dialogtransferdataSubtitle, dialogtransferdataTitle);
    }
    // For example, if the progress bar and report hint are found but dialogtransferdata_pb_txt is
    // not, id here is R.id.dialogtransferdata_pb_txt and the message names it; the label and this
    // String can share the name because Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_export_page_preview layout, a LinearLayout root, to six typed views: an
 * ImageButton, a MaterialButton, an ImageView, a ProgressBar, a MaterialTextView and a
 * ConstraintLayout. inflate creates the tree and then calls bind, adding the tree to a parent
 * first when asked. bind looks up each ID in a fixed order and throws a NullPointerException
 * naming the first missing one. The private constructor runs only once all six views are found, so
 * no field of a returned binding is null.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

/**
 * Unlike the other export bindings, export_cancel here is an ImageButton, so code that treats it
 * as a MaterialButton in this layout would not compile against this field.
 */
public final class FragmentExportPagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exportCancel;

  @NonNull
  public final MaterialButton exportProceed;

  @NonNull
  public final ImageView exportpagepreviewImage;

  @NonNull
  public final ProgressBar exportpagepreviewPb;

  @NonNull
  public final MaterialTextView fragmentExportTitle;

  @NonNull
  public final ConstraintLayout linearLayout8;

  private FragmentExportPagePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton exportCancel, @NonNull MaterialButton exportProceed,
      @NonNull ImageView exportpagepreviewImage, @NonNull ProgressBar exportpagepreviewPb,
      @NonNull MaterialTextView fragmentExportTitle, @NonNull ConstraintLayout linearLayout8) {
    this.rootView = rootView;
    this.exportCancel = exportCancel;
    this.exportProceed = exportProceed;
    this.exportpagepreviewImage = exportpagepreviewImage;
    this.exportpagepreviewPb = exportpagepreviewPb;
    this.fragmentExportTitle = fragmentExportTitle;
    this.linearLayout8 = linearLayout8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportPagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportPagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. A true attachToParent with a null
    // parent throws a NullPointerException at addView below.
    View root = inflater.inflate(R.layout.fragment_export_page_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportPagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.export_cancel;
      // The generic lookup casts at this assignment, so the view under export_cancel in this
      // layout must be an ImageButton or a subclass of it.
      ImageButton exportCancel = ViewBindings.findChildViewById(rootView, id);
      if (exportCancel == null) {
        break missingId;
      }

      id = R.id.export_proceed;
      MaterialButton exportProceed = ViewBindings.findChildViewById(rootView, id);
      if (exportProceed == null) {
        break missingId;
      }

      id = R.id.exportpagepreview_image;
      ImageView exportpagepreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (exportpagepreviewImage == null) {
        break missingId;
      }

      id = R.id.exportpagepreview_pb;
      // Typed as ProgressBar, so a view of another type under this ID causes a ClassCastException
      // here.
      ProgressBar exportpagepreviewPb = ViewBindings.findChildViewById(rootView, id);
      if (exportpagepreviewPb == null) {
        break missingId;
      }

      id = R.id.fragment_export_title;
      MaterialTextView fragmentExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExportTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      // linearLayout8 is typed as a ConstraintLayout, and the view under that ID must be one for
      // this assignment to succeed.
      ConstraintLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, even though the linearLayout8 child is a
      // ConstraintLayout.
      return new FragmentExportPagePreviewBinding((LinearLayout) rootView, exportCancel,
          exportProceed, exportpagepreviewImage, exportpagepreviewPb, fragmentExportTitle,
          linearLayout8);
    }
    // For example, if export_cancel is present but exportpagepreview_image and
    // exportpagepreview_pb are both absent, the message names only exportpagepreview_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

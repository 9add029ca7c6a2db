/*
 * View binding for the preview dialog layout. bind looks up seven required children by id and
 * builds the binding only if all of them are present; otherwise it throws with the missing view's
 * resource name. inflate always inflates without attaching and adds the view itself afterwards, so
 * bind runs on the layout's own root and not on the parent.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class FragmentPreviewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button done;

  @NonNull
  public final Button keepThis;

  @NonNull
  public final TextView newerLabel;

  @NonNull
  public final TextView pageLocation;

  @NonNull
  public final TextView pageName;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ProgressBar progress;

  private FragmentPreviewDialogBinding(@NonNull LinearLayout rootView, @NonNull Button done,
      @NonNull Button keepThis,
      @NonNull TextView newerLabel, @NonNull TextView pageLocation, @NonNull TextView pageName,
      @NonNull ImageView preview, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.done = done;
    this.keepThis = keepThis;
    this.newerLabel = newerLabel;
    this.pageLocation = pageLocation;
    this.pageName = pageName;
    this.preview = preview;
    this.progress = progress;
  }

  /**
   * Returns the layout's root, which bind required to be a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout parameters, while the returned view stays the
    // inflated root that bind expects; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewDialogBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, the first null lookup breaks out while id still holds that view's
    // id. For example, if done and keepThis exist but newerLabel does not, id is the newerLabel
    // id.
    missingId: {
      id = R.id.done;
      // findChildViewById searches the root's descendants, not the root itself.
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.keepThis;
      Button keepThis = ViewBindings.findChildViewById(rootView, id);
      if (keepThis == null) {
        break missingId;
      }

      id = R.id.newerLabel;
      TextView newerLabel = ViewBindings.findChildViewById(rootView, id);
      if (newerLabel == null) {
        break missingId;
      }

      id = R.id.pageLocation;
      TextView pageLocation = ViewBindings.findChildViewById(rootView, id);
      if (pageLocation == null) {
        break missingId;
      }

      id = R.id.pageName;
      TextView pageName = ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentPreviewDialogBinding((LinearLayout) rootView, done, keepThis, newerLabel,
          pageLocation, pageName, preview, progress);
    }
    // getResourceName gives text of the form package:type/entry, for example ending in id/progress
    // when the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

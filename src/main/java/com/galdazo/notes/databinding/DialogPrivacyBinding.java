/*
 * Binds the dialog_privacy layout, a FrameLayout root holding a popup LinearLayout, a progress
 * bar, a close text and a WebView, to typed fields. inflate creates the tree and delegates to
 * bind, which looks up the four children in order and throws on the first one missing, so a
 * returned instance has every field set.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final ProgressBar privacyProgress;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final WebView webView;

  /**
   * Private so that only bind, after all its checks, can build an instance.
   */
  private DialogPrivacyBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout popupLayout,
      @NonNull ProgressBar privacyProgress, @NonNull TextView textClose,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.popupLayout = popupLayout;
    this.privacyProgress = privacyProgress;
    this.textClose = textClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that addView below is the only attach step;
    // passing true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.popup_layout;
      LinearLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.privacy_progress;
      ProgressBar privacyProgress = ViewBindings.findChildViewById(rootView, id);
      if (privacyProgress == null) {
        break missingId;
      }

      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      // Looked up last, so a missing WebView is reported only after the three earlier children
      // have been found.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four children are found, so a root of another
      // type shows up as ClassCastException here, not as a missing ID.
      return new DialogPrivacyBinding((FrameLayout) rootView, popupLayout, privacyProgress,
          textClose, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

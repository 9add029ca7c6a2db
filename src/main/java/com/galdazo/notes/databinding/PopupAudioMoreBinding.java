/*
 * Gives typed access to popup_audio_more, a LinearLayout holding two TextViews. Both inflate
 * overloads end in bind, which resolves the two text views by id before constructing the holder. A
 * returned binding therefore has every field set, and a missing view ends in an exception instead.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class PopupAudioMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMoreEdit;

  @NonNull
  public final TextView textMoreShare;

  private PopupAudioMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView textMoreEdit,
      @NonNull TextView textMoreShare) {
    this.rootView = rootView;
    this.textMoreEdit = textMoreEdit;
    this.textMoreShare = textMoreShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root returned is the LinearLayout itself. Attaching happens
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_audio_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // textMoreEdit is looked up before textMoreShare. If both are absent, the message names only
    // the edit view's id, because the first failure stops the search.
    missingId: {
      id = R.id.text_more_edit;
      TextView textMoreEdit = ViewBindings.findChildViewById(rootView, id);
      if (textMoreEdit == null) {
        break missingId;
      }

      id = R.id.text_more_share;
      TextView textMoreShare = ViewBindings.findChildViewById(rootView, id);
      if (textMoreShare == null) {
        break missingId;
      }

      return new PopupAudioMoreBinding((LinearLayout) rootView, textMoreEdit, textMoreShare);
    }
    // getResourceName gives the readable resource name of the id that failed, which becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

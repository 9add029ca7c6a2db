/*
 * Gives typed access to the views of the item_suggestion row, a LinearLayout root holding one
 * image view and five text views. Both inflate overloads create the row and pass it to bind, and
 * bind can also be called on a row inflated by other code. bind looks up every child by id once,
 * so after it returns each public field refers to a live view and none is null.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class ItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageWeb;

  @NonNull
  public final TextView textComments;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textVotes;

  private ItemSuggestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageWeb,
      @NonNull TextView textComments, @NonNull TextView textDetail, @NonNull TextView textStatus,
      @NonNull TextView textTitle, @NonNull TextView textVotes) {
    this.rootView = rootView;
    this.imageWeb = imageWeb;
    this.textComments = textComments;
    this.textDetail = textDetail;
    this.textStatus = textStatus;
    this.textTitle = textTitle;
    this.textVotes = textVotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params, and addView
    // then attaches only when asked. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labelled block leaves id
    // on the first absent view. Views are checked in field order from image_web to text_votes, and
    // the thrown message names the first one missing.
    missingId: {
      id = R.id.image_web;
      ImageView imageWeb = ViewBindings.findChildViewById(rootView, id);
      if (imageWeb == null) {
        break missingId;
      }

      id = R.id.text_comments;
      TextView textComments = ViewBindings.findChildViewById(rootView, id);
      if (textComments == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_votes;
      TextView textVotes = ViewBindings.findChildViewById(rootView, id);
      if (textVotes == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than the
      // missing-view error.
      return new ItemSuggestionBinding((LinearLayout) rootView, imageWeb, textComments, textDetail,
          textStatus, textTitle, textVotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

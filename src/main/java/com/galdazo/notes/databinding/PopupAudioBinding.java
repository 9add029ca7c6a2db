/*
 * Holds the views of popup_audio: a ConstraintLayout root with one RecyclerView child. inflate
 * builds the tree and hands it to bind, which finds the list by id or throws a
 * NullPointerException naming the missing id.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class PopupAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView popupAudioList;

  private PopupAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView popupAudioList) {
    this.rootView = rootView;
    this.popupAudioList = popupAudioList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so the returned root is the layout's own top
    // view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // If the list is missing, the break skips the constructor and falls through to the throw, with
    // id still holding the list's id.
    missingId: {
      id = R.id.popup_audio_list;
      RecyclerView popupAudioList = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PopupAudioBinding((ConstraintLayout) rootView, popupAudioList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

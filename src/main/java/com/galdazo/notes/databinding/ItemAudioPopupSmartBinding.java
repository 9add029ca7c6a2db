/*
 * Binds the item_audio_popup_smart layout. It uses the same note TextView id as the plain audio
 * popup but pairs it with a time TextView instead of a page one. inflate builds the view tree and
 * hands it to bind, which resolves both children and stores them with the LinearLayout root in
 * final fields.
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

/**
 * {@link ViewBinding} implementation for {@code R.layout.item_audio_popup_smart}.
 */
@SuppressWarnings("ALL")
public final class ItemAudioPopupSmartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioItemPopupNote;

  @NonNull
  public final TextView audioItemPopupTime;

  private ItemAudioPopupSmartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioItemPopupNote, @NonNull TextView audioItemPopupTime) {
    this.rootView = rootView;
    this.audioItemPopupNote = audioItemPopupNote;
    this.audioItemPopupTime = audioItemPopupTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPopupSmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPopupSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets inflation use the parent's layout parameters without adding
    // the view. The explicit addView below does the adding, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_audio_popup_smart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPopupSmartBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, note then time. The first null breaks out with id still set to the
    // missing view, so the thrown message names that resource.
    missingId: {
      id = R.id.audio_item_popup_note;
      TextView audioItemPopupNote = ViewBindings.findChildViewById(rootView, id);
      if (audioItemPopupNote == null) {
        break missingId;
      }

      id = R.id.audio_item_popup_time;
      TextView audioItemPopupTime = ViewBindings.findChildViewById(rootView, id);
      if (audioItemPopupTime == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ItemAudioPopupSmartBinding((LinearLayout) rootView, audioItemPopupNote,
          audioItemPopupTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

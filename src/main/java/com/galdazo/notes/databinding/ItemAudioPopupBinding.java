/*
 * Binds the item_audio_popup layout. inflate creates the view tree and passes it to bind, which
 * looks up the two required TextViews by id and wraps them, with the LinearLayout root, in a
 * holder of final references. Callers read the public fields and getRoot, and the class keeps no
 * other state.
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
 * {@link ViewBinding} implementation for {@code R.layout.item_audio_popup}.
 */
@SuppressWarnings("ALL")
public final class ItemAudioPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioItemPopupNote;

  @NonNull
  public final TextView audioItemPopupPage;

  private ItemAudioPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioItemPopupNote, @NonNull TextView audioItemPopupPage) {
    this.rootView = rootView;
    this.audioItemPopupNote = audioItemPopupNote;
    this.audioItemPopupPage = audioItemPopupPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the parent supply layout parameters, while
    // the add below happens only on request. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id set to the first
    // absent view. If the note view exists but the page view does not, the message names
    // audio_item_popup_page.
    missingId: {
      id = R.id.audio_item_popup_note;
      TextView audioItemPopupNote = ViewBindings.findChildViewById(rootView, id);
      if (audioItemPopupNote == null) {
        break missingId;
      }

      id = R.id.audio_item_popup_page;
      TextView audioItemPopupPage = ViewBindings.findChildViewById(rootView, id);
      if (audioItemPopupPage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ItemAudioPopupBinding((LinearLayout) rootView, audioItemPopupNote,
          audioItemPopupPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

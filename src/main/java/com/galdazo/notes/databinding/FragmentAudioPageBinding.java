/*
 * Holds typed references to the cancel button, list and header text view of the
 * fragment_audio_page layout, so callers look them up only once. Both inflate overloads inflate
 * the layout and hand the root to bind, and bind can also be called on a view that is already
 * inflated. The constructor is private and only bind calls it, so every instance holds all three
 * views non-null.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentAudioPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton audioPageCancel;

  @NonNull
  public final RecyclerView audioPageList;

  @NonNull
  public final MaterialTextView audioToolbarHeader;

  private FragmentAudioPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton audioPageCancel, @NonNull RecyclerView audioPageList,
      @NonNull MaterialTextView audioToolbarHeader) {
    this.rootView = rootView;
    this.audioPageCancel = audioPageCancel;
    this.audioPageList = audioPageList;
    this.audioToolbarHeader = audioToolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater returns the layout's own root rather than the parent, while
    // the parent still supplies layout params. When attachToParent is set, the root is added to
    // the parent afterwards.
    View root = inflater.inflate(R.layout.fragment_audio_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a failed lookup breaks out with the id
    // of the first missing view still held. The error message then names the view that is absent.
    missingId: {
      id = R.id.audio_page_cancel;
      MaterialButton audioPageCancel = ViewBindings.findChildViewById(rootView, id);
      if (audioPageCancel == null) {
        break missingId;
      }

      id = R.id.audio_page_list;
      RecyclerView audioPageList = ViewBindings.findChildViewById(rootView, id);
      if (audioPageList == null) {
        break missingId;
      }

      id = R.id.audioToolbarHeader;
      MaterialTextView audioToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (audioToolbarHeader == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAudioPageBinding((ConstraintLayout) rootView, audioPageCancel,
          audioPageList, audioToolbarHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

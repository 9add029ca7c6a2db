/*
 * Binds popup_sync, a LinearLayout root with an ImageView and a TextView found by the ids
 * imgPointer and textTutorial. inflate produces the tree, and bind checks for both children in
 * turn. A missing child throws with that id's name instead of yielding a half-filled binding.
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

public final class PopupSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPointer;

  @NonNull
  public final TextView textTutorial;

  private PopupSyncBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPointer,
      @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.imgPointer = imgPointer;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates popup_sync detached; the manual addView runs only for attachToParent true and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.popup_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSyncBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // imgPointer is checked first, then textTutorial. id is updated before each lookup, so a break
    // reports exactly the view that failed.
    missingId: {
      id = R.id.imgPointer;
      ImageView imgPointer = ViewBindings.findChildViewById(rootView, id);
      if (imgPointer == null) {
        break missingId;
      }

      id = R.id.textTutorial;
      TextView textTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textTutorial == null) {
        break missingId;
      }

      // The root cast requires popup_sync's top view to be a LinearLayout.
      return new PopupSyncBinding((LinearLayout) rootView, imgPointer, textTutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

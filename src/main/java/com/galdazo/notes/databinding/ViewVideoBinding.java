/*
 * Binds the video player layout: a ConstraintLayout whose children include a play button image, a
 * seek bar, start and end text labels, a speed label, four speed buttons, a
 * MaterialButtonToggleGroup and a plain View under the ID viewPlayer. bind resolves all eleven
 * children by ID in a fixed order and either returns a fully populated instance or throws naming
 * the first one missing. inflate only builds the tree and delegates to bind, so views found by
 * another route can be bound directly.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.galdazo.notes.R;

public final class ViewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vdBtnPlay;

  @NonNull
  public final AppCompatSeekBar vdSeek;

  @NonNull
  public final TextView vdSpeed;

  @NonNull
  public final MaterialButton vdSpeed1;

  @NonNull
  public final MaterialButton vdSpeed2;

  @NonNull
  public final MaterialButton vdSpeed4;

  @NonNull
  public final MaterialButton vdSpeed8;

  @NonNull
  public final MaterialButtonToggleGroup vdSpeedToggle;

  @NonNull
  public final TextView vdTextEnd;

  @NonNull
  public final TextView vdTextStart;

  /**
   * Held only as View, so the binding does not depend on the concrete class of this child.
   */
  @NonNull
  public final View viewPlayer;

  /**
   * Private, so an instance comes only from bind, after every child has been checked for null.
   */
  private ViewVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView vdBtnPlay,
      @NonNull AppCompatSeekBar vdSeek, @NonNull TextView vdSpeed,
      @NonNull MaterialButton vdSpeed1, @NonNull MaterialButton vdSpeed2,
      @NonNull MaterialButton vdSpeed4, @NonNull MaterialButton vdSpeed8,
      @NonNull MaterialButtonToggleGroup vdSpeedToggle, @NonNull TextView vdTextEnd,
      @NonNull TextView vdTextStart, @NonNull View viewPlayer) {
    this.rootView = rootView;
    this.vdBtnPlay = vdBtnPlay;
    this.vdSeek = vdSeek;
    this.vdSpeed = vdSpeed;
    this.vdSpeed1 = vdSpeed1;
    this.vdSpeed2 = vdSpeed2;
    this.vdSpeed4 = vdSpeed4;
    this.vdSpeed8 = vdSpeed8;
    this.vdSpeedToggle = vdSpeedToggle;
    this.vdTextEnd = vdTextEnd;
    this.vdTextStart = vdTextStart;
    this.viewPlayer = viewPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when the caller asks to attach; the attach happens below
    // so the returned root is the layout itself and not the parent.
    View root = inflater.inflate(R.layout.view_video, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run in declaration order; for example, if only vdSeek is absent,
    // vdBtnPlay resolves, the second lookup breaks out, and the error names vdSeek even though the
    // later children were never checked.
    missingId: {
      id = R.id.vdBtnPlay;
      ImageView vdBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (vdBtnPlay == null) {
        break missingId;
      }

      id = R.id.vdSeek;
      AppCompatSeekBar vdSeek = ViewBindings.findChildViewById(rootView, id);
      if (vdSeek == null) {
        break missingId;
      }

      id = R.id.vdSpeed;
      TextView vdSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vdSpeed == null) {
        break missingId;
      }

      id = R.id.vdSpeed1;
      // The lookup itself does not check the class; a child of another type with this ID fails
      // with ClassCastException at this assignment.
      MaterialButton vdSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (vdSpeed1 == null) {
        break missingId;
      }

      id = R.id.vdSpeed2;
      MaterialButton vdSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (vdSpeed2 == null) {
        break missingId;
      }

      id = R.id.vdSpeed4;
      MaterialButton vdSpeed4 = ViewBindings.findChildViewById(rootView, id);
      if (vdSpeed4 == null) {
        break missingId;
      }

      id = R.id.vdSpeed8;
      MaterialButton vdSpeed8 = ViewBindings.findChildViewById(rootView, id);
      if (vdSpeed8 == null) {
        break missingId;
      }

      id = R.id.vdSpeedToggle;
      MaterialButtonToggleGroup vdSpeedToggle = ViewBindings.findChildViewById(rootView, id);
      if (vdSpeedToggle == null) {
        break missingId;
      }

      id = R.id.vdTextEnd;
      TextView vdTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (vdTextEnd == null) {
        break missingId;
      }

      id = R.id.vdTextStart;
      TextView vdTextStart = ViewBindings.findChildViewById(rootView, id);
      if (vdTextStart == null) {
        break missingId;
      }

      id = R.id.viewPlayer;
      View viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      // The references are final and captured once, so the binding keeps pointing at these views
      // even if the hierarchy changes later.
      return new ViewVideoBinding((ConstraintLayout) rootView, vdBtnPlay, vdSeek, vdSpeed,
          vdSpeed1, vdSpeed2, vdSpeed4, vdSpeed8, vdSpeedToggle, vdTextEnd, vdTextStart, viewPlayer
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException, so callers catching that type
    // will also catch this layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

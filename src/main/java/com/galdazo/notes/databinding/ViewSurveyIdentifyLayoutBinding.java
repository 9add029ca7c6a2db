/*
 * Binds the survey identify layout, a ConstraintLayout with two AppCompatImageViews and a
 * TextView, to typed fields. The inflate overloads produce the root view and defer to bind, which
 * resolves check, image and title in that order and fails on the first ID it cannot find, so
 * callers never receive a partly bound instance.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class ViewSurveyIdentifyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView check;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  private ViewSurveyIdentifyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView check, @NonNull AppCompatImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSurveyIdentifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSurveyIdentifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_survey_identify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSurveyIdentifyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return to the throw; for example, if check and image
    // resolve but title does not, id is R.id.title when the error message is built.
    missingId: {
      id = R.id.check;
      AppCompatImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ViewSurveyIdentifyLayoutBinding((ConstraintLayout) rootView, check, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

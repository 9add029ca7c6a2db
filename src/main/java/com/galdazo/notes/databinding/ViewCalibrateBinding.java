/*
 * Holds typed references to the calibration layout: a PressGraphView and two TextViews under a
 * ConstraintLayout root. inflate inflates the layout and hands the root to bind. bind resolves
 * each child by id and throws NullPointerException naming the first id it cannot find.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.PressGraphView;
import com.galdazo.notes.R;

public final class ViewCalibrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressGraphView pressGraphView;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  private ViewCalibrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressGraphView pressGraphView, @NonNull TextView textView7,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.pressGraphView = pressGraphView;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalibrateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalibrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and added by hand, so the binding's root is the
    // inflated view; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_calibrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalibrateBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error after a break can name the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.press_graph_view;
      PressGraphView pressGraphView = ViewBindings.findChildViewById(rootView, id);
      if (pressGraphView == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view.
      return new ViewCalibrateBinding((ConstraintLayout) rootView, pressGraphView, textView7,
          textView8);
    }
    // Reached only through a break; getResourceName turns the int id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

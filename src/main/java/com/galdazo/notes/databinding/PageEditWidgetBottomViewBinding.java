/*
 * Holds typed references to the five required child views of the page_edit_widget_bottom_view
 * layout, under a FrameLayout root. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing root to bind. Both paths end in bind, which looks up each view by
 * id and builds the holder. If a view is missing, bind throws an exception that names the first id
 * it could not find.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class PageEditWidgetBottomViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView pageeditwidgetColorPicker;

  @NonNull
  public final MaterialCardView pageeditwidgetColors;

  @NonNull
  public final MaterialTextView textIntro;

  @NonNull
  public final ImageView toolBrush;

  @NonNull
  public final ImageView toolPen;

  private PageEditWidgetBottomViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView pageeditwidgetColorPicker, @NonNull MaterialCardView pageeditwidgetColors,
      @NonNull MaterialTextView textIntro, @NonNull ImageView toolBrush,
      @NonNull ImageView toolPen) {
    this.rootView = rootView;
    this.pageeditwidgetColorPicker = pageeditwidgetColorPicker;
    this.pageeditwidgetColors = pageeditwidgetColors;
    this.textIntro = textIntro;
    this.toolBrush = toolBrush;
    this.toolPen = toolPen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageEditWidgetBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageEditWidgetBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // parameters. The view is then added by hand, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.page_edit_widget_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageEditWidgetBottomViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks out of the labelled block with id still holding the id that failed,
    // skipping the constructor. Views after it are not checked.
    missingId: {
      id = R.id.pageeditwidget_color_picker;
      ImageView pageeditwidgetColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (pageeditwidgetColorPicker == null) {
        break missingId;
      }

      id = R.id.pageeditwidget_colors;
      MaterialCardView pageeditwidgetColors = ViewBindings.findChildViewById(rootView, id);
      if (pageeditwidgetColors == null) {
        break missingId;
      }

      id = R.id.textIntro;
      MaterialTextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.toolBrush;
      ImageView toolBrush = ViewBindings.findChildViewById(rootView, id);
      if (toolBrush == null) {
        break missingId;
      }

      id = R.id.toolPen;
      ImageView toolPen = ViewBindings.findChildViewById(rootView, id);
      if (toolPen == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here.
      return new PageEditWidgetBottomViewBinding((FrameLayout) rootView,
          pageeditwidgetColorPicker, pageeditwidgetColors, textIntro, toolBrush, toolPen);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to an event header layout: a MaterialCardView root with arrow and
 * calendar-detection images plus date, name and time texts. inflate inflates the layout and passes
 * the root to bind. bind resolves the five children by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galdazo.notes.R;

public final class ViewEventHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView calendarDetection;

  @NonNull
  public final AppCompatTextView eventDate;

  @NonNull
  public final AppCompatTextView eventName;

  @NonNull
  public final AppCompatTextView eventTime;

  private ViewEventHeaderBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView arrow,
      @NonNull AppCompatImageView calendarDetection, @NonNull AppCompatTextView eventDate,
      @NonNull AppCompatTextView eventName, @NonNull AppCompatTextView eventTime) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.calendarDetection = calendarDetection;
    this.eventDate = eventDate;
    this.eventName = eventName;
    this.eventTime = eventTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand, so the binding's root is the card
    // itself; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.view_event_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventHeaderBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress so that, after a break, the error
    // can name the missing view.
    int id;
    // The order is arrow, calendarDetection, eventDate, eventName, eventTime; for example, if
    // eventDate and eventTime were both absent, only eventDate's id is reported.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.calendarDetection;
      AppCompatImageView calendarDetection = ViewBindings.findChildViewById(rootView, id);
      if (calendarDetection == null) {
        break missingId;
      }

      id = R.id.eventDate;
      AppCompatTextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.eventName;
      AppCompatTextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.eventTime;
      AppCompatTextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      // Reached only after all five lookups found a view.
      return new ViewEventHeaderBinding((MaterialCardView) rootView, arrow, calendarDetection,
          eventDate, eventName, eventTime);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

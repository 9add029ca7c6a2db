/*
 * Declares the data binding type for item_calendar_popup_manage_calendars, which exposes one
 * MaterialButton named manageCalendarsButton. Each public non-deprecated factory adds
 * DataBindingUtil's default component and calls a deprecated overload. That overload passes
 * R.layout.item_calendar_popup_manage_calendars to ViewDataBinding's inflateInternal or bind. The
 * class is abstract, so the object returned is a subclass that sets the button through the
 * protected constructor.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public abstract class ItemCalendarPopupManageCalendarsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton manageCalendarsButton;

  protected ItemCalendarPopupManageCalendarsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton manageCalendarsButton) {
    // The component, root and local field count go to ViewDataBinding before the button is stored;
    // ItemCalendarPopupManageCalendarsBindingImpl passes a count of 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.manageCalendarsButton = manageCalendarsButton;
  }

  @NonNull
  public static ItemCalendarPopupManageCalendarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupManageCalendarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged, so whether the view joins root follows
    // LayoutInflater's handling of those two values.
    return ViewDataBinding.<ItemCalendarPopupManageCalendarsBinding>inflateInternal(inflater, R.layout.item_calendar_popup_manage_calendars, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCalendarPopupManageCalendarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupManageCalendarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so it carries no container layout
    // parameters until a caller adds it somewhere.
    return ViewDataBinding.<ItemCalendarPopupManageCalendarsBinding>inflateInternal(inflater, R.layout.item_calendar_popup_manage_calendars, null, false, component);
  }

  @NonNull
  public static ItemCalendarPopupManageCalendarsBinding bind(@NonNull View view) {
    // The default component from DataBindingUtil stands in for an explicit one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(View)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupManageCalendarsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for this view and layout id, and the
    // cast expects it to be of this type.
    return (ItemCalendarPopupManageCalendarsBinding)bind(component, view, R.layout.item_calendar_popup_manage_calendars);
  }
}

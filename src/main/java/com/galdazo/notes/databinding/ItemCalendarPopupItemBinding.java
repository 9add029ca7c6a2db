/*
 * Declares the data binding type for item_calendar_popup_item, which holds a color image and a
 * MaterialButton named tvTitle. The three-argument inflate, the one-argument inflate and
 * bind(View) each add DataBindingUtil's default component. They then delegate to a deprecated
 * overload that names R.layout.item_calendar_popup_item and calls ViewDataBinding's
 * inflateInternal or bind, which returns the binding for this layout.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public abstract class ItemCalendarPopupItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCalendarColor;

  @NonNull
  public final MaterialButton tvTitle;

  protected ItemCalendarPopupItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCalendarColor, MaterialButton tvTitle) {
    // The base constructor receives the component, root and local field count first; the two views
    // are stored afterward in final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCalendarColor = ivCalendarColor;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemCalendarPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged, so attachment follows LayoutInflater's rules
    // for the given parent.
    return ViewDataBinding.<ItemCalendarPopupItemBinding>inflateInternal(inflater, R.layout.item_calendar_popup_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCalendarPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root gets no layout parameters from a
    // container.
    return ViewDataBinding.<ItemCalendarPopupItemBinding>inflateInternal(inflater, R.layout.item_calendar_popup_item, null, false, component);
  }

  @NonNull
  public static ItemCalendarPopupItemBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, so callers without a custom component need only
    // the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(View)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding found for this view and layout id is of this type.
    return (ItemCalendarPopupItemBinding)bind(component, view, R.layout.item_calendar_popup_item);
  }
}

/*
 * Declares the data binding type for item_calendar_popup_section, whose only exposed view is the
 * MaterialButton tvTitle. The non-deprecated inflate and bind overloads add DataBindingUtil's
 * default component and forward to deprecated overloads. Those pass
 * R.layout.item_calendar_popup_section to ViewDataBinding's inflateInternal or bind. The class is
 * abstract, so the returned object is a subclass that fills tvTitle through the protected
 * constructor.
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

public abstract class ItemCalendarPopupSectionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton tvTitle;

  protected ItemCalendarPopupSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton tvTitle) {
    // The base constructor takes the component, root and local field count;
    // ItemCalendarPopupSectionBindingImpl passes 0 for the count.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemCalendarPopupSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded untouched, so attachment follows LayoutInflater's
    // behavior for that pair.
    return ViewDataBinding.<ItemCalendarPopupSectionBinding>inflateInternal(inflater, R.layout.item_calendar_popup_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCalendarPopupSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, leaving layout parameters for
    // whichever container later receives it.
    return ViewDataBinding.<ItemCalendarPopupSectionBinding>inflateInternal(inflater, R.layout.item_calendar_popup_section, null, false, component);
  }

  @NonNull
  public static ItemCalendarPopupSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(View)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding that ViewDataBinding finds for this view and layout id to be of
    // this type.
    return (ItemCalendarPopupSectionBinding)bind(component, view, R.layout.item_calendar_popup_section);
  }
}

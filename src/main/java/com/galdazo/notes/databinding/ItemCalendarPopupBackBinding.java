/*
 * Declares the data binding type for item_calendar_popup_back, which exposes a single
 * MaterialButton. Every inflate and bind overload ends in the ViewDataBinding helpers with
 * R.layout.item_calendar_popup_back. The non-deprecated overloads only add DataBindingUtil's
 * default component and delegate to the deprecated ones. The class is abstract, so the object
 * those helpers return is a subclass that fills backButton through the protected constructor.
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

public abstract class ItemCalendarPopupBackBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backButton;

  protected ItemCalendarPopupBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backButton) {
    // _localFieldCount is handed to ViewDataBinding unchanged; ItemCalendarPopupBackBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }

  @NonNull
  public static ItemCalendarPopupBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through, so whether the view is added to root follows
    // LayoutInflater's rules. inflateInternal then ties the result to this layout id.
    return ViewDataBinding.<ItemCalendarPopupBackBinding>inflateInternal(inflater, R.layout.item_calendar_popup_back, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCalendarPopupBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the returned root gets no layout parameters
    // from a container.
    return ViewDataBinding.<ItemCalendarPopupBackBinding>inflateInternal(inflater, R.layout.item_calendar_popup_back, null, false, component);
  }

  @NonNull
  public static ItemCalendarPopupBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(View)
   */
  @NonNull
  @Deprecated
  public static ItemCalendarPopupBackBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind finds the binding for the view under this layout id, and the
    // cast assumes it is of this type.
    return (ItemCalendarPopupBackBinding)bind(component, view, R.layout.item_calendar_popup_back);
  }
}

/*
 * Abstract binding for the pen-register start layout, exposing its next button, pager and included
 * toolbar binding as public final fields. Every inflate and bind factory passes the layout id to
 * the data binding library. The overloads without a component pass DataBindingUtil's default one.
 * The library's mapper picks the concrete subclass from the layout id.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.galdazo.notes.R;

public abstract class FragmentPenRegisterStartBinding extends ViewDataBinding {
  @NonNull
  public final Button prStartBtnNext;

  @NonNull
  public final ViewPager2 prStartPager;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Fields are set once here from views the subclass has already looked up. The local field count
   * goes straight to ViewDataBinding.
   */
  protected FragmentPenRegisterStartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button prStartBtnNext, ViewPager2 prStartPager,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prStartBtnNext = prStartBtnNext;
    this.prStartPager = prStartPager;
    this.toolbar = toolbar;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. When it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentPenRegisterStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenRegisterStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPenRegisterStartBinding>inflateInternal(inflater, R.layout.fragment_pen_register_start, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenRegisterStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenRegisterStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is not attached and gets no layout parameters from a container.
    return ViewDataBinding.<FragmentPenRegisterStartBinding>inflateInternal(inflater, R.layout.fragment_pen_register_start, null, false, component);
  }

  public static FragmentPenRegisterStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPenRegisterStartBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPenRegisterStartBinding)bind(component, view, R.layout.fragment_pen_register_start);
  }
}

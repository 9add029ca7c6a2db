/*
 * Declares the binding type for the pen register-fail layout. It exposes two buttons, two text
 * views and the included toolbar binding as final fields, and holds two click listeners as
 * @Bindable values whose abstract setters a subclass implements. Static inflate and bind methods
 * create the binding for R.layout.fragment_pen_register_fail or attach it to a view already
 * inflated from that layout, and the shorter overloads pass the default binding component.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public abstract class FragmentPenRegisterFailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton prSearchFailBtnStop;

  @NonNull
  public final MaterialButton prSearchFailShowMeHow;

  @NonNull
  public final TextView prSearchFailTextSubtitle;

  @NonNull
  public final TextView prSearchFailTextTitle;

  /**
   * The toolbar is a binding object for an included layout, not a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Holds the start-search listener; it stays null until a setter stores one.
   */
  @Bindable
  protected android.view.View.OnClickListener mOnStartSearch;

  @Bindable
  protected android.view.View.OnClickListener mOnShowMeHow;

  protected FragmentPenRegisterFailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton prSearchFailBtnStop,
      MaterialButton prSearchFailShowMeHow, TextView prSearchFailTextSubtitle,
      TextView prSearchFailTextTitle, ToolbarBinding toolbar) {
    // _localFieldCount from the subclass sizes the set of fields the binding observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.prSearchFailBtnStop = prSearchFailBtnStop;
    this.prSearchFailShowMeHow = prSearchFailShowMeHow;
    this.prSearchFailTextSubtitle = prSearchFailTextSubtitle;
    this.prSearchFailTextTitle = prSearchFailTextTitle;
    this.toolbar = toolbar;
  }

  /**
   * An implementation decides how a new listener reaches the views.
   */
  public abstract void setOnStartSearch(@Nullable android.view.View.OnClickListener OnStartSearch);

  @Nullable
  public android.view.View.OnClickListener getOnStartSearch() {
    return mOnStartSearch;
  }

  public abstract void setOnShowMeHow(@Nullable android.view.View.OnClickListener OnShowMeHow);

  @Nullable
  public android.view.View.OnClickListener getOnShowMeHow() {
    return mOnShowMeHow;
  }

  @NonNull
  public static FragmentPenRegisterFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenRegisterFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout for the given parent, attaching it only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<FragmentPenRegisterFailBinding>inflateInternal(inflater, R.layout.fragment_pen_register_fail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenRegisterFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenRegisterFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentPenRegisterFailBinding>inflateInternal(inflater, R.layout.fragment_pen_register_fail, null, false, component);
  }

  @NonNull
  public static FragmentPenRegisterFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenRegisterFailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to have been inflated from fragment_pen_register_fail.
    return (FragmentPenRegisterFailBinding)bind(component, view, R.layout.fragment_pen_register_fail);
  }
}

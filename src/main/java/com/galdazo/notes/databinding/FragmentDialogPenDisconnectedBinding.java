/*
 * Declares the data-binding base type for the pen-disconnected dialog. It has three view fields
 * and three bindable variables: two click listeners and a Boolean load flag, whose setters the
 * subclass implements. Unlike the plain view bindings, inflating and binding are handed to
 * ViewDataBinding and DataBindingUtil rather than done with id lookups here. Each non-deprecated
 * entry point passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart, so both
 * paths end in inflateInternal or bind with this layout id.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public abstract class FragmentDialogPenDisconnectedBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton pemPenDisconnectedConnectAgainBtn;

  @NonNull
  public final MaterialTextView penPenDisconnectedTitle;

  @NonNull
  public final ProgressBar penProgress;

  /**
   * Written by the subclass setter and read back by the getter below; null is allowed.
   */
  @Bindable
  protected View.OnClickListener mOnConnectAgain;

  @Bindable
  protected View.OnClickListener mOnConnectNew;

  /**
   * Boxed, so it can hold null until a value is set; readers have to handle that case when
   * unboxing.
   */
  @Bindable
  protected Boolean mOnLoad;

  /**
   * The view arguments are handed in by the subclass, which takes them from its mapped bindings
   * array; _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FragmentDialogPenDisconnectedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton pemPenDisconnectedConnectAgainBtn,
      MaterialTextView penPenDisconnectedTitle, ProgressBar penProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pemPenDisconnectedConnectAgainBtn = pemPenDisconnectedConnectAgainBtn;
    this.penPenDisconnectedTitle = penPenDisconnectedTitle;
    this.penProgress = penProgress;
  }

  public abstract void setOnLoad(@Nullable Boolean onLoad);

  @Nullable
  public View.OnClickListener getOnConnectAgain() {
    return mOnConnectAgain;
  }

  public abstract void setOnConnectAgain(@Nullable View.OnClickListener onConnectAgain);

  @Nullable
  public View.OnClickListener getOnConnectNew() {
    return mOnConnectNew;
  }

  public abstract void setOnConnectNew(@Nullable View.OnClickListener onConnectNew);

  @Nullable
  public Boolean getOnLoad() {
    return mOnLoad;
  }

  @NonNull
  public static FragmentDialogPenDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so this gives the same result as calling the deprecated
    // overload with getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_pen_disconnected,
   * root, attachToRoot, component) instead.
   */
  @Deprecated
  @NonNull
  public static FragmentDialogPenDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id with the given parent and attach flag and returns
    // the binding for it; the type argument fixes the result type.
    return ViewDataBinding.<FragmentDialogPenDisconnectedBinding>inflateInternal(inflater, R.layout.fragment_dialog_pen_disconnected, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogPenDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_pen_disconnected,
   * null, false, component) instead.
   */
  @Deprecated
  @NonNull
  public static FragmentDialogPenDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned binding's root is not attached to anything.
    return ViewDataBinding.<FragmentDialogPenDisconnectedBinding>inflateInternal(inflater, R.layout.fragment_dialog_pen_disconnected, null, false, component);
  }

  @NonNull
  public static FragmentDialogPenDisconnectedBinding bind(@NonNull View view) {
    // Same as the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component) instead.
   */
  @Deprecated
  public static FragmentDialogPenDisconnectedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the inherited static bind with this layout id; the cast narrows its result to
    // this type.
    return (FragmentDialogPenDisconnectedBinding)bind(component, view, R.layout.fragment_dialog_pen_disconnected);
  }
}

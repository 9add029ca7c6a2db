/*
 * Abstract data binding for the toolbar layout, which the pen-register search and start bindings
 * include and refresh from their own passes. It exposes the cancel and title text views and keeps
 * the isTransparent value in mIsTransparent. setIsTransparent is left to the concrete subclass,
 * and getIsTransparent reads the field back.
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

import com.galdazo.notes.R;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final TextView toolbarCancel;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected boolean mIsTransparent;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView toolbarCancel, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarCancel = toolbarCancel;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setIsTransparent(boolean isTransparent);

  public boolean getIsTransparent() {
    return mIsTransparent;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library's mapper picks the concrete class from the toolbar layout id.
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, component);
  }

  /**
   * Passes DataBindingUtil's default component, which is null unless the app sets one.
   */
  public static ToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarBinding)bind(component, view, R.layout.toolbar);
  }
}

/*
 * Declares the fragment_pen_naming binding, with a name input field and its layout, a description
 * text, a progress bar, and a nested ToolbarBinding for the included toolbar. It carries four
 * bindable variables: the pen being named, a back click listener, and two Boolean flags named
 * onLoad and isHome. Subclasses implement the setters, while the getters here return the stored
 * fields. The static inflate and bind overloads build an instance from a new inflation or from an
 * existing view, using the default component when none is given.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;

public abstract class FragmentPenNamingBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText penNameEditName;

  @NonNull
  public final TextInputLayout penNameEditNameLayout;

  @NonNull
  public final TextView penNameTextDesc;

  @NonNull
  public final ProgressBar settingsProgress;

  /**
   * Bindable pen that the getter returns; it is null until a subclass setter stores one.
   */
  @Bindable
  protected Pen mPen;

  /**
   * Stored listener object, read back by getBackOnClick.
   */
  @Nullable
  @Bindable
  protected View.OnClickListener mBackOnClick;

  /**
   * Boxed Boolean, so it can be null as well as true or false, and callers reading it must allow
   * for null.
   */
  @Nullable
  @Bindable
  protected Boolean mOnLoad;

  /**
   * Boxed Boolean like mOnLoad, so null is a possible third state alongside true and false.
   */
  @Nullable
  @Bindable
  protected Boolean mIsHome;

  /**
   * Binding of the included toolbar layout, which gives access to its own views through that
   * binding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The toolbar arrives as a ready binding object, not a raw view, and is stored alongside the
   * plain views.
   */
  protected FragmentPenNamingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText penNameEditName, TextInputLayout penNameEditNameLayout,
      TextView penNameTextDesc, ProgressBar settingsProgress, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.penNameEditName = penNameEditName;
    this.penNameEditNameLayout = penNameEditNameLayout;
    this.penNameTextDesc = penNameTextDesc;
    this.settingsProgress = settingsProgress;
    this.toolbar = toolbar;
  }

  /**
   * The implementing class decides how a new pen updates the views.
   */
  public abstract void setPen(@Nullable Pen pen);

  @Nullable
  public Pen getPen() {
    return mPen;
  }

  public abstract void setBackOnClick(@Nullable View.OnClickListener backOnClick);

  @Nullable
  public View.OnClickListener getBackOnClick() {
    return mBackOnClick;
  }

  /**
   * Accepts null as well as true and false, matching the boxed field type.
   */
  public abstract void setOnLoad(@Nullable Boolean onLoad);

  @Nullable
  public Boolean getOnLoad() {
    return mOnLoad;
  }

  public abstract void setIsHome(@Nullable Boolean isHome);

  @Nullable
  public Boolean getIsHome() {
    return mIsHome;
  }

  @NonNull
  public static FragmentPenNamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenNamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads funnel into inflateInternal with fragment_pen_naming.
    return ViewDataBinding.<FragmentPenNamingBinding>inflateInternal(inflater, R.layout.fragment_pen_naming, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenNamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenNamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is returned without a parent.
    return ViewDataBinding.<FragmentPenNamingBinding>inflateInternal(inflater, R.layout.fragment_pen_naming, null, false, component);
  }

  public static FragmentPenNamingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPenNamingBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding attached to an existing view under this layout id and casts it to this
    // type.
    return (FragmentPenNamingBinding)bind(component, view, R.layout.fragment_pen_naming);
  }
}

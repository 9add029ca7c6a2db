/*
 * Declares the data-binding contract for the view_memu_btn layout: two direct widget references,
 * eleven bindable values and a getter for each. Every setter is abstract, so storing a value and
 * refreshing the views is left to a subclass, while the getters only return the last stored value.
 * Static inflate and bind overloads create or attach an instance through the data-binding runtime,
 * using the default binding component unless one is passed in.
 */
package com.galdazo.notes.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public abstract class ViewMemuBtnBinding extends ViewDataBinding {
  @NonNull
  public final Spinner menubtnSpinner;

  @NonNull
  public final Switch menubtnSwitcher;

  /**
   * The bindable values are all nullable boxed or reference types. Each stays null until its
   * setter runs, so every getter may return null.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected Integer mTitleColor;

  @Bindable
  protected String mDesc;

  @Bindable
  protected Drawable mRightIcon;

  @Bindable
  protected Drawable mLeftIcon;

  @Bindable
  protected Boolean mNotify;

  @Bindable
  protected String mNavText;

  @Bindable
  protected Boolean mIsSwitchMode;

  @Bindable
  protected Boolean mIsChecked;

  @Bindable
  protected Boolean mIsSpinner;

  @Bindable
  protected Boolean mIsStatus;

  /**
   * _localFieldCount is handed straight to ViewDataBinding. The spinner and switch are supplied by
   * the subclass, which takes them from the inflated layout's mapped views.
   */
  protected ViewMemuBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner menubtnSpinner, Switch menubtnSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menubtnSpinner = menubtnSpinner;
    this.menubtnSwitcher = menubtnSwitcher;
  }

  /**
   * The shown subclass implements each setter the same way: it stores the value, marks a dirty
   * bit, notifies property listeners and requests a rebind.
   */
  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTitleColor(@Nullable Integer TitleColor);

  @Nullable
  public Integer getTitleColor() {
    return mTitleColor;
  }

  public abstract void setDesc(@Nullable String Desc);

  @Nullable
  public String getDesc() {
    return mDesc;
  }

  public abstract void setRightIcon(@Nullable Drawable RightIcon);

  @Nullable
  public Drawable getRightIcon() {
    return mRightIcon;
  }

  public abstract void setLeftIcon(@Nullable Drawable LeftIcon);

  @Nullable
  public Drawable getLeftIcon() {
    return mLeftIcon;
  }

  public abstract void setNotify(@Nullable Boolean Notify);

  @Nullable
  public Boolean getNotify() {
    return mNotify;
  }

  public abstract void setNavText(@Nullable String NavText);

  @Nullable
  public String getNavText() {
    return mNavText;
  }

  public abstract void setIsSwitchMode(@Nullable Boolean IsSwitchMode);

  @Nullable
  public Boolean getIsSwitchMode() {
    return mIsSwitchMode;
  }

  public abstract void setIsChecked(@Nullable Boolean IsChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setIsSpinner(@Nullable Boolean IsSpinner);

  @Nullable
  public Boolean getIsSpinner() {
    return mIsSpinner;
  }

  public abstract void setIsStatus(@Nullable Boolean IsStatus);

  @Nullable
  public Boolean getIsStatus() {
    return mIsStatus;
  }

  @NonNull
  public static ViewMemuBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component. root and
    // attachToRoot are passed on unchanged to inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewMemuBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the runtime which layout to inflate, and the result is typed as this
    // binding.
    return ViewDataBinding.<ViewMemuBtnBinding>inflateInternal(inflater, R.layout.view_memu_btn, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMemuBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view tree
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewMemuBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here is what leaves the new view unattached for the no-parent
    // overload above.
    return ViewDataBinding.<ViewMemuBtnBinding>inflateInternal(inflater, R.layout.view_memu_btn, null, false, component);
  }

  @NonNull
  public static ViewMemuBtnBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, again with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewMemuBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime's result for the view_memu_btn layout id is cast to this type, so the view must
    // come from that layout.
    return (ViewMemuBtnBinding)bind(component, view, R.layout.view_memu_btn);
  }
}

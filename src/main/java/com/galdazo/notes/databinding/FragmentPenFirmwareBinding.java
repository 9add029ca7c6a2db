/*
 * Declares the typed views and bindable state of the pen-firmware screen's data-binding layout,
 * leaving the rebinding work to a subclass. Callers get an instance through inflate or bind, both
 * of which hand this layout resource to the data-binding library. They then push state in through
 * the abstract setters. The getters return whatever the implementing setters last stored in the
 * protected m-fields. Overloads without a component argument pass the default binding component,
 * and those taking one are deprecated.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;
import com.galdazo.notes.ui.component.MenuBtnView;
import com.galdazo.notes.ui.component.MenuBtnViewListener;

public abstract class FragmentPenFirmwareBinding extends ViewDataBinding {
  /**
   * The view fields are final and public, assigned once from the views the subclass locates at
   * construction.
   */
  @NonNull
  public final ProgressBar fwProgressCheck;

  @NonNull
  public final MenuBtnView fwSetting;

  @NonNull
  public final TextView fwTextCheck;

  @NonNull
  public final TextView fwTextProgress;

  @NonNull
  public final TextView fwTextSettings;

  @NonNull
  public final TextView fwTextUpdate;

  @NonNull
  public final TextView fwTextUpgrade;

  @NonNull
  public final TextView fwTextVersion;

  @NonNull
  public final ProgressBar penProgress;

  @NonNull
  public final ProgressBar settingsProgress;

  /**
   * Each m-field starts null and is written only by the subclass setters, so a null getter result
   * means the variable was never set or was set to null.
   */
  @Bindable
  protected Boolean mIsFwCheck;

  @Bindable
  protected Integer mFileProgress;

  @Bindable
  protected Boolean mOnLoad;

  @Bindable
  protected Boolean mIsUpgrade;

  @Bindable
  protected OnClickListener mOnCheckFirmware;

  @Bindable
  protected Pen mPen;

  @Bindable
  protected MenuBtnViewListener mOnFwAutoUpdateListener;

  @Bindable
  protected String mOnlineFwVersion;

  /**
   * _localFieldCount tells the base class how many observable local fields the subclass tracks;
   * the views are stored exactly as passed.
   */
  protected FragmentPenFirmwareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar fwProgressCheck, MenuBtnView fwSetting, TextView fwTextCheck,
      TextView fwTextProgress, TextView fwTextSettings, TextView fwTextUpdate,
      TextView fwTextUpgrade, TextView fwTextVersion, ProgressBar penProgress,
      ProgressBar settingsProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fwProgressCheck = fwProgressCheck;
    this.fwSetting = fwSetting;
    this.fwTextCheck = fwTextCheck;
    this.fwTextProgress = fwTextProgress;
    this.fwTextSettings = fwTextSettings;
    this.fwTextUpdate = fwTextUpdate;
    this.fwTextUpgrade = fwTextUpgrade;
    this.fwTextVersion = fwTextVersion;
    this.penProgress = penProgress;
    this.settingsProgress = settingsProgress;
  }

  /**
   * An implementation stores the value, marks it dirty and schedules a rebind, so the views change
   * later, not inside this call.
   */
  public abstract void setIsFwCheck(@Nullable Boolean isFwCheck);

  @Nullable
  public Boolean getIsFwCheck() {
    // Returns the stored value without unboxing, so null is passed through.
    return mIsFwCheck;
  }

  public abstract void setFileProgress(@Nullable Integer fileProgress);

  @Nullable
  public Integer getFileProgress() {
    return mFileProgress;
  }

  public abstract void setOnLoad(@Nullable Boolean onLoad);

  @Nullable
  public Boolean getOnLoad() {
    return mOnLoad;
  }

  public abstract void setIsUpgrade(@Nullable Boolean isUpgrade);

  @Nullable
  public Boolean getIsUpgrade() {
    return mIsUpgrade;
  }

  public abstract void setOnCheckFirmware(@Nullable OnClickListener onCheckFirmware);

  @Nullable
  public OnClickListener getOnCheckFirmware() {
    return mOnCheckFirmware;
  }

  public abstract void setPen(@Nullable Pen pen);

  @Nullable
  public Pen getPen() {
    return mPen;
  }

  public abstract void setOnFwAutoUpdateListener(
      @Nullable MenuBtnViewListener onFwAutoUpdateListener);

  @Nullable
  public MenuBtnViewListener getOnFwAutoUpdateListener() {
    return mOnFwAutoUpdateListener;
  }

  public abstract void setOnlineFwVersion(@Nullable String onlineFwVersion);

  @Nullable
  public String getOnlineFwVersion() {
    return mOnlineFwVersion;
  }

  /**
   * Fills in the default binding component and delegates to the deprecated four-argument overload.
   */
  @NonNull
  public static FragmentPenFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_pen_firmware into root, attaching it only when
    // attachToRoot is true, and returns the binding built for that layout.
    return ViewDataBinding.<FragmentPenFirmwareBinding>inflateInternal(inflater, R.layout.fragment_pen_firmware, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPenFirmwareBinding>inflateInternal(inflater, R.layout.fragment_pen_firmware, null, false, component);
  }

  @NonNull
  public static FragmentPenFirmwareBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenFirmwareBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the library which binding to build for the view, and the result is cast
    // to this type.
    return (FragmentPenFirmwareBinding)bind(component, view, R.layout.fragment_pen_firmware);
  }
}

/*
 * Holds the view references and bindable variables for the settings screen layout, so a fragment
 * can inflate that layout or attach to an already inflated view, then push pen data and click and
 * toggle callbacks into it. Every static inflate and bind method ends in a ViewDataBinding call
 * with R.layout.fragment_settings, so each instance they return belongs to that one layout. The
 * getters only return the protected fields, while the setters are abstract and left to a concrete
 * subclass.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;
import com.galdazo.notes.ui.component.MenuBtnView;
import com.galdazo.notes.ui.component.MenuBtnViewListener;
import com.galdazo.notes.ui.component.MenuBtnViewSpinnerListener;

import msk.note.sdk.PenStatus;

/**
 * Abstract, so callers get instances only through inflate or bind, which return the concrete
 * subclass for this layout typed as this class.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor, so they keep pointing at the
   * same views for the binding's lifetime.
   */
  @NonNull
  public final FrameLayout contentSettings;

  @NonNull
  public final MenuBtnView settingsAutopower;

  @NonNull
  public final MenuBtnView settingsBattery;

  @NonNull
  public final LinearLayout settingsContent;

  @NonNull
  public final MenuBtnView settingsFirmware;

  @NonNull
  public final MenuBtnView settingsKeepColor;

  @NonNull
  public final MenuBtnView settingsMemory;

  @NonNull
  public final MenuBtnView settingsPassword;

  @NonNull
  public final MaterialTextView settingsPen;

  @NonNull
  public final ProgressBar settingsProgress;

  @NonNull
  public final MaterialTextView settingsRemovePen;

  @NonNull
  public final MenuBtnView settingsRenaming;

  /**
   * Typed only as View, unlike the neighbouring menu rows, so any code needing a more specific
   * view API on it has to cast.
   */
  @NonNull
  public final View settingsShutdownTime;

  @Bindable
  protected Pen mPen;

  @Bindable
  protected PenStatus mPenStatus;

  @Bindable
  protected String mOnlineFwVersion;

  /**
   * Despite its name this holds a single nullable Integer, not a list.
   */
  @Bindable
  protected Integer mShutDownOptionsArrayList;

  @Bindable
  protected View.OnClickListener mOnRenamePen;

  @Bindable
  protected View.OnClickListener mOnPasswordPen;

  @Bindable
  protected View.OnClickListener mOnFirmwarePen;

  @Bindable
  protected View.OnClickListener mOnRemovePen;

  @Bindable
  protected MenuBtnViewListener mOnKeepColorListener;

  @Bindable
  protected MenuBtnViewListener mOnSoundStateListener;

  @Bindable
  protected MenuBtnViewSpinnerListener mOnShutDownTimeListener;

  @Bindable
  protected View.OnClickListener mOnMemoryClick;

  @Bindable
  protected View.OnClickListener mOnBatteryClick;

  @Bindable
  protected View.OnClickListener mOnCalibrateClick;

  @Bindable
  protected View.OnClickListener mOnDisconnectClick;

  @Bindable
  protected View.OnClickListener mOnShutDownTimeClick;

  @Bindable
  protected MenuBtnViewListener mOnEcoStateListener;

  @Bindable
  protected MenuBtnViewListener mOnAutoOnStateListener;

  /**
   * Java requires the super call to run first, before any final field is assigned;
   * _localFieldCount goes to ViewDataBinding and is not stored here.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentSettings, MenuBtnView settingsAutopower, MenuBtnView settingsBattery,
      LinearLayout settingsContent, MenuBtnView settingsFirmware, MenuBtnView settingsKeepColor,
      MenuBtnView settingsMemory, MenuBtnView settingsPassword, MaterialTextView settingsPen,
      ProgressBar settingsProgress, MaterialTextView settingsRemovePen,
      MenuBtnView settingsRenaming, View settingsShutdownTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentSettings = contentSettings;
    this.settingsAutopower = settingsAutopower;
    this.settingsBattery = settingsBattery;
    this.settingsContent = settingsContent;
    this.settingsFirmware = settingsFirmware;
    this.settingsKeepColor = settingsKeepColor;
    this.settingsMemory = settingsMemory;
    this.settingsPassword = settingsPassword;
    this.settingsPen = settingsPen;
    this.settingsProgress = settingsProgress;
    this.settingsRemovePen = settingsRemovePen;
    this.settingsRenaming = settingsRenaming;
    this.settingsShutdownTime = settingsShutdownTime;
  }

  /**
   * Each abstract setter is paired with a getter that just returns the matching protected field,
   * so the value the getter returns depends on what the subclass stores there.
   */
  public abstract void setPen(@Nullable Pen pen);

  @Nullable
  public Pen getPen() {
    return mPen;
  }

  public abstract void setPenStatus(@Nullable PenStatus penStatus);

  @Nullable
  public PenStatus getPenStatus() {
    return mPenStatus;
  }

  public abstract void setOnlineFwVersion(@Nullable String onlineFwVersion);

  @Nullable
  public String getOnlineFwVersion() {
    return mOnlineFwVersion;
  }

  /**
   * Accepts null like the other setters, so code reading the getter must handle a missing value.
   */
  public abstract void setShutDownOptionsArrayList(@Nullable Integer shutDownOptionsArrayList);

  @Nullable
  public Integer getShutDownOptionsArrayList() {
    return mShutDownOptionsArrayList;
  }

  public abstract void setOnRenamePen(@Nullable View.OnClickListener onRenamePen);

  @Nullable
  public View.OnClickListener getOnRenamePen() {
    return mOnRenamePen;
  }

  public abstract void setOnPasswordPen(@Nullable View.OnClickListener onPasswordPen);

  @Nullable
  public View.OnClickListener getOnPasswordPen() {
    return mOnPasswordPen;
  }

  public abstract void setOnFirmwarePen(@Nullable View.OnClickListener onFirmwarePen);

  @Nullable
  public View.OnClickListener getOnFirmwarePen() {
    return mOnFirmwarePen;
  }

  public abstract void setOnRemovePen(@Nullable View.OnClickListener onRemovePen);

  @Nullable
  public View.OnClickListener getOnRemovePen() {
    return mOnRemovePen;
  }

  public abstract void setOnKeepColorListener(@Nullable MenuBtnViewListener onKeepColorListener);

  @Nullable
  public MenuBtnViewListener getOnKeepColorListener() {
    return mOnKeepColorListener;
  }

  public abstract void setOnSoundStateListener(@Nullable MenuBtnViewListener onSoundStateListener);

  @Nullable
  public MenuBtnViewListener getOnSoundStateListener() {
    return mOnSoundStateListener;
  }

  /**
   * Takes a spinner style listener, unlike the plain toggle listeners used for keep color, sound,
   * eco and auto on.
   */
  public abstract void setOnShutDownTimeListener(
      @Nullable MenuBtnViewSpinnerListener onShutDownTimeListener);

  @Nullable
  public MenuBtnViewSpinnerListener getOnShutDownTimeListener() {
    return mOnShutDownTimeListener;
  }

  public abstract void setOnMemoryClick(@Nullable View.OnClickListener onMemoryClick);

  @Nullable
  public View.OnClickListener getOnMemoryClick() {
    return mOnMemoryClick;
  }

  public abstract void setOnBatteryClick(@Nullable View.OnClickListener onBatteryClick);

  @Nullable
  public View.OnClickListener getOnBatteryClick() {
    return mOnBatteryClick;
  }

  public abstract void setOnCalibrateClick(@Nullable View.OnClickListener onCalibrateClick);

  @Nullable
  public View.OnClickListener getOnCalibrateClick() {
    return mOnCalibrateClick;
  }

  public abstract void setOnDisconnectClick(@Nullable View.OnClickListener onDisconnectClick);

  @Nullable
  public View.OnClickListener getOnDisconnectClick() {
    return mOnDisconnectClick;
  }

  public abstract void setOnShutDownTimeClick(@Nullable View.OnClickListener onShutDownTimeClick);

  @Nullable
  public View.OnClickListener getOnShutDownTimeClick() {
    return mOnShutDownTimeClick;
  }

  public abstract void setOnEcoStateListener(@Nullable MenuBtnViewListener onEcoStateListener);

  @Nullable
  public MenuBtnViewListener getOnEcoStateListener() {
    return mOnEcoStateListener;
  }

  public abstract void setOnAutoOnStateListener(@Nullable MenuBtnViewListener onAutoOnStateListener);

  @Nullable
  public MenuBtnViewListener getOnAutoOnStateListener() {
    return mOnAutoOnStateListener;
  }

  /**
   * Convenience form that supplies DataBindingUtil's default component and delegates to the four
   * argument inflate.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, LayoutInflater uses root only to build layout params and does
    // not add the view to it; when true, the inflated views are added to root.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  /**
   * For callers with no parent container at hand.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the two argument overload then inflates with a null
    // root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the layout's root element gets no parent layout params during inflation, so
    // they are applied only when the caller adds the view to a container.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Used when the fragment_settings layout is already inflated and only the binding object is
   * needed.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_settings layout, because the layout id
    // passed here tells ViewDataBinding which binding class to create.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}

/*
 * Holds typed references to the views of the fragment_account layout and the bindable variables
 * that layout reads: click and checked-change listeners, a User, a CloudProviderManager, a
 * CloudType and two nullable Boolean flags. Callers get an instance through inflate or bind, then
 * push values through the abstract setters, which a subclass implements. The getters only return
 * the protected fields those setters fill. Every static factory ends in ViewDataBinding, either
 * inflateInternal for a new view tree or bind for an existing one, always with
 * R.layout.fragment_account as the layout id.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.cloud.CloudProviderManager;
import com.galdazo.notes.cloud.CloudType;
import com.galdazo.notes.model.User;

/**
 * Abstract, so the view fields are fixed at construction while the storing logic for each bindable
 * variable lives in a subclass.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView accountBtnSingIn;

  @NonNull
  public final MaterialTextView accountBtnUserInfo;

  @NonNull
  public final FrameLayout accountDriveGoogle;

  @NonNull
  public final FrameLayout accountDriveMS;

  @NonNull
  public final SwitchCompat accountResolveConflictsManually;

  @NonNull
  public final SwitchCompat accountSync;

  @NonNull
  public final SwitchCompat accountSyncAudio;

  @NonNull
  public final MaterialTextView accountSyncNow;

  @NonNull
  public final SwitchCompat accountSyncPref;

  @NonNull
  public final SwitchCompat accountWifi;

  @NonNull
  public final LinearLayout myAccountSection;

  @NonNull
  public final MaterialTextView syncStateView;

  @Bindable
  protected View.OnClickListener mOnSignIn;

  @Bindable
  protected CloudProviderManager mProvider;

  @Bindable
  protected User mUser;

  @Bindable
  protected View.OnClickListener mOnUserInfo;

  @Bindable
  protected View.OnClickListener mOnSyncNow;

  /**
   * Unlike the other click handlers this one is an OnLongClickListener, whose onLongClick returns
   * a boolean telling the view whether the long press was consumed.
   */
  @Bindable
  protected View.OnLongClickListener mOnFakeSync;

  @Bindable
  protected CloudType mCloudType;

  @Bindable
  protected CompoundButton.OnCheckedChangeListener mOnSyncStateListener;

  @Bindable
  protected CompoundButton.OnCheckedChangeListener mOnAudioSyncStateListener;

  @Bindable
  protected CompoundButton.OnCheckedChangeListener mOnSyncConflictResolveListener;

  @Bindable
  protected CompoundButton.OnCheckedChangeListener mOnOffAutoUploadAllPlatforms;

  /**
   * A boxed Boolean rather than boolean, so it can hold null as well as true and false;
   * auto-unboxing the value from getWifiOnly before any setter has run throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mWifiOnly;

  @Bindable
  protected CompoundButton.OnCheckedChangeListener mOnWiFiStateListener;

  /**
   * Boxed for the same reason as mWifiOnly, so null, true and false are three distinct states.
   */
  @Bindable
  protected Boolean mIsOffAutoUploadAllPlatforms;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding; the view arguments are stored with no
   * null checks, so the caller must pass views taken from the inflated layout.
   */
  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView accountBtnSingIn, MaterialTextView accountBtnUserInfo,
      FrameLayout accountDriveGoogle, FrameLayout accountDriveMS,
      SwitchCompat accountResolveConflictsManually, SwitchCompat accountSync,
      SwitchCompat accountSyncAudio, MaterialTextView accountSyncNow, SwitchCompat accountSyncPref,
      SwitchCompat accountWifi, LinearLayout myAccountSection, MaterialTextView syncStateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBtnSingIn = accountBtnSingIn;
    this.accountBtnUserInfo = accountBtnUserInfo;
    this.accountDriveGoogle = accountDriveGoogle;
    this.accountDriveMS = accountDriveMS;
    this.accountResolveConflictsManually = accountResolveConflictsManually;
    this.accountSync = accountSync;
    this.accountSyncAudio = accountSyncAudio;
    this.accountSyncNow = accountSyncNow;
    this.accountSyncPref = accountSyncPref;
    this.accountWifi = accountWifi;
    this.myAccountSection = myAccountSection;
    this.syncStateView = syncStateView;
  }

  @Nullable
  public View.OnClickListener getOnSignIn() {
    return mOnSignIn;
  }

  @Nullable
  public CloudProviderManager getProvider() {
    return mProvider;
  }

  @Nullable
  public User getUser() {
    return mUser;
  }

  @Nullable
  public View.OnClickListener getOnUserInfo() {
    return mOnUserInfo;
  }

  @Nullable
  public View.OnClickListener getOnSyncNow() {
    return mOnSyncNow;
  }

  @Nullable
  public View.OnLongClickListener getOnFakeSync() {
    return mOnFakeSync;
  }

  @Nullable
  public CloudType getCloudType() {
    return mCloudType;
  }

  @Nullable
  public CompoundButton.OnCheckedChangeListener getOnSyncStateListener() {
    return mOnSyncStateListener;
  }

  @Nullable
  public CompoundButton.OnCheckedChangeListener getOnAudioSyncStateListener() {
    return mOnAudioSyncStateListener;
  }

  @Nullable
  public CompoundButton.OnCheckedChangeListener getOnSyncConflictResolveListener() {
    return mOnSyncConflictResolveListener;
  }

  @Nullable
  public CompoundButton.OnCheckedChangeListener getOnOffAutoUploadAllPlatforms() {
    return mOnOffAutoUploadAllPlatforms;
  }

  @Nullable
  public Boolean getWifiOnly() {
    return mWifiOnly;
  }

  @Nullable
  public CompoundButton.OnCheckedChangeListener getOnWiFiStateListener() {
    return mOnWiFiStateListener;
  }

  @Nullable
  public Boolean getIsOffAutoUploadAllPlatforms() {
    return mIsOffAutoUploadAllPlatforms;
  }

  /**
   * The setters below are left to a subclass; a getter returns a new value only after that
   * subclass has stored it in the matching field.
   */
  public abstract void setOnSignIn(@Nullable View.OnClickListener onSignIn);

  public abstract void setProvider(@Nullable CloudProviderManager provider);

  public abstract void setUser(@Nullable User user);

  public abstract void setOnUserInfo(@Nullable View.OnClickListener onUserInfo);

  public abstract void setOnSyncNow(@Nullable View.OnClickListener onSyncNow);

  public abstract void setOnFakeSync(@Nullable View.OnLongClickListener onFakeSync);

  public abstract void setCloudType(@Nullable CloudType cloudType);

  public abstract void setOnSyncStateListener(
      @Nullable CompoundButton.OnCheckedChangeListener onSyncStateListener);

  public abstract void setOnAudioSyncStateListener(
      @Nullable CompoundButton.OnCheckedChangeListener onAudioSyncStateListener);

  public abstract void setOnSyncConflictResolveListener(
      @Nullable CompoundButton.OnCheckedChangeListener onSyncConflictResolveListener);

  public abstract void setOnOffAutoUploadAllPlatforms(
      @Nullable CompoundButton.OnCheckedChangeListener onOffAutoUploadAllPlatforms);

  public abstract void setWifiOnly(@Nullable Boolean wifiOnly);

  public abstract void setOnWiFiStateListener(
      @Nullable CompoundButton.OnCheckedChangeListener onWiFiStateListener);

  public abstract void setIsOffAutoUploadAllPlatforms(@Nullable Boolean isOffAutoUploadAllPlatforms);

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; a null root leaves nothing to
    // attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return FragmentAccountBinding without a
    // cast, and the fixed layout id ties every instance from this path to fragment_account.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; see the overload below for what a detached result means.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned tree is detached and the layout_
    // attributes on its top element are ignored, so the caller must add getRoot() to a parent
    // itself.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from fragment_account, instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for fragment_account being of this type.
    return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
  }
}

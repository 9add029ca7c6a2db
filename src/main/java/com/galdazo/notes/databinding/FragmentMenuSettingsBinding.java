/*
 * Declares the abstract data binding for the settings menu layout. It exposes eight text views and
 * two bindable inputs, the active language and a count of additional languages. The getters read
 * protected fields, while the setters are abstract, so a concrete subclass stores each value and
 * schedules a view update. The static inflate and bind methods send the layout id to the data
 * binding library, using the default binding component unless one is given. That library decides
 * the concrete class to create.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

@SuppressWarnings("unchecked")
public abstract class FragmentMenuSettingsBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter and returned by getActiveLang; null until set.
   */
  @Bindable
  protected String mActiveLang;

  /**
   * Boxed so it can be null; the implementation treats null like zero when deciding visibility.
   */
  @Bindable
  protected Integer mAdditionalLangCount;

  @NonNull
  public final MaterialTextView menuSettingsBackup;

  @NonNull
  public final MaterialTextView menuSettingsBackupDb;

  @NonNull
  public final MaterialTextView menuSettingsBackupHeader;

  @NonNull
  public final MaterialTextView menuSettingsLang;

  @NonNull
  public final MaterialTextView menuSettingsLangAdd;

  @NonNull
  public final MaterialTextView menuSettingsLangEng;

  @NonNull
  public final MaterialTextView menuSettingsRestore;

  @NonNull
  public final MaterialTextView menuSettingsTransfer;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0.
   */
  protected FragmentMenuSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView menuSettingsBackup, MaterialTextView menuSettingsBackupDb,
      MaterialTextView menuSettingsBackupHeader, MaterialTextView menuSettingsLang,
      MaterialTextView menuSettingsLangAdd, MaterialTextView menuSettingsLangEng,
      MaterialTextView menuSettingsRestore, MaterialTextView menuSettingsTransfer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuSettingsBackup = menuSettingsBackup;
    this.menuSettingsBackupDb = menuSettingsBackupDb;
    this.menuSettingsBackupHeader = menuSettingsBackupHeader;
    this.menuSettingsLang = menuSettingsLang;
    this.menuSettingsLangAdd = menuSettingsLangAdd;
    this.menuSettingsLangEng = menuSettingsLangEng;
    this.menuSettingsRestore = menuSettingsRestore;
    this.menuSettingsTransfer = menuSettingsTransfer;
  }

  /**
   * Implementations must store the value and request a rebind; storing it alone would not refresh
   * the views.
   */
  public abstract void setActiveLang(@Nullable String activeLang);

  @Nullable
  public String getActiveLang() {
    return mActiveLang;
  }

  public abstract void setAdditionalLangCount(@Nullable Integer AdditionalLangCount);

  @Nullable
  public Integer getAdditionalLangCount() {
    return mAdditionalLangCount;
  }

  @NonNull
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, so custom adapters set through DataBindingUtil
    // apply here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the settings layout, attaches the result to root only when attachToRoot
    // is true, and returns the binding for the layout's root.
    return ViewDataBinding.<FragmentMenuSettingsBinding>inflateInternal(inflater, R.layout.fragment_menu_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and never attaches, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<FragmentMenuSettingsBinding>inflateInternal(inflater, R.layout.fragment_menu_settings, null, false, component);
  }

  public static FragmentMenuSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind returns a ViewDataBinding; the cast holds because the layout id fixes which
    // binding class the library creates.
    return (FragmentMenuSettingsBinding)bind(component, view, R.layout.fragment_menu_settings);
  }
}

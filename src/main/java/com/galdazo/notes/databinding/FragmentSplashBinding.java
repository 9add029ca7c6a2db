/*
 * Declares the data-binding class for the splash layout: fourteen final view fields plus two
 * nullable Boolean variables, mOnLoad and mNoPen, that FragmentSplashBindingImpl turns into view
 * visibility. The setters are abstract and implemented there; that implementation marks what
 * changed and schedules a rebind, while the getters here only return the stored values. The static
 * inflate and bind overloads delegate to ViewDataBinding with either DataBindingUtil's default
 * component or one the caller supplies.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public abstract class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final Group groupMain;

  @NonNull
  public final Group groupProgress;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final MaterialButton splashBtnAddPen;

  @NonNull
  public final ProgressBar splashPb;

  @NonNull
  public final TextView splashPbTitle;

  @NonNull
  public final TextView textCopyright;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textLearnMore;

  @NonNull
  public final ImageView textLogo;

  @NonNull
  public final TextView textProceed;

  @NonNull
  public final TextView textView9;

  /**
   * Null until set; it stays null if setOnLoad is given null, and the rebind then treats it as
   * false.
   */
  @Bindable
  protected Boolean mOnLoad;

  /**
   * Written by setNoPen and handled like mOnLoad: null is allowed and read as false.
   */
  @Bindable
  protected Boolean mNoPen;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the view arguments arrive already
   * resolved and are stored as given.
   */
  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupMain, Group groupProgress, Guideline guideline, ImageView imageView,
      ImageView imgLogo, MaterialButton splashBtnAddPen, ProgressBar splashPb,
      TextView splashPbTitle, TextView textCopyright, TextView textDesc, TextView textLearnMore,
      ImageView textLogo, TextView textProceed, TextView textView9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupMain = groupMain;
    this.groupProgress = groupProgress;
    this.guideline = guideline;
    this.imageView = imageView;
    this.imgLogo = imgLogo;
    this.splashBtnAddPen = splashBtnAddPen;
    this.splashPb = splashPb;
    this.splashPbTitle = splashPbTitle;
    this.textCopyright = textCopyright;
    this.textDesc = textDesc;
    this.textLearnMore = textLearnMore;
    this.textLogo = textLogo;
    this.textProceed = textProceed;
    this.textView9 = textView9;
  }

  public abstract void setOnLoad(@Nullable Boolean onLoad);

  @Nullable
  public Boolean getOnLoad() {
    // Returns the last value given to setOnLoad, possibly null, not the unboxed value used for
    // visibility.
    return mOnLoad;
  }

  public abstract void setNoPen(@Nullable Boolean noPen);

  @Nullable
  public Boolean getNoPen() {
    return mNoPen;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_splash into root, attaching it when attachToRoot
    // is true, and returns the binding created for it.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a view
    // tree.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, null, false, component);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.fragment_splash; that layout id is
    // passed so the matching binding is produced.
    return (FragmentSplashBinding)bind(component, view, R.layout.fragment_splash);
  }
}

/*
 * Declares the typed view handle for the pen password registration layout. It holds one final
 * reference per layout view, plus the included toolbar's own binding, and six bindable variables
 * whose setters are abstract and left to a concrete subclass. Callers create it through the static
 * inflate or bind methods, which pass this layout's resource id to the data binding base class, so
 * the object returned is the subclass built for that layout. Callers then write variables through
 * the setters and read them back through the plain getters.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;
import com.galdazo.notes.widget.pin.PinCodeView;

public abstract class FragmentPenRegisterPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView penName;

  @NonNull
  public final ProgressBar penProgress;

  @NonNull
  public final PinCodeView penRegisterPasswordPinCode;

  @NonNull
  public final TextView penWarning;

  @NonNull
  public final MaterialButton prPasswordBtnBack;

  @NonNull
  public final MaterialButton prPasswordBtnSkip;

  @NonNull
  public final TextView prPasswordTextSubtitle;

  @NonNull
  public final TextView prPasswordTextSubtitleSetup;

  @NonNull
  public final TextView prPasswordTextTitle;

  /**
   * Binding of the included toolbar layout rather than a view, so the toolbar's own views and
   * variables are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Bindable variables are stored here by the subclass setters, and the getters below return them
   * as they are, with no further logic.
   */
  @Bindable
  protected Integer mTryCounter;

  @Bindable
  protected Boolean mIsSetupPassword;

  @Bindable
  protected Boolean mIsFirstTry;

  /**
   * Primitive, unlike the other variables, so it starts as false and its getter can never return
   * null.
   */
  @Bindable
  protected boolean mIsZeroPassword;

  @Bindable
  protected String mVarPenName;

  @Bindable
  protected Boolean mOnLoad;

  /**
   * Receives every view the subclass has already located and stores each reference once, never
   * reassigning it. The local field count goes to the base class, which tracks that many observed
   * child objects.
   */
  protected FragmentPenRegisterPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentButton, Guideline guideline,
      Guideline guidelineTop, TextView penName, ProgressBar penProgress,
      PinCodeView penRegisterPasswordPinCode, TextView penWarning, MaterialButton prPasswordBtnBack,
      MaterialButton prPasswordBtnSkip, TextView prPasswordTextSubtitle,
      TextView prPasswordTextSubtitleSetup, TextView prPasswordTextTitle, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentButton = contentButton;
    this.guideline = guideline;
    this.guidelineTop = guidelineTop;
    this.penName = penName;
    this.penProgress = penProgress;
    this.penRegisterPasswordPinCode = penRegisterPasswordPinCode;
    this.penWarning = penWarning;
    this.prPasswordBtnBack = prPasswordBtnBack;
    this.prPasswordBtnSkip = prPasswordBtnSkip;
    this.prPasswordTextSubtitle = prPasswordTextSubtitle;
    this.prPasswordTextSubtitleSetup = prPasswordTextSubtitleSetup;
    this.prPasswordTextTitle = prPasswordTextTitle;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the generated subclass decides which of these setters mark views dirty and
   * request a rebind.
   */
  public abstract void setTryCounter(@Nullable Integer tryCounter);

  public abstract void setIsSetupPassword(@Nullable Boolean isSetupPassword);

  public abstract void setIsFirstTry(@Nullable Boolean isFirstTry);

  public abstract void setIsZeroPassword(boolean isZeroPassword);

  public abstract void setVarPenName(@Nullable String varPenName);

  public abstract void setOnLoad(@Nullable Boolean onLoad);

  @Nullable
  public Integer getTryCounter() {
    return mTryCounter;
  }

  @Nullable
  public Boolean getIsSetupPassword() {
    return mIsSetupPassword;
  }

  @Nullable
  public Boolean getIsFirstTry() {
    return mIsFirstTry;
  }

  public boolean getIsZeroPassword() {
    return mIsZeroPassword;
  }

  @Nullable
  public String getVarPenName() {
    return mVarPenName;
  }

  @Nullable
  public Boolean getOnLoad() {
    return mOnLoad;
  }

  /**
   * Uses the library's default binding component. Pass false for attachToRoot when the caller adds
   * the returned root view itself.
   */
  @NonNull
  public static FragmentPenRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPenRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the base class with this layout's resource id, so the returned object
    // is the binding class registered for that layout, not this abstract type.
    return ViewDataBinding.<FragmentPenRegisterPasswordBinding>inflateInternal(inflater, R.layout.fragment_pen_register_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPenRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, layout params that depend on a parent are not applied
    // to the inflated root.
    return ViewDataBinding.<FragmentPenRegisterPasswordBinding>inflateInternal(inflater, R.layout.fragment_pen_register_password, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static FragmentPenRegisterPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentPenRegisterPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base call builds the binding registered for this layout id over the given view, and the
    // cast relies on that class extending this one.
    return (FragmentPenRegisterPasswordBinding)bind(component, view, R.layout.fragment_pen_register_password);
  }
}

/*
 * Declares the binding type for the pen password layout. Public final fields give direct access to
 * its views and to the included toolbar binding, and six @Bindable protected fields hold the state
 * the layout reads. The setters are abstract, so a subclass decides whether storing a value
 * schedules a view update, while each getter returns the last stored value, which may be null.
 * Static inflate and bind methods create the binding for R.layout.fragment_pen_password or attach
 * it to a view already inflated from that layout.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;
import com.galdazo.notes.widget.pin.PinCodeView;

public abstract class FragmentPenPasswordBinding extends ViewDataBinding {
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
  public final TextView prPasswordTextSubtitle;

  @NonNull
  public final TextView prPasswordTextSubtitleSetup;

  @NonNull
  public final TextView prPasswordTextTitle;

  /**
   * The toolbar is itself a binding object for an included layout, not a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @Bindable
  protected Pen mPen;

  @Bindable
  protected Boolean mIsSetupPassword;

  @Bindable
  protected Boolean mHasPassword;

  @Bindable
  protected Integer mTryCounter;

  @Bindable
  protected Boolean mIsFirstTry;

  @Bindable
  protected Boolean mOnLoad;

  protected FragmentPenPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineTop, TextView penName, ProgressBar penProgress,
      PinCodeView penRegisterPasswordPinCode, TextView penWarning,
      TextView prPasswordTextSubtitle, TextView prPasswordTextSubtitleSetup,
      TextView prPasswordTextTitle, ToolbarBinding toolbar) {
    // _localFieldCount sizes the set of observable fields that the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineTop = guidelineTop;
    this.penName = penName;
    this.penProgress = penProgress;
    this.penRegisterPasswordPinCode = penRegisterPasswordPinCode;
    this.penWarning = penWarning;
    this.prPasswordTextSubtitle = prPasswordTextSubtitle;
    this.prPasswordTextSubtitleSetup = prPasswordTextSubtitleSetup;
    this.prPasswordTextTitle = prPasswordTextTitle;
    this.toolbar = toolbar;
  }

  /**
   * An implementation decides whether storing a Pen triggers a rebind.
   */
  public abstract void setPen(@Nullable Pen Pen);

  @Nullable
  public Pen getPen() {
    return mPen;
  }

  public abstract void setIsSetupPassword(@Nullable Boolean IsSetupPassword);

  @Nullable
  public Boolean getIsSetupPassword() {
    return mIsSetupPassword;
  }

  public abstract void setHasPassword(@Nullable Boolean HasPassword);

  @Nullable
  public Boolean getHasPassword() {
    return mHasPassword;
  }

  public abstract void setTryCounter(@Nullable Integer TryCounter);

  @Nullable
  public Integer getTryCounter() {
    return mTryCounter;
  }

  public abstract void setIsFirstTry(@Nullable Boolean IsFirstTry);

  @Nullable
  public Boolean getIsFirstTry() {
    return mIsFirstTry;
  }

  public abstract void setOnLoad(@Nullable Boolean OnLoad);

  @Nullable
  public Boolean getOnLoad() {
    return mOnLoad;
  }

  @NonNull
  public static FragmentPenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component; when attachToRoot is false, the inflated root is not
    // added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the password layout and returns its binding, cast to this type.
    return ViewDataBinding.<FragmentPenPasswordBinding>inflateInternal(inflater, R.layout.fragment_pen_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<FragmentPenPasswordBinding>inflateInternal(inflater, R.layout.fragment_pen_password, null, false, component);
  }

  @NonNull
  public static FragmentPenPasswordBinding bind(@NonNull View view) {
    // Used for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for the view; the cast expects a view from
    // fragment_pen_password.
    return (FragmentPenPasswordBinding)bind(component, view, R.layout.fragment_pen_password);
  }
}

/*
 * Abstract data-binding base for the fragment_battery_info layout. It declares the layout's image,
 * text and progress views as final fields and a bindable Pen variable, and the concrete subclass
 * implements setPen and the expression logic. Each static factory routes through
 * ViewDataBinding.inflateInternal or bind with a binding component, defaulting to
 * DataBindingUtil.getDefaultComponent. The library then builds the implementation registered for
 * this layout id.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;

public abstract class FragmentBatteryInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView batteryImgInfo;

  @NonNull
  public final MaterialTextView batteryTextDesc1;

  @NonNull
  public final MaterialTextView batteryTextDesc2;

  @NonNull
  public final MaterialTextView batteryTextDesc3;

  @NonNull
  public final MaterialTextView batteryTextDesc4;

  @NonNull
  public final MaterialTextView batteryTextRecharge;

  @NonNull
  public final MaterialTextView batteryTextRemaining;

  @NonNull
  public final MaterialTextView batteryTextStatus;

  @NonNull
  public final MaterialTextView batteryTextTime;

  @NonNull
  public final MaterialTextView batteryTextWarning20;

  @NonNull
  public final ProgressBar penProgress;

  /**
   * Protected so the subclass can store it in setPen. getPen returns whatever was last stored,
   * which is null until setPen runs.
   */
  @Bindable
  protected Pen mPen;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and it is forwarded
   * to ViewDataBinding. The view arguments are assigned once, so the fields stay fixed for the
   * binding's lifetime.
   */
  protected FragmentBatteryInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView batteryImgInfo, @NonNull MaterialTextView batteryTextDesc1,
      @NonNull MaterialTextView batteryTextDesc2, @NonNull MaterialTextView batteryTextDesc3,
      @NonNull MaterialTextView batteryTextDesc4, @NonNull MaterialTextView batteryTextRecharge,
      @NonNull MaterialTextView batteryTextRemaining, @NonNull MaterialTextView batteryTextStatus,
      @NonNull MaterialTextView batteryTextTime, @NonNull MaterialTextView batteryTextWarning20,
      @NonNull ProgressBar penProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryImgInfo = batteryImgInfo;
    this.batteryTextDesc1 = batteryTextDesc1;
    this.batteryTextDesc2 = batteryTextDesc2;
    this.batteryTextDesc3 = batteryTextDesc3;
    this.batteryTextDesc4 = batteryTextDesc4;
    this.batteryTextRecharge = batteryTextRecharge;
    this.batteryTextRemaining = batteryTextRemaining;
    this.batteryTextStatus = batteryTextStatus;
    this.batteryTextTime = batteryTextTime;
    this.batteryTextWarning20 = batteryTextWarning20;
    this.penProgress = penProgress;
  }

  /**
   * The implementation stores the pen and schedules a rebind of the expressions that depend on it.
   */
  public abstract void setPen(@Nullable Pen pen);

  @Nullable
  public Pen getPen() {
    return mPen;
  }

  @NonNull
  public static FragmentBatteryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the default component. This is equivalent to the
    // deprecated overload with component set to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and looks up the binding class mapped to
    // fragment_battery_info. The generic type argument fixes the return type.
    return ViewDataBinding.<FragmentBatteryInfoBinding>inflateInternal(inflater, R.layout.fragment_battery_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBatteryInfoBinding>inflateInternal(inflater, R.layout.fragment_battery_info, null, false, component);
  }

  public static FragmentBatteryInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBatteryInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding for the given layout id. The cast relies on that layout
    // mapping to this class.
    return (FragmentBatteryInfoBinding)bind(component, view, R.layout.fragment_battery_info);
  }
}

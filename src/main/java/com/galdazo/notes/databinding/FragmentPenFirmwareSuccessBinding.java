/*
 * Holds typed references to the views of the fragment_pen_firmware_success layout (one image view
 * and six text views) and a bindable firmware version string. The static inflate and bind methods
 * build an instance, either by inflating that layout or by attaching to a view that is already
 * inflated. The overloads without a component pass the data binding library's default component to
 * the deprecated overloads that take one. Subclasses supply setFwVersion, and this class only
 * reads the stored value back.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public abstract class FragmentPenFirmwareSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * This class never assigns the version field, so any value it holds comes from a subclass.
   */
  @Bindable
  protected String mFwVersion;

  /**
   * Stores the views the caller has already resolved from the layout and passes _localFieldCount
   * to ViewDataBinding unchanged.
   */
  protected FragmentPenFirmwareSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView1, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  public abstract void setFwVersion(@Nullable String fwVersion);

  @Nullable
  public String getFwVersion() {
    return mFwVersion;
  }

  @NonNull
  public static FragmentPenFirmwareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root, and with false root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenFirmwareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so the layout id fixed in this call decides which layout
    // all of them produce.
    return ViewDataBinding.<FragmentPenFirmwareSuccessBinding>inflateInternal(inflater, R.layout.fragment_pen_firmware_success, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenFirmwareSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenFirmwareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPenFirmwareSuccessBinding>inflateInternal(inflater, R.layout.fragment_pen_firmware_success, null, false, component);
  }

  public static FragmentPenFirmwareSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPenFirmwareSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for view under this layout's id and narrows the result to this type.
    return (FragmentPenFirmwareSuccessBinding)bind(component, view, R.layout.fragment_pen_firmware_success);
  }
}

/*
 * Declares the bound views and variables of the transfer-strokes fragment layout: a progress bar,
 * a text view describing the progress, the current and maximum progress values, and a click
 * listener. The setters are abstract. The subclass in this package stores each value and, for the
 * two progress values, schedules a rebind; the getters here only read the protected fields. The
 * static inflate and bind methods go through ViewDataBinding, keyed by the
 * transfer_strokes_fragment layout id.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public abstract class TransferStrokesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar transferStrokesProgress;

  @NonNull
  public final MaterialTextView transferStrokesProgressDesc;

  /**
   * May be null; the implementation in this package unboxes null to 0 before passing it to the
   * progress bar.
   */
  @Bindable
  protected Integer mPenTransferStrokesProgress;

  @Bindable
  protected Integer mPenTransferStrokesMaxProgress;

  /**
   * Stored for the getter only; the implementation's setter neither marks it dirty nor applies it
   * to a view.
   */
  @Bindable
  protected View.OnClickListener mOnMoveTOBackgroundClick;

  protected TransferStrokesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar transferStrokesProgress, MaterialTextView transferStrokesProgressDesc) {
    // _localFieldCount is the number of observed fields the subclass tracks; both views arrive
    // already resolved from the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.transferStrokesProgress = transferStrokesProgress;
    this.transferStrokesProgressDesc = transferStrokesProgressDesc;
  }

  public abstract void setPenTransferStrokesProgress(@Nullable Integer penTransferStrokesProgress);

  @Nullable
  public Integer getPenTransferStrokesProgress() {
    return mPenTransferStrokesProgress;
  }

  public abstract void setPenTransferStrokesMaxProgress(
      @Nullable Integer penTransferStrokesMaxProgress);

  @Nullable
  public Integer getPenTransferStrokesMaxProgress() {
    return mPenTransferStrokesMaxProgress;
  }

  public abstract void setOnMoveTOBackgroundClick(@Nullable View.OnClickListener onMoveTOBackgroundClick);

  @Nullable
  public View.OnClickListener getOnMoveTOBackgroundClick() {
    return mOnMoveTOBackgroundClick;
  }

  @NonNull
  public static TransferStrokesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent registered through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferStrokesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and binds it, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<TransferStrokesFragmentBinding>inflateInternal(inflater, R.layout.transfer_strokes_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TransferStrokesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferStrokesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<TransferStrokesFragmentBinding>inflateInternal(inflater, R.layout.transfer_strokes_fragment, null, false, component);
  }

  @NonNull
  public static TransferStrokesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferStrokesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the transfer_strokes_fragment layout id and casts the result to
    // this type.
    return (TransferStrokesFragmentBinding)bind(component, view, R.layout.transfer_strokes_fragment);
  }
}

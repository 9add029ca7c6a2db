/*
 * Declares the binding contract for the memory_fragment layout: two progress bars, a text view and
 * five bindable inputs. The inputs are a pen, a click listener and a MenuBtnViewListener for
 * stroke transfer, plus the current and maximum transfer progress. The class is abstract, so a
 * concrete subclass obtained through inflate or bind stores each input via its setter and pushes
 * it into the views. Static factories either inflate the layout or bind an existing view,
 * defaulting to DataBindingUtil's default component.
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
import com.galdazo.notes.database.Pen;
import com.galdazo.notes.ui.component.MenuBtnViewListener;

public abstract class MemoryFragmentBinding extends ViewDataBinding {
  /**
   * All five inputs are protected fields that the getters below read back, and each is null until
   * its setter runs. The Integer progress values are boxed, so null stays distinct from 0.
   */
  @Bindable
  protected View.OnClickListener mOnTransferStrokes;

  @Bindable
  protected MenuBtnViewListener mOnTransferStrokesAuto;

  @Bindable
  protected Pen mPen;

  @Bindable
  protected Integer mPenTransferStrokesMaxProgress;

  @Bindable
  protected Integer mPenTransferStrokesProgress;

  @NonNull
  public final ProgressBar settingsProgress;

  @NonNull
  public final MaterialTextView textSettings;

  @NonNull
  public final ProgressBar transferStrokesProgress;

  /**
   * The three view references are fixed at construction; only the bindable inputs change
   * afterwards.
   */
  protected MemoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar settingsProgress, MaterialTextView textSettings,
      ProgressBar transferStrokesProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsProgress = settingsProgress;
    this.textSettings = textSettings;
    this.transferStrokesProgress = transferStrokesProgress;
  }

  /**
   * Setters are abstract, so how a new pen, listener or progress value reaches the views depends
   * on the concrete subclass returned by inflate or bind.
   */
  public abstract void setPen(@Nullable Pen pen);

  @Nullable
  public Pen getPen() {
    return mPen;
  }

  public abstract void setOnTransferStrokes(@Nullable View.OnClickListener onTransferStrokes);

  @Nullable
  public View.OnClickListener getOnTransferStrokes() {
    return mOnTransferStrokes;
  }

  public abstract void setOnTransferStrokesAuto(
      @Nullable MenuBtnViewListener onTransferStrokesAuto);

  @Nullable
  public MenuBtnViewListener getOnTransferStrokesAuto() {
    return mOnTransferStrokesAuto;
  }

  public abstract void setPenTransferStrokesProgress(
      @Nullable Integer penTransferStrokesProgress);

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

  @NonNull
  public static MemoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and goes through the deprecated overload to the
    // same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static MemoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater.inflate, a true attachToRoot adds the inflated layout to root, which
    // must then be non-null.
    return ViewDataBinding.<MemoryFragmentBinding>inflateInternal(inflater, R.layout.memory_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MemoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static MemoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached and without parent layout params.
    return ViewDataBinding.<MemoryFragmentBinding>inflateInternal(inflater, R.layout.memory_fragment, null, false, component);
  }

  @NonNull
  public static MemoryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static MemoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view by the memory_fragment layout id and casts the resulting binding to
    // this type.
    return (MemoryFragmentBinding)bind(component, view, R.layout.memory_fragment);
  }
}

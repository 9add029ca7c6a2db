/*
 * Declares the typed view handle for the pen search layout. It holds one final reference per view,
 * the included toolbar's binding, and four bindable variables: a progress value, start and stop
 * click listeners and a pen size. Their setters are abstract. The static inflate and bind methods
 * pass this layout's resource id to the data binding base class, so the object returned is the
 * subclass registered for that layout. Callers then write variables through the setters and read
 * them back through the getters.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public abstract class FragmentPenRegisterSearchBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialButton prSearchBtnStop;

  @NonNull
  public final RecyclerView prSearchGrid;

  @NonNull
  public final ImageView prSearchImage;

  @NonNull
  public final ProgressBar prSearchProgress;

  @NonNull
  public final TextView prSearchTextDesc;

  @NonNull
  public final TextView prSearchTextTitle;

  /**
   * Binding of the included toolbar layout rather than a view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Stored by the subclass setters, and the getters below return these fields as they are.
   */
  @Bindable
  protected Integer mProgress;

  /**
   * The listeners are held only as data, and nothing in this class attaches them to a view.
   */
  @Bindable
  protected View.OnClickListener mOnStartSearch;

  @Bindable
  protected View.OnClickListener mOnStopSearch;

  @Bindable
  protected Integer mPenSize;

  /**
   * Takes the views the subclass found and stores each one once. The local field count goes to the
   * base class for tracking observed child objects.
   */
  protected FragmentPenRegisterSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, LinearLayout linearLayout,
      MaterialButton prSearchBtnStop, RecyclerView prSearchGrid, ImageView prSearchImage,
      ProgressBar prSearchProgress, TextView prSearchTextDesc, TextView prSearchTextTitle,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.linearLayout = linearLayout;
    this.prSearchBtnStop = prSearchBtnStop;
    this.prSearchGrid = prSearchGrid;
    this.prSearchImage = prSearchImage;
    this.prSearchProgress = prSearchProgress;
    this.prSearchTextDesc = prSearchTextDesc;
    this.prSearchTextTitle = prSearchTextTitle;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the generated subclass decides how each new value reaches the views.
   */
  public abstract void setProgress(@Nullable Integer progress);

  public abstract void setOnStartSearch(@Nullable View.OnClickListener onStartSearch);

  public abstract void setOnStopSearch(@Nullable View.OnClickListener onStopSearch);

  public abstract void setPenSize(@Nullable Integer penSize);

  @Nullable
  public Integer getProgress() {
    return mProgress;
  }

  @Nullable
  public View.OnClickListener getOnStartSearch() {
    return mOnStartSearch;
  }

  @Nullable
  public View.OnClickListener getOnStopSearch() {
    return mOnStopSearch;
  }

  @Nullable
  public Integer getPenSize() {
    return mPenSize;
  }

  /**
   * Uses the default component. Pass false for attachToRoot when the caller adds the returned root
   * view itself.
   */
  @NonNull
  public static FragmentPenRegisterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPenRegisterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class, so the result is that registered subclass, not this
    // abstract type.
    return ViewDataBinding.<FragmentPenRegisterSearchBinding>inflateInternal(inflater, R.layout.fragment_pen_register_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenRegisterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPenRegisterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params that depend on a parent are not applied to the inflated root.
    return ViewDataBinding.<FragmentPenRegisterSearchBinding>inflateInternal(inflater, R.layout.fragment_pen_register_search, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static FragmentPenRegisterSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentPenRegisterSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding registered for this layout id over the given view, and the cast relies on
    // that class extending this one.
    return (FragmentPenRegisterSearchBinding)bind(component, view, R.layout.fragment_pen_register_search);
  }
}

/*
 * Data-binding class for the item_pen layout that holds five child views and declares two bindable
 * variables, a PenAsDevice item and a Boolean connect flag. Their setters are abstract, so a
 * concrete subclass decides how new values reach the views. Instances come from inflate or bind,
 * which go through ViewDataBinding with either the default binding component or one the caller
 * supplies.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;
import com.galdazo.notes.database.PenAsDevice;

public abstract class ItemPenBinding extends ViewDataBinding {
  @NonNull
  public final TextView penAddress;

  @NonNull
  public final ProgressBar penProgress;

  @NonNull
  public final TextView penStatus;

  @NonNull
  public final TextView penStatusUsed;

  @NonNull
  public final View view2;

  /**
   * getItem returns this field unchanged, so it stays null until a subclass's setter assigns it.
   */
  @Bindable
  protected PenAsDevice mItem;

  /**
   * Boxed Boolean, so besides true and false it can be null, which is also what getOnConnect
   * returns before any assignment.
   */
  @Bindable
  protected Boolean mOnConnect;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields it tracks for
   * this binding.
   */
  protected ItemPenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView penAddress, ProgressBar penProgress, TextView penStatus, TextView penStatusUsed,
      View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.penAddress = penAddress;
    this.penProgress = penProgress;
    this.penStatus = penStatus;
    this.penStatusUsed = penStatusUsed;
    this.view2 = view2;
  }

  public abstract void setItem(@Nullable PenAsDevice item);

  @Nullable
  public PenAsDevice getItem() {
    return mItem;
  }

  public abstract void setOnConnect(@Nullable Boolean onConnect);

  @Nullable
  public Boolean getOnConnect() {
    return mOnConnect;
  }

  @NonNull
  public static ItemPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent(), so callers need
    // not supply a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_pen into root, attaching when attachToRoot is true, and
    // returns the binding typed by the explicit type argument.
    return ViewDataBinding.<ItemPenBinding>inflateInternal(inflater, R.layout.item_pen, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same path as the four-argument overload, but with no parent and no attachment.
    return ViewDataBinding.<ItemPenBinding>inflateInternal(inflater, R.layout.item_pen, null, false, component);
  }

  @NonNull
  public static ItemPenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPenBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view as item_pen and casts the result. The cast assumes the view was
    // inflated from that layout.
    return (ItemPenBinding)bind(component, view, R.layout.item_pen);
  }
}

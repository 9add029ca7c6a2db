/*
 * Declares the views and bindable data of the fragment_pen_manager layout: a grid of other pens,
 * six text views and a plain divider view. It also carries two bindable variables, a list of Pen
 * objects and a single current Pen. Subclasses implement the setters that store those values and
 * update the views, while this class exposes the stored values through getters. The static inflate
 * and bind overloads create an instance from a fresh inflation or from an existing view, with the
 * default component filled in when the caller gives none.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;

import java.util.List;

public abstract class FragmentPenManagerBinding extends ViewDataBinding {
  /**
   * Bindable list of pens; this class only reads it, and a subclass setter writes it.
   */
  @Nullable
  @Bindable
  protected List<Pen> mPenList;

  /**
   * Bindable current pen, which is null until a subclass setter stores one.
   */
  @Nullable
  @Bindable
  protected Pen mPen;

  @NonNull
  public final RecyclerView pmGridPenOthers;

  @NonNull
  public final TextView pmTextAction;

  @NonNull
  public final TextView pmTextAddPen;

  @NonNull
  public final TextView pmTextConnected;

  @NonNull
  public final TextView pmTextCurrentPen;

  @NonNull
  public final TextView pmTextEditPen;

  @NonNull
  public final TextView pmTextPensOther;

  /**
   * Generic View rather than a TextView, so only view-level operations such as visibility apply to
   * it.
   */
  @NonNull
  public final View view3;

  /**
   * Receives the already cast views from the subclass, whose constructor picks each one from a
   * fixed slot of the mapped view array.
   */
  protected FragmentPenManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView pmGridPenOthers, TextView pmTextAction, TextView pmTextAddPen,
      TextView pmTextConnected, TextView pmTextCurrentPen, TextView pmTextEditPen,
      TextView pmTextPensOther, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pmGridPenOthers = pmGridPenOthers;
    this.pmTextAction = pmTextAction;
    this.pmTextAddPen = pmTextAddPen;
    this.pmTextConnected = pmTextConnected;
    this.pmTextCurrentPen = pmTextCurrentPen;
    this.pmTextEditPen = pmTextEditPen;
    this.pmTextPensOther = pmTextPensOther;
    this.view3 = view3;
  }

  /**
   * The implementing class stores the list, marks it dirty and requests a rebind.
   */
  public abstract void setPenList(@Nullable List<Pen> penList);

  @Nullable
  public List<Pen> getPenList() {
    // Returns the last list stored by setPenList, or null if none was stored.
    return mPenList;
  }

  /**
   * The implementing class stores the pen, marks it dirty and requests a rebind.
   */
  public abstract void setPen(@Nullable Pen pen);

  @Nullable
  public Pen getPen() {
    return mPen;
  }

  @NonNull
  public static FragmentPenManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload passes R.layout.fragment_pen_manager to inflateInternal, which ties
    // this type to that one layout.
    return ViewDataBinding.<FragmentPenManagerBinding>inflateInternal(inflater, R.layout.fragment_pen_manager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag mean the inflated view has no parent and no parent layout
    // parameters.
    return ViewDataBinding.<FragmentPenManagerBinding>inflateInternal(inflater, R.layout.fragment_pen_manager, null, false, component);
  }

  public static FragmentPenManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPenManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding already linked to view for this layout id and casts it to the abstract
    // type.
    return (FragmentPenManagerBinding)bind(component, view, R.layout.fragment_pen_manager);
  }
}

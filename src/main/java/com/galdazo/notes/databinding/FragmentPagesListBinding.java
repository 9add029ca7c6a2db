/*
 * Declares the data-binding API for the fragment_pages_list layout: the two RecyclerViews found by
 * id, and six bindable variables. The getters here read the protected fields, while the setters
 * are left to a subclass. Every inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with this layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdazo.notes.R;

public abstract class FragmentPagesListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView favouritesAdapter;

  @NonNull
  public final RecyclerView recentAdapter;

  /**
   * The bindable variables are nullable Boolean wrappers or listeners, so the subclass decides how
   * a null value is applied to the views.
   */
  @Bindable
  protected Boolean mDisplayFavourite;

  @Bindable
  protected Boolean mDisplayRecent;

  @Bindable
  protected Boolean mFavouritesIsDisplayFull;

  @Bindable
  protected View.OnClickListener mFavouritesModelClick;

  @Bindable
  protected Boolean mMoreFavouriteEnable;

  @Bindable
  protected View.OnClickListener mRecentModelClick;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields; the caller must
   * already have found both RecyclerViews.
   */
  protected FragmentPagesListBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull RecyclerView favouritesAdapter,
      @NonNull RecyclerView recentAdapter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favouritesAdapter = favouritesAdapter;
    this.recentAdapter = recentAdapter;
  }

  /**
   * The setters are abstract so the subclass can record the change and schedule a rebind instead
   * of only storing the field.
   */
  public abstract void setFavouritesIsDisplayFull(@Nullable Boolean FavouritesIsDisplayFull);

  @Nullable
  public View.OnClickListener getFavouritesModelClick() {
    return mFavouritesModelClick;
  }

  public abstract void setFavouritesModelClick(@Nullable View.OnClickListener FavouritesModelClick);

  @Nullable
  public View.OnClickListener getRecentModelClick() {
    return mRecentModelClick;
  }

  public abstract void setRecentModelClick(@Nullable View.OnClickListener RecentModelClick);

  public abstract void setDisplayRecent(@Nullable Boolean DisplayRecent);

  public abstract void setDisplayFavourite(@Nullable Boolean DisplayFavourite);

  public abstract void setMoreFavouriteEnable(@Nullable Boolean MoreFavouriteEnable);

  @Nullable
  public Boolean getFavouritesIsDisplayFull() {
    return mFavouritesIsDisplayFull;
  }

  @Nullable
  public Boolean getDisplayFavourite() {
    return mDisplayFavourite;
  }

  @Nullable
  public Boolean getDisplayRecent() {
    return mDisplayRecent;
  }

  @Nullable
  public Boolean getMoreFavouriteEnable() {
    return mMoreFavouriteEnable;
  }

  /**
   * Same as inflate(inflater, null, false) with the default component: the root is not attached
   * and gets no parent layout params.
   */
  @NonNull
  public static FragmentPagesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Leaves inflating, optional attaching and creating the concrete binding for this layout id to
    // inflateInternal.
    return ViewDataBinding.<FragmentPagesListBinding>inflateInternal(inflater, R.layout.fragment_pages_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPagesListBinding>inflateInternal(inflater, R.layout.fragment_pages_list, null, false, component);
  }

  @NonNull
  public static FragmentPagesListBinding bind(@NonNull View view) {
    // Expects a view inflated from fragment_pages_list, because the layout id passed below selects
    // which binding is created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPagesListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding created for this layout id is a FragmentPagesListBinding.
    return (FragmentPagesListBinding)bind(component, view, R.layout.fragment_pages_list);
  }
}

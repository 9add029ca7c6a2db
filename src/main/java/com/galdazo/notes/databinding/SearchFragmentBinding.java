/*
 * Abstract data-binding holder for the search_fragment layout. It exposes the search field, chip
 * row, tab strip and three lists as fields. It also keeps two bindable counts, noteCount and
 * pageCount, which drive parts of the layout. The inflate and bind factories go through
 * ViewDataBinding and DataBindingUtil, which choose the concrete binding class for the layout. The
 * count setters are abstract so that class can record what changed and schedule a rebind.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.galdazo.notes.R;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialAutoCompleteTextView searcEdittext;

  @NonNull
  public final LinearLayout searchChips;

  @NonNull
  public final RecyclerView searchNoteList;

  @NonNull
  public final RecyclerView searchPageList;

  @NonNull
  public final TabLayout searchTabs;

  @NonNull
  public final RecyclerView searchTagList;

  /**
   * Backing field for the note count. It is written by the subclass's setNoteCount and read by
   * getNoteCount, and it may be null.
   */
  @Bindable
  protected Integer mNoteCount;

  @Bindable
  protected Integer mPageCount;

  protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialAutoCompleteTextView searcEdittext, LinearLayout searchChips,
      RecyclerView searchNoteList, RecyclerView searchPageList, TabLayout searchTabs,
      RecyclerView searchTagList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searcEdittext = searcEdittext;
    this.searchChips = searchChips;
    this.searchNoteList = searchNoteList;
    this.searchPageList = searchPageList;
    this.searchTabs = searchTabs;
    this.searchTagList = searchTagList;
  }

  /**
   * Abstract so the layout's binding class can mark the note count as changed and schedule a
   * rebind; getNoteCount only reads the stored field.
   */
  public abstract void setNoteCount(@Nullable Integer noteCount);

  @Nullable
  public Integer getNoteCount() {
    return mNoteCount;
  }

  public abstract void setPageCount(@Nullable Integer pageCount);

  @Nullable
  public Integer getPageCount() {
    return mPageCount;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which may be null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates search_fragment and returns the binding created for it. When
    // attachToRoot is true, the tree is added to root.
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, null, false, component);
  }

  public static SearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree. The layout id tells the library which binding class to build
    // for the view.
    return (SearchFragmentBinding)bind(component, view, R.layout.search_fragment);
  }
}

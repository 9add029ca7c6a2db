/*
 * Abstract data binding for the item_note_trash layout, extending ViewDataBinding. It keeps eight
 * child views as final fields and declares five bindable values: a FullNote, two click listeners
 * and two Boolean flags. Getters read the protected fields directly, while the setters are
 * abstract, so how values are stored and pushed to views depends on a concrete subclass. The
 * static inflate and bind methods fill in the default binding component where none is given and
 * delegate to ViewDataBinding with this layout's resource ID.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.galdazo.notes.R;
import com.galdazo.notes.database.FullNote;

public abstract class ItemNoteTrashBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final CheckBox noteCheckbox;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final TextView noteLastUsage;

  @NonNull
  public final TextView noteName;

  @NonNull
  public final TextView notePages;

  @NonNull
  public final ImageView noteRemove;

  @NonNull
  public final ChipGroup noteTags;

  /**
   * These bindable fields are never assigned in this class's constructor, so each starts as null,
   * and the Boolean flags are nullable wrappers, not primitives.
   */
  @Bindable
  protected FullNote mNote;

  @Bindable
  protected View.OnClickListener mOnSelect;

  @Bindable
  protected View.OnClickListener mOnDelete;

  @Bindable
  protected Boolean mNeedCheckBox;

  @Bindable
  protected Boolean mIsSelected;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The remaining
   * arguments fill the view fields, which are final and so fixed for the binding's life.
   */
  protected ItemNoteTrashBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout linearLayout3, @NonNull CheckBox noteCheckbox,
      @NonNull ImageView noteImage, @NonNull TextView noteLastUsage, @NonNull TextView noteName,
      @NonNull TextView notePages, @NonNull ImageView noteRemove, @NonNull ChipGroup noteTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout3 = linearLayout3;
    this.noteCheckbox = noteCheckbox;
    this.noteImage = noteImage;
    this.noteLastUsage = noteLastUsage;
    this.noteName = noteName;
    this.notePages = notePages;
    this.noteRemove = noteRemove;
    this.noteTags = noteTags;
  }

  /**
   * Abstract, so getNote reflects a new value only if the concrete setter writes mNote.
   */
  public abstract void setNote(@Nullable FullNote note);

  @Nullable
  public FullNote getNote() {
    return mNote;
  }

  public abstract void setOnSelect(@Nullable View.OnClickListener onSelect);

  @Nullable
  public View.OnClickListener getOnSelect() {
    return mOnSelect;
  }

  public abstract void setOnDelete(@Nullable View.OnClickListener onDelete);

  @Nullable
  public View.OnClickListener getOnDelete() {
    return mOnDelete;
  }

  public abstract void setNeedCheckBox(@Nullable Boolean needCheckBox);

  @Nullable
  public Boolean getNeedCheckBox() {
    return mNeedCheckBox;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the component and forwards to the four-argument
   * overload.
   */
  @NonNull
  public static ItemNoteTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_note_trash under root, attaching when attachToRoot is
    // true, and returns the binding typed as ItemNoteTrashBinding.
    return ViewDataBinding.<ItemNoteTrashBinding>inflateInternal(inflater, R.layout.item_note_trash, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoteTrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate but with no parent and no attaching, so the caller must
    // add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<ItemNoteTrashBinding>inflateInternal(inflater, R.layout.item_note_trash, null, false, component);
  }

  /**
   * Binds an already-inflated view using the default component, through the two-argument overload.
   */
  @NonNull
  public static ItemNoteTrashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteTrashBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout's ID and casts the result. The view
    // must come from item_note_trash for the returned binding to match this type.
    return (ItemNoteTrashBinding)bind(component, view, R.layout.item_note_trash);
  }
}

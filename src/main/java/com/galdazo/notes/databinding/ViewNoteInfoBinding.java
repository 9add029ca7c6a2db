/*
 * Typed handle for the view_note_info layout. It exposes the image, the last-usage text, the name
 * text and the tag chip group as final fields, and holds the two bindable variables, note and
 * onSelect. Its static inflate and bind entry points all go through ViewDataBinding with
 * R.layout.view_note_info. The setters are abstract, so the subclass decides how a new note or
 * listener reaches the views; the getters only return the last stored value.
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

import com.google.android.material.chip.ChipGroup;
import com.galdazo.notes.R;
import com.galdazo.notes.database.FullNote;

@SuppressWarnings("unused")
public abstract class ViewNoteInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final TextView noteLastUsage;

  @NonNull
  public final TextView noteName;

  @NonNull
  public final ChipGroup noteTags;

  /**
   * Last value handed to setNote, possibly null; getNote returns it unchanged.
   */
  @Bindable
  protected FullNote mNote;

  /**
   * Last listener handed to setOnSelect, possibly null; getOnSelect returns it unchanged.
   */
  @Bindable
  protected View.OnClickListener mOnSelect;

  /**
   * The subclass calls this once it has located each view in the inflated tree, so every view
   * field is set before any binding pass runs; _localFieldCount is how many observable fields the
   * base class tracks.
   */
  protected ViewNoteInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView noteImage, TextView noteLastUsage, TextView noteName, ChipGroup noteTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteImage = noteImage;
    this.noteLastUsage = noteLastUsage;
    this.noteName = noteName;
    this.noteTags = noteTags;
  }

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

  /**
   * With attachToRoot false the inflater still takes layout parameters from root, but the view is
   * not added to it; the result is the same as the four-argument form with the default component.
   */
  @NonNull
  public static ViewNoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_note_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewNoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNoteInfoBinding>inflateInternal(inflater, R.layout.view_note_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no parent layout
   * parameters until it is placed somewhere.
   */
  @NonNull
  public static ViewNoteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_note_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewNoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewNoteInfoBinding>inflateInternal(inflater, R.layout.view_note_info, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated from view_note_info instead of inflating a new one.
   */
  public static ViewNoteInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewNoteInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewNoteInfoBinding)bind(component, view, R.layout.view_note_info);
  }
}

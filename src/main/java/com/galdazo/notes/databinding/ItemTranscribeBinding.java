/*
 * Declares the binding contract for the item_transcribe row: nine view references and three
 * bindable inputs, an edit-mode flag, a MyScriptLang item and a download flag. Setters are
 * abstract, so the concrete binding returned by the factories decides how a new value is stored
 * and when views refresh. The getters here only read back the protected fields, which stay null
 * until a setter runs. Every inflate and bind overload funnels into ViewDataBinding with the
 * item_transcribe layout id, using DataBindingUtil's default component unless one is passed
 * explicitly.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galdazo.notes.R;
import com.galdazo.notes.model.MyScriptLang;

public abstract class ItemTranscribeBinding extends ViewDataBinding {
  /**
   * Boxed Boolean, so "not set" (null) stays distinct from false; executeBindings unboxes null as
   * false.
   */
  @Bindable
  protected Boolean mIsEditMode;

  @Bindable
  protected MyScriptLang mItem;

  @Bindable
  protected Boolean mOnDownload;

  @NonNull
  public final LinearLayout contentCheck;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final ImageView imgSetup;

  @NonNull
  public final FrameLayout itemContent;

  @NonNull
  public final ImageView switchLang;

  @NonNull
  public final TextView textLang;

  @NonNull
  public final TextView textPercent;

  @NonNull
  public final CircularProgressIndicator textProgress;

  @NonNull
  public final TextView textSize;

  /**
   * The view references are fixed here and never reassigned; only the bindable fields change over
   * the binding's life.
   */
  protected ItemTranscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentCheck, ImageView imageDelete, ImageView imgSetup, FrameLayout itemContent,
      ImageView switchLang, TextView textLang, TextView textPercent,
      CircularProgressIndicator textProgress, TextView textSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCheck = contentCheck;
    this.imageDelete = imageDelete;
    this.imgSetup = imgSetup;
    this.itemContent = itemContent;
    this.switchLang = switchLang;
    this.textLang = textLang;
    this.textPercent = textPercent;
    this.textProgress = textProgress;
    this.textSize = textSize;
  }

  public abstract void setItem(@Nullable MyScriptLang item);

  @Nullable
  public MyScriptLang getItem() {
    return mItem;
  }

  public abstract void setIsEditMode(@Nullable Boolean isEditMode);

  @Nullable
  public Boolean getIsEditMode() {
    return mIsEditMode;
  }

  public abstract void setOnDownload(@Nullable Boolean onDownload);

  @Nullable
  public Boolean getOnDownload() {
    return mOnDownload;
  }

  @NonNull
  public static ItemTranscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated four-argument overload, so both reach the
    // same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemTranscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater.inflate: with true the inflated row is added to
    // root, which must then be non-null.
    return ViewDataBinding.<ItemTranscribeBinding>inflateInternal(inflater, R.layout.item_transcribe, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTranscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemTranscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row starts detached and without parent layout params.
    return ViewDataBinding.<ItemTranscribeBinding>inflateInternal(inflater, R.layout.item_transcribe, null, false, component);
  }

  @NonNull
  public static ItemTranscribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ItemTranscribeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view: the base bind resolves the binding for the item_transcribe
    // layout id, and the result is cast to this type.
    return (ItemTranscribeBinding)bind(component, view, R.layout.item_transcribe);
  }
}

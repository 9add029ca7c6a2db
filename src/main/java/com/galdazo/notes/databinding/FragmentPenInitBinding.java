/*
 * Exposes the views of the fragment_pen_init layout as typed fields: a guideline, a next button,
 * an image, and a title and body text. The class declares no bindable variables, so callers get
 * only view access. The static inflate and bind overloads create an instance from a fresh
 * inflation or from an existing view. The overloads that take no component pass the library's
 * default component to the deprecated overloads that accept one explicitly.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public abstract class FragmentPenInitBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialButton prInitBtnNext;

  @NonNull
  public final ImageView prInitImage;

  @NonNull
  public final TextView prInitText;

  @NonNull
  public final TextView prInitTextTitle;

  /**
   * Keeps the view references handed in by the subclass constructor, which casts them out of its
   * mapped view array.
   */
  protected FragmentPenInitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, MaterialButton prInitBtnNext, ImageView prInitImage,
      TextView prInitText, TextView prInitTextTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.prInitBtnNext = prInitBtnNext;
    this.prInitImage = prInitImage;
    this.prInitText = prInitText;
    this.prInitTextTitle = prInitTextTitle;
  }

  @NonNull
  public static FragmentPenInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, the inflated layout is returned unattached and root only shapes
    // its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths reach inflateInternal with fragment_pen_init, so changing the layout id
    // here changes it for every overload.
    return ViewDataBinding.<FragmentPenInitBinding>inflateInternal(inflater, R.layout.fragment_pen_init, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPenInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPenInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is never attached to a view group.
    return ViewDataBinding.<FragmentPenInitBinding>inflateInternal(inflater, R.layout.fragment_pen_init, null, false, component);
  }

  public static FragmentPenInitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPenInitBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view through the library and casts it to this
    // type.
    return (FragmentPenInitBinding)bind(component, view, R.layout.fragment_pen_init);
  }
}

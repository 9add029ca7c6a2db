/*
 * Declares the binding for the pen-registration finish layout. Public final fields expose its
 * views, and static factories either inflate the layout or attach to a view that already exists.
 * Every inflate and bind path ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_pen_register_finish; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The class declares no bindable variables, so it only
 * gives typed access to views, and FragmentPenRegisterFinishBindingImpl supplies the rebind steps.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public abstract class FragmentPenRegisterFinishBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final android.widget.TextView pmRegisterFinishTextHeader;
    @NonNull
    public final android.widget.TextView pmRegisterFinishTextTitle;
    @NonNull
    public final com.google.android.material.button.MaterialButton prFinishBtnStart;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView prFinishTextSuccess;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView textAddPen;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView textCalibrate;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView textName;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView textOr;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView textPassword;
    /**
     * Takes the views, already found, in a fixed order and stores each in its field. The subclass
     * must pass them in exactly this parameter order.
     */
    protected FragmentPenRegisterFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.Guideline guideline, android.widget.TextView pmRegisterFinishTextHeader,
        android.widget.TextView pmRegisterFinishTextTitle, com.google.android.material.button.MaterialButton prFinishBtnStart,
        com.google.android.material.textview.MaterialTextView prFinishTextSuccess,
        com.google.android.material.textview.MaterialTextView textAddPen,
        com.google.android.material.textview.MaterialTextView textCalibrate,
        com.google.android.material.textview.MaterialTextView textName,
        com.google.android.material.textview.MaterialTextView textOr,
        com.google.android.material.textview.MaterialTextView textPassword) {
        // _localFieldCount goes up unchanged and sets how many observed field slots the binding
        // keeps.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.pmRegisterFinishTextHeader = pmRegisterFinishTextHeader;
        this.pmRegisterFinishTextTitle = pmRegisterFinishTextTitle;
        this.prFinishBtnStart = prFinishBtnStart;
        this.prFinishTextSuccess = prFinishTextSuccess;
        this.textAddPen = textAddPen;
        this.textCalibrate = textCalibrate;
        this.textName = textName;
        this.textOr = textOr;
        this.textPassword = textPassword;
    }

    @NonNull
    public static FragmentPenRegisterFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPenRegisterFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPenRegisterFinishBinding>inflateInternal(inflater, R.layout.fragment_pen_register_finish, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPenRegisterFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPenRegisterFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null as the parent and false for attach, matching what the single-inflater
        // overload expects.
        return ViewDataBinding.<FragmentPenRegisterFinishBinding>inflateInternal(inflater, R.layout.fragment_pen_register_finish, null, false, component);
    }
    /**
     * For a view already inflated from this layout; the result is cast to this binding type.
     */
    public static FragmentPenRegisterFinishBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPenRegisterFinishBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPenRegisterFinishBinding)bind(component, view, R.layout.fragment_pen_register_finish);
    }
}

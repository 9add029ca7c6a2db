/*
 * Declares the binding for the pen-naming layout. It has typed fields for the views and the
 * included toolbar binding, plus five bindable variables: two click handlers, the pen, a loading
 * flag and a home flag. Each variable has a concrete getter that returns its protected field and
 * an abstract setter. Writes therefore go through FragmentPenRegisterNamingBindingImpl, which
 * marks a dirty bit and schedules a rebind, while reads come straight from the field. The static
 * inflate and bind factories all resolve to R.layout.fragment_pen_register_naming, and use
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public abstract class FragmentPenRegisterNamingBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final ProgressBar penProgress;
    @NonNull
    public final com.google.android.material.button.MaterialButton pmRegisterNameBtnNext;
    @NonNull
    public final com.google.android.material.button.MaterialButton pmRegisterNameBtnSkip;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText pmRegisterNameName;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout pmRegisterNameNameTxtinputlayout;
    @NonNull
    public final android.widget.TextView pmRegisterNameTextSubtitle;
    @NonNull
    public final android.widget.TextView pmRegisterNameTextTitle;
    /**
     * The included toolbar layout's own binding. It is held so callers can reach its views and the
     * subclass can invalidate and execute it together with this one.
     */
    @NonNull
    public final com.galdazo.notes.databinding.ToolbarBinding toolbar;
    /**
     * These fields are written by the subclass setters, and each stays null until its setter runs.
     */
    @Bindable
    protected View.OnClickListener mNextOnClick;
    @Bindable
    protected com.galdazo.notes.database.Pen mPen;
    /**
     * Boxed, so it can be null; the subclass unboxes it with safeUnbox, which treats null as
     * false.
     */
    @Bindable
    protected Boolean mOnLoad;
    @Bindable
    protected View.OnClickListener mBackOnClick;
    @Bindable
    protected Boolean mIsHome;
    /**
     * The subclass fills these parameters from its mapped slots, so the order of the arguments
     * must match this list.
     */
    protected FragmentPenRegisterNamingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.Guideline guideline, ProgressBar penProgress,
        com.google.android.material.button.MaterialButton pmRegisterNameBtnNext,
        com.google.android.material.button.MaterialButton pmRegisterNameBtnSkip,
        com.google.android.material.textfield.TextInputEditText pmRegisterNameName,
        com.google.android.material.textfield.TextInputLayout pmRegisterNameNameTxtinputlayout,
        android.widget.TextView pmRegisterNameTextSubtitle, android.widget.TextView pmRegisterNameTextTitle,
        com.galdazo.notes.databinding.ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.penProgress = penProgress;
        this.pmRegisterNameBtnNext = pmRegisterNameBtnNext;
        this.pmRegisterNameBtnSkip = pmRegisterNameBtnSkip;
        this.pmRegisterNameName = pmRegisterNameName;
        this.pmRegisterNameNameTxtinputlayout = pmRegisterNameNameTxtinputlayout;
        this.pmRegisterNameTextSubtitle = pmRegisterNameTextSubtitle;
        this.pmRegisterNameTextTitle = pmRegisterNameTextTitle;
        this.toolbar = toolbar;
    }
    /**
     * The setter is abstract so the concrete binding can flag the change and request a rebind,
     * rather than only storing the value.
     */
    public abstract void setNextOnClick(@Nullable View.OnClickListener nextOnClick);
    @Nullable
    public View.OnClickListener getNextOnClick() {
        return mNextOnClick;
    }
    /**
     * In the subclass, the pen's name becomes the text of the name field on the next rebind.
     */
    public abstract void setPen(@Nullable com.galdazo.notes.database.Pen pen);
    @Nullable
    public com.galdazo.notes.database.Pen getPen() {
        return mPen;
    }
    /**
     * In the subclass, true shows the progress bar and hides the next and skip buttons; false or
     * null does the reverse.
     */
    public abstract void setOnLoad(@Nullable Boolean onLoad);
    @Nullable
    public Boolean getOnLoad() {
        return mOnLoad;
    }
    public abstract void setBackOnClick(@Nullable View.OnClickListener backOnClick);
    @Nullable
    public View.OnClickListener getBackOnClick() {
        return mBackOnClick;
    }
    /**
     * In the subclass, true hides the included toolbar; false or null shows it.
     */
    public abstract void setIsHome(@Nullable Boolean isHome);
    @Nullable
    public Boolean getIsHome() {
        return mIsHome;
    }

    @NonNull
    public static FragmentPenRegisterNamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPenRegisterNamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPenRegisterNamingBinding>inflateInternal(inflater, R.layout.fragment_pen_register_naming, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPenRegisterNamingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPenRegisterNamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPenRegisterNamingBinding>inflateInternal(inflater, R.layout.fragment_pen_register_naming, null, false, component);
    }
    /**
     * For a view already inflated from the naming layout; the overload below does the cast.
     */
    public static FragmentPenRegisterNamingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPenRegisterNamingBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPenRegisterNamingBinding)bind(component, view, R.layout.fragment_pen_register_naming);
    }
}

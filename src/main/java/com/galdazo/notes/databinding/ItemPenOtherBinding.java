/*
 * Base binding for the item_pen_other layout. It holds the row's penAddress text and penDeleteBtn
 * button, plus the pen and isDeleteEnable values, and its static inflate and bind methods create
 * or attach an instance through ViewDataBinding. Subclasses implement the two setters, which must
 * store the value in mPen or mIsDeleteEnable for the getters to return it.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;

public abstract class ItemPenOtherBinding extends ViewDataBinding {

    @NonNull
    public final TextView penAddress;

    @NonNull
    public final ImageButton penDeleteBtn;

    @Bindable
    protected Pen mPen;

    @Bindable
    protected Boolean mIsDeleteEnable;

    /**
     * The subclass passes in views it has already looked up, so both fields are final and set
     * once.
     */
    protected ItemPenOtherBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView penAddress, ImageButton penDeleteBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.penAddress = penAddress;
        this.penDeleteBtn = penDeleteBtn;
    }

    public abstract void setPen(@Nullable Pen pen);

    @Nullable
    public Pen getPen() {
        return mPen;
    }

    public abstract void setIsDeleteEnable(@Nullable Boolean isDeleteEnable);

    @Nullable
    public Boolean getIsDeleteEnable() {
        return mIsDeleteEnable;
    }

    @NonNull
    public static ItemPenOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPenOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemPenOtherBinding>inflateInternal(inflater, R.layout.item_pen_other, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPenOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPenOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemPenOtherBinding>inflateInternal(inflater, R.layout.item_pen_other, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_pen_other, using the default binding component.
     */
    public static ItemPenOtherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPenOtherBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPenOtherBinding)bind(component, view, R.layout.item_pen_other);
    }
}

/*
 * Base binding for the item_planner layout. It exposes seventeen views of one planner entry, from
 * the short header and full editor to the date, time and switch controls, and holds a PageCalendar
 * item and an item number as bindable values. The static inflate and bind methods create or attach
 * an instance through ViewDataBinding, and subclasses implement the two setters that fill mItem
 * and mItemNumber.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galdazo.notes.R;
import com.galdazo.notes.database.PageCalendar;
import com.galdazo.notes.widget.EventHeaderView;

public abstract class ItemPlannerBinding extends ViewDataBinding {

    /**
     * Public final view reference, set once by the constructor and non-null afterwards, like the
     * other view fields below.
     */
    @NonNull
    public final LinearLayout contentAllDay;

    @NonNull
    public final LinearLayout contentEndDate;

    @NonNull
    public final LinearLayout contentStartDate;

    @NonNull
    public final CheckedTextView delete;

    @NonNull
    public final TextInputEditText editName;

    @NonNull
    public final LinearLayout fullView;

    @NonNull
    public final MaterialCardView selectedFrame;

    @NonNull
    public final EventHeaderView shortView;

    @NonNull
    public final Switch switchAddCalendar;

    @NonNull
    public final Switch switchAllDay;

    @NonNull
    public final TextView textEndDate;

    @NonNull
    public final TextView textEnds;

    @NonNull
    public final TextInputLayout textField;

    @NonNull
    public final CheckedTextView textMore;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View textMoreBottom;

    @NonNull
    public final TextView textStartDate;

    @NonNull
    public final TextView textStartTime;

    /**
     * The getter returns whatever the subclass setter stored here.
     */
    @Bindable
    protected PageCalendar mItem;

    @Bindable
    protected Integer mItemNumber;

    /**
     * Argument order must match the subclass's call, which passes views by array index; swapping
     * two views of the same type would still compile but bind the wrong view.
     */
    protected ItemPlannerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentAllDay,
        LinearLayout contentEndDate, LinearLayout contentStartDate, CheckedTextView delete,
        TextInputEditText editName, LinearLayout fullView, MaterialCardView selectedFrame,
        EventHeaderView shortView, Switch switchAddCalendar, Switch switchAllDay,
        TextView textEndDate, TextView textEnds, TextInputLayout textField,
        CheckedTextView textMore, View textMoreBottom, TextView textStartDate,
        TextView textStartTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentAllDay = contentAllDay;
        this.contentEndDate = contentEndDate;
        this.contentStartDate = contentStartDate;
        this.delete = delete;
        this.editName = editName;
        this.fullView = fullView;
        this.selectedFrame = selectedFrame;
        this.shortView = shortView;
        this.switchAddCalendar = switchAddCalendar;
        this.switchAllDay = switchAllDay;
        this.textEndDate = textEndDate;
        this.textEnds = textEnds;
        this.textField = textField;
        this.textMore = textMore;
        this.textMoreBottom = textMoreBottom;
        this.textStartDate = textStartDate;
        this.textStartTime = textStartTime;
    }

    public abstract void setItem(@Nullable PageCalendar item);

    @Nullable
    public PageCalendar getItem() {
        return mItem;
    }

    public abstract void setItemNumber(@Nullable Integer itemNumber);

    @Nullable
    public Integer getItemNumber() {
        return mItemNumber;
    }

    @NonNull
    public static ItemPlannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemPlannerBinding>inflateInternal(inflater, R.layout.item_planner, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPlannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemPlannerBinding>inflateInternal(inflater, R.layout.item_planner, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_planner, using the default binding component.
     */
    public static ItemPlannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPlannerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPlannerBinding)bind(component, view, R.layout.item_planner);
    }
}

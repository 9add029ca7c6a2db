/*
 * Binds a PageCalendar entry to a planner row. Its text fills editName, its start and end
 * timestamps fill the date and time views, allDay picks which of those are shown, and calendarId
 * decides whether the all-day row appears. Edits in editName flow back into the item through an
 * inverse listener, so that field is bound both ways. setItem sets bit 0x1 and requests a rebind.
 * executeBindings snapshots and clears mDirtyFlags, writes the views under mask 0x5 and attaches
 * the text watcher only under 0x4, the bit invalidateAll sets.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdazo.notes.R;

public class ItemPlannerBindingImpl extends ItemPlannerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The eleven views without expressions are found by id and stored at indices 7 through 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shortView, 7);
        sViewsWithIds.put(R.id.fullView, 8);
        sViewsWithIds.put(R.id.textField, 9);
        sViewsWithIds.put(R.id.switchAddCalendar, 10);
        sViewsWithIds.put(R.id.switchAllDay, 11);
        sViewsWithIds.put(R.id.contentStartDate, 12);
        sViewsWithIds.put(R.id.contentEndDate, 13);
        sViewsWithIds.put(R.id.delete, 14);
        sViewsWithIds.put(R.id.textMore, 15);
        sViewsWithIds.put(R.id.textMoreBottom, 16);
        sViewsWithIds.put(R.id.selectedFrame, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when editName's text changes: it reads the current text and writes it into the
        // current item; with no item the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of item.text
            //         is item.setText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editName);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.galdazo.notes.database.PageCalendar item = mItem;

            // mItem is read when the change fires, so after setItem, edits go to the new item
            // without re-attaching the listener.
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setText(((java.lang.String) callbackArg_0));
            }
        }
    };

    public ItemPlannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots cover indices 0 to 17, the highest one being selectedFrame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemPlannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 is editName; indices 2 to 6 are the all-day row and the four date and time
        // texts, which carry expressions and are mapped without ids.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.CheckedTextView) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (com.galdazo.notes.widget.EventHeaderView) bindings[7]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.CheckedTextView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.contentAllDay.setTag(null);
        this.editName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textEndDate.setTag(null);
        this.textEnds.setTag(null);
        this.textStartDate.setTag(null);
        this.textStartTime.setTag(null);
        setRootTag(root);
        // The first full bind also attaches the text watcher, which only happens under bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 still runs both the 0x5 block and the 0x4 block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 28 goes to setItem and id 29 to setItemNumber; any other id returns false.
        if (28 == variableId) {
            setItem((com.galdazo.notes.database.PageCalendar) variable);
        }
        else if (29 == variableId) {
            setItemNumber((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galdazo.notes.database.PageCalendar Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setItemNumber(@Nullable java.lang.Integer ItemNumber) {
        this.mItemNumber = ItemNumber;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock, so a setItem during this pass sets a fresh bit
            // and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdazo.notes.database.PageCalendar item = mItem;
        int itemCalendarId = 0;
        boolean itemAllDay = false;
        java.lang.String itemText = null;
        boolean itemCalendarIdN1 = false;
        long itemDateEnd = 0;
        boolean itemAllDayN3 = false;
        long itemDateStart = 0;

        // A null item keeps every default: calendarId 0, allDay false, dates 0 and text null. The
        // all-day row and both time views then show.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.calendarId
                    itemCalendarId = item.getCalendarId();
                    // read item.allDay
                    itemAllDay = item.getAllDay();
                    // read item.dateStart
                    itemDateStart = item.getDateStart();
                    // read item.dateEnd
                    itemDateEnd = item.getDateEnd();
                    // read item.text
                    itemText = item.getText();
                }

                // read !item.allDay
                itemAllDayN3 = !(itemAllDay);
                // read item.calendarId > -1
                itemCalendarIdN1 = (itemCalendarId) > (-1);
        }
        if ((dirtyFlags & 0x5) != 0) {
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.contentAllDay, itemCalendarIdN1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editName, itemText);
            com.galdazo.notes.util.BindingUtilKt.textDate(this.textEndDate, itemDateEnd);
            // With allDay true, textEndDate is shown and textEnds and textStartTime are hidden;
            // with allDay false it is the reverse. textStartDate keeps its visibility either way.
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.textEndDate, itemAllDay);
            com.galdazo.notes.util.BindingUtilKt.textTime(this.textEnds, itemDateEnd);
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.textEnds, itemAllDayN3);
            com.galdazo.notes.util.BindingUtilKt.textDate(this.textStartDate, itemDateStart);
            com.galdazo.notes.util.BindingUtilKt.textTime(this.textStartTime, itemDateStart);
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.textStartTime, itemAllDayN3);
        }
        // The watcher is attached once per full rebind, not on each item change; because it reads
        // mItem when it fires, it follows later setItem calls.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editNameandroidTextAttrChanged);
        }
    }
    // dirty flag: 0x1 item, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills an item_pen_other row: the pen's name goes to penAddress, and the isDeleteEnable flag
 * drives the delete button's visibility. Setters store their value, set bit 0x1 or 0x2 in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears the bits, then updates
 * the text under mask 0x5 and the button under mask 0x6; both masks include the full-rebind bit
 * 0x4 that invalidateAll sets.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdazo.notes.util.BindingUtilKt;

public class ItemPenOtherBindingImpl extends ItemPenOtherBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id here, so only the mapped slots 0 to 2 are filled.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPenOtherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 3 covers the highest index the constructor reads, which is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPenOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters: index 2 is the text view and index 1 is the button.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.penAddress.setTag(null);
        this.penDeleteBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks, so this refreshes both views.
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
        // Id 79 goes to setPen and id 14 to setIsDeleteEnable; any other id returns false and
        // changes nothing.
        if (79 == variableId) {
            setPen((com.galdazo.notes.database.Pen) variable);
        }
        else if (14 == variableId) {
            setIsDeleteEnable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPen(@Nullable com.galdazo.notes.database.Pen Pen) {
        this.mPen = Pen;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    @Override
    public void setIsDeleteEnable(@Nullable java.lang.Boolean IsDeleteEnable) {
        this.mIsDeleteEnable = IsDeleteEnable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock, so a setter called mid-pass sets a new bit and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdazo.notes.database.Pen pen = mPen;
        java.lang.String penName = null;
        java.lang.Boolean isDeleteEnable = mIsDeleteEnable;
        boolean isDeleteEnableBoolean = false;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null pen leaves penName null, which is then set as the text.
                if (pen != null) {
                    // read pen.penName
                    penName = pen.getPenName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read isDeleteEnable
                isDeleteEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isDeleteEnable);
        }
        if ((dirtyFlags & 0x5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penAddress, penName);
        }
        if ((dirtyFlags & 0x6) != 0) {
            // Receives the unboxed flag, so a null isDeleteEnable is handled the same as false.
            BindingUtilKt.setVisibleOrGone(this.penDeleteBtn, isDeleteEnableBoolean);
        }
    }
    // dirty flag: 0x1 pen, 0x2 isDeleteEnable, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

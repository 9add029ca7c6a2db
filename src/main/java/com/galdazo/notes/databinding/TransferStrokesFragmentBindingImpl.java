/*
 * Concrete binding for the transfer-strokes fragment that pushes the current and maximum progress
 * values into the ProgressBar. Each progress setter ORs its own bit into mDirtyFlags and requests
 * a rebind. executeBindings takes and clears the flags under the lock, unboxes only the values
 * whose bits are set, and calls setMax before setProgress. The click-listener setter only stores
 * its value.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdazo.notes.R;

public class TransferStrokesFragmentBindingImpl extends TransferStrokesFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the description text view is mapped by id here; the root and the progress bar,
        // which carry bindings, have their tags cleared after mapping in the constructor.
        sViewsWithIds.put(R.id.transfer_strokes_progress_desc, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransferStrokesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the root, the progress bar and the description into slots 0, 1 and 2 of a
        // three-slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransferStrokesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.transferStrokesProgress.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass applies both max and progress even if
        // neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit; the masks 0xa and 0xc in executeBindings both
                // include it, so a full refresh runs both setMax and setProgress.
                mDirtyFlags = 0x8L;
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
        // Each known id routes to one setter, and a value of the wrong type throws
        // ClassCastException; unknown ids leave everything unchanged and return false.
        boolean variableSet = true;
        // 57, 84 and 83 are the generated ids of the bound variables
        if (57 == variableId) {
            setOnMoveTOBackgroundClick((android.view.View.OnClickListener) variable);
        }
        else if (84 == variableId) {
            setPenTransferStrokesProgress((java.lang.Integer) variable);
        }
        else if (83 == variableId) {
            setPenTransferStrokesMaxProgress((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnMoveTOBackgroundClick(@Nullable android.view.View.OnClickListener OnMoveTOBackgroundClick) {
        // Unlike the progress setters, this sets no dirty bit and requests no rebind, so the
        // listener is only kept for the getter.
        this.mOnMoveTOBackgroundClick = OnMoveTOBackgroundClick;
    }
    @Override
    public void setPenTransferStrokesProgress(@Nullable java.lang.Integer PenTransferStrokesProgress) {
        this.mPenTransferStrokesProgress = PenTransferStrokesProgress;
        synchronized(this) {
            // Bit 0x2 marks the progress as changed; ORing keeps bits that are already pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setPenTransferStrokesMaxProgress(@Nullable java.lang.Integer PenTransferStrokesMaxProgress) {
        this.mPenTransferStrokesMaxProgress = PenTransferStrokesMaxProgress;
        synchronized(this) {
            // Bit 0x4 marks the maximum as changed; like 0x2, it is combined with the full-refresh
            // bit in the masks below.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(83);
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
            // Taking and clearing the flags under the lock lets setters that run during this pass
            // schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer penTransferStrokesProgress = mPenTransferStrokesProgress;
        java.lang.Integer penTransferStrokesMaxProgress = mPenTransferStrokesMaxProgress;
        int penTransferStrokesProgressUnboxed = 0;
        int penTransferStrokesMaxProgressUnboxed = 0;

        // 0xe is the union of the progress (0x2), max (0x4) and full-refresh (0x8) bits; with none
        // of them set, nothing is unboxed or applied.
        if ((dirtyFlags & 0xeL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                // safeUnbox maps null to 0, so a null progress resets the bar to 0 instead of
                // throwing.
                penTransferStrokesProgressUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(penTransferStrokesProgress);
            }
            if((dirtyFlags & 0xcL) != 0) {
                penTransferStrokesMaxProgressUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(penTransferStrokesMaxProgress);
            }
        }
        // Max is applied first because ProgressBar clamps progress to the current max; for
        // example, max 200 and progress 150 arriving together would otherwise clamp the progress
        // against an older, smaller max.
        if ((dirtyFlags & 0xcL) != 0) {
            this.transferStrokesProgress.setMax(penTransferStrokesMaxProgressUnboxed);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.transferStrokesProgress.setProgress(penTransferStrokesProgressUnboxed);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears the flags.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

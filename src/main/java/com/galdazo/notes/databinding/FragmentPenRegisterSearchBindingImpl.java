/*
 * Drives the pen-search screen's views from four variables and nests the toolbar's own binding.
 * Each setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. invalidateAll
 * sets the full-refresh bit 0x20 and also invalidates the toolbar. executeBindings swaps the flags
 * out under the lock and updates only the views whose own bit or 0x20 is set. It always finishes
 * by running the toolbar's pending bindings, so a toolbar change lands in the same pass.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

/**
 * Binds progress to the search progress bar, penSize to the pen grid's visibility (shown once a pen
 * is found), onStopSearch to the stop button and onStartSearch to the search image.
 */
public class FragmentPenRegisterSearchBindingImpl extends FragmentPenRegisterSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots. The toolbar layout included at the root takes slot 1, and its tag name
        // "toolbar" matches the field.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Ids take slots 2 to 9, and the private constructor casts those slots in this order, so
        // slot numbers and casts must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.prSearchBtnStop, 4);
        sViewsWithIds.put(R.id.prSearchGrid, 5);
        sViewsWithIds.put(R.id.prSearchImage, 6);
        sViewsWithIds.put(R.id.prSearchProgress, 7);
        sViewsWithIds.put(R.id.prSearchTextDesc, 8);
        sViewsWithIds.put(R.id.prSearchTextTitle, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPenRegisterSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPenRegisterSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single case in onFieldChange, where field 0 is the
        // toolbar.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.galdazo.notes.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Sends the toolbar binding's rebind requests to this binding, whose executeBindings then
        // runs the toolbar's work.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Called only once the views and the toolbar link exist, because it touches toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // A full refresh of this screen also marks the toolbar fully dirty.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work counts as pending here, because this binding is the one that runs
        // it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each value is cast to its setter's type, so a wrong type for a known id throws
        // ClassCastException; unknown ids return false.
        if (com.galdazo.notes.BR.progress == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else if (com.galdazo.notes.BR.onStartSearch == variableId) {
            setOnStartSearch((android.view.View.OnClickListener) variable);
        }
        else if (com.galdazo.notes.BR.onStopSearch == variableId) {
            setOnStopSearch((android.view.View.OnClickListener) variable);
        }
        else if (com.galdazo.notes.BR.penSize == variableId) {
            setPenSize((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(@Nullable java.lang.Integer Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.galdazo.notes.BR.progress);
        super.requestRebind();
    }
    @Override
    public void setOnStartSearch(@Nullable android.view.View.OnClickListener OnStartSearch) {
        this.mOnStartSearch = OnStartSearch;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.galdazo.notes.BR.onStartSearch);
        super.requestRebind();
    }
    @Override
    public void setOnStopSearch(@Nullable android.view.View.OnClickListener OnStopSearch) {
        this.mOnStopSearch = OnStopSearch;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.galdazo.notes.BR.onStopSearch);
        super.requestRebind();
    }
    /**
     * Stores the boxed value. Null becomes 0 when executeBindings unboxes it, which hides the
     * grid.
     */
    @Override
    public void setPenSize(@Nullable java.lang.Integer PenSize) {
        this.mPenSize = PenSize;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.galdazo.notes.BR.penSize);
        super.requestRebind();
    }

    /**
     * Hands the toolbar the same owner, so both bindings observe under one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.galdazo.notes.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.galdazo.notes.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 counts as a change. It sets toolbar bit 0x1, and returning true lets the
        // base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // safeUnbox turns a null Integer into 0, so an unset progress shows as 0.
        int progress = androidx.databinding.ViewDataBinding.safeUnbox(mProgress);
        android.view.View.OnClickListener onStartSearch = mOnStartSearch;
        android.view.View.OnClickListener onStopSearch = mOnStopSearch;
        int penSize = androidx.databinding.ViewDataBinding.safeUnbox(mPenSize);

        // Each mask pairs a variable's bit with 0x20. For example, after setProgress(40) the flags
        // are 0x2, and 0x2 & 0x22 is nonzero, so only the progress bar updates while the listener
        // and grid checks fail.
        if ((dirtyFlags & 0x22L) != 0) {
            this.prSearchProgress.setProgress(progress);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.prSearchImage.setOnClickListener(onStartSearch);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.prSearchBtnStop.setOnClickListener(onStopSearch);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // A penSize of 3 shows the grid. A penSize of 0, a negative value or null hides it
            // with GONE, which also gives up its layout space.
            this.prSearchGrid.setVisibility(penSize > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Runs even when only bit 0x1 was set, since no mask above tests 0x1.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): progress
        flag 2 (0x4L): onStartSearch
        flag 3 (0x8L): onStopSearch
        flag 4 (0x10L): penSize
        flag 5 (0x20L): null
    flag mapping end*/
}

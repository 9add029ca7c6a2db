/*
 * Binds a layout whose root LinearLayout holds a text input, a progress bar and an included
 * toolbar to two bindable values: a Pen and an onLoad Boolean. Each setter that drives the views
 * stores its value, ORs a bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. The toolbar is a nested binding registered as the one observed local field, so its
 * changes, invalidation, pending state and lifecycle owner all pass through this class.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPenNamingBindingImpl extends FragmentPenNamingBinding {

    /**
     * Index 0, the root layout, includes the toolbar layout, whose binding lands in slot 3 of a
     * 6-slot bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression get fixed slots 4 and 5, so mapBindings can
     * place them in the array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {com.galdazo.notes.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galdazo.notes.R.id.penNameEditNameLayout, 4);
        sViewsWithIds.put(com.galdazo.notes.R.id.pen_name_text_desc, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentPenNamingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 6-slot array whose indices match the casts in the private
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPenNamingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the toolbar binding is field 0, which
        // matches the switch in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[1]
            , (com.galdazo.notes.databinding.ToolbarBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find the bound views.
        this.mboundView0.setTag(null);
        this.penNameEditName.setTag(null);
        this.settingsProgress.setTag(null);
        // Registers the toolbar as a contained binding, so its changes reach onFieldChange with
        // local field id 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets the starting dirty state, so the first executeBindings pass fills every view; this
        // replaces the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate-all bit is set, but it is part of both masks tested in
                // executeBindings (0x2a and 0x28), so every view binding runs on the next pass.
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a scheduled pass has not consumed it yet; the toolbar is checked as
            // well because its bindings run as part of this one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known variable id goes to its typed setter; an unknown id leaves variableSet false.
        // A value of the wrong type fails with ClassCastException at the cast.
        if (55 == variableId) {
            setOnLoad((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setBackOnClick((android.view.View.OnClickListener) variable);
        }
        else if (79 == variableId) {
            setPen((com.galdazo.notes.database.Pen) variable);
        }
        else if (18 == variableId) {
            setIsHome((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnLoad(@Nullable java.lang.Boolean OnLoad) {
        this.mOnLoad = OnLoad;
        synchronized(this) {
            // Bit 0x2 is only in mask 0x2a, so a new onLoad value refreshes just the progress bar
            // visibility; requestRebind schedules that executeBindings pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setBackOnClick(@Nullable android.view.View.OnClickListener BackOnClick) {
        this.mBackOnClick = BackOnClick;
    }
    @Override
    public void setPen(@Nullable com.galdazo.notes.database.Pen Pen) {
        this.mPen = Pen;
        synchronized(this) {
            // Bit 0x8 is in both masks, so a new Pen refreshes both the edit text and the progress
            // bar visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    @Override
    public void setIsHome(@Nullable java.lang.Boolean IsHome) {
        this.mIsHome = IsHome;
    }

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
        // Only toolbar field id 0 sets bit 0x1 and is reported as handled; any other field id
        // returns false.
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
            // Copying and clearing the flags in one synchronized step means a setter that runs
            // during this pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean onLoad = mOnLoad;
        java.lang.String penPen2PenName = null;
        com.galdazo.notes.database.Pen pen = mPen;
        boolean gonePenSearching = false;
        boolean pinSetupPenNameIsNotNullPin = false;
        boolean onLoadPinSetupPenNameGoneBooleanTrueViewGONEVisible = false;
        boolean onLoadSafeUnboxOnLoad = false;

        // Mask 0x2a combines onLoad, pen and invalidate-all; in that case the local copy gains
        // derived bit 0x40 (pen present) or 0x80 (pen absent).
        if ((dirtyFlags & 0x2aL) != 0) {



                // read pen != null
                pinSetupPenNameIsNotNullPin = (pen) != (null);
                // read pen == null
                gonePenSearching = !pinSetupPenNameIsNotNullPin;
            if((dirtyFlags & 0x2aL) != 0) {
                if(pinSetupPenNameIsNotNullPin) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

                // read pen == null ? null : pen.PenName
                penPen2PenName = ((pen) == null) ? (null) : (pen).getPenName();
        }
        // read pen != null && safeUnbox(onLoad)
        onLoadSafeUnboxOnLoad = ((dirtyFlags & 0x40L) != 0) && (androidx.databinding.ViewDataBinding.safeUnbox(onLoad));
        if((dirtyFlags & 0x2aL) != 0) {
            // read pen == null ? true : safeUnbox(onLoad)
            onLoadPinSetupPenNameGoneBooleanTrueViewGONEVisible = onLoadSafeUnboxOnLoad ? true : gonePenSearching;
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penNameEditName, penPen2PenName);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The flag computed above is handed to setVisibleOrGone for the progress bar.
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.settingsProgress, onLoadPinSetupPenNameGoneBooleanTrueViewGONEVisible);
        }
        // Runs the included toolbar's pending bindings after this layout's own views have been
        // updated.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): onLoad
        flag 2 (0x4L): backOnClick
        flag 3 (0x8L): pen
        flag 4 (0x10L): isHome
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): pen != null
        flag 7 (0x80L): pen == null
    flag mapping end*/
}

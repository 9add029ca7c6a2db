/*
 * Binds the pen-registration failure screen. It maps the inflated views into fields, passes two
 * click listeners to the two buttons and keeps an included toolbar binding in step. Each setter
 * stores its listener, sets one dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock, and applies only the listeners whose own bit, or the
 * full-refresh bit 0x8, is set. The toolbar is registered as a contained binding, so its
 * invalidation, pending state, lifecycle owner and execution follow this binding's.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public class FragmentPenRegisterFailBindingImpl extends FragmentPenRegisterFailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots are used: slot 0 is the root, and the toolbar layout included in it
        // goes to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {R.layout.toolbar});
        // The two views with ids go to slots 4 and 5. The two buttons in slots 1 and 2 are found
        // by tag instead, which is why the constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pr_search_fail_text_title, 4);
        sViewsWithIds.put(R.id.pr_search_fail_text_subtitle, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPenRegisterFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a six-element array, which the private
        // constructor then unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPenRegisterFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved. The toolbar binding uses it as localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.galdazo.notes.databinding.ToolbarBinding) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the markers that mapBindings used to find these views. setRootTag then links the
        // root view to this binding.
        this.mboundView0.setTag(null);
        this.prSearchFailBtnStop.setTag(null);
        this.prSearchFailShowMeHow.setTag(null);
        // Registers the toolbar as a child binding, so its changes arrive through onFieldChange
        // and its bindings run along with this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // This runs last so that every field above is assigned before the first rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: bit 0x8 alone means refresh everything, and
                // both listener masks in executeBindings include it.
                mDirtyFlags = 0x8L;
        }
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
        // A clean parent still reports pending work while the included toolbar has any.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, so the caller can tell the variable was not taken. A value
        // of the wrong type fails the cast with ClassCastException.
        if (68 == variableId) {
            setOnStartSearch((android.view.View.OnClickListener) variable);
        }
        else if (63 == variableId) {
            setOnShowMeHow((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnStartSearch(@Nullable android.view.View.OnClickListener OnStartSearch) {
        this.mOnStartSearch = OnStartSearch;
        synchronized(this) {
            // Bit 0x2 pairs with 0x8 in the 0xa mask, so on the next pass only the stop button's
            // listener is reapplied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public void setOnShowMeHow(@Nullable android.view.View.OnClickListener OnShowMeHow) {
        this.mOnShowMeHow = OnShowMeHow;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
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
        // Field id 0 from the toolbar marks bit 0x1. Any other field id is ignored and reports no
        // change.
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
            // Copying and clearing under the lock means a setter that races with this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // OnStartSearch
        android.view.View.OnClickListener OnStartSearch = mOnStartSearch;
        // OnShowMeHow
        android.view.View.OnClickListener OnShowMeHow = mOnShowMeHow;

        // Example: after only setOnShowMeHow the bits are 0x4. Since 0x4 & 0xa is 0, this step is
        // skipped; since 0x4 & 0xc is 4, the second listener is set.
        if ((dirtyFlags & 0xaL) != 0) {
            this.prSearchFailBtnStop.setOnClickListener(OnStartSearch);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.prSearchFailShowMeHow.setOnClickListener(OnShowMeHow);
        }
        // The toolbar's own bindings run on every pass, whatever bits were set here.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): OnStartSearch
        flag 2 (0x4L): OnShowMeHow
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * The concrete binding for the pen-naming screen. It maps the inflated views, stores the five
 * variables and turns them into the name field's text, the next and skip click handlers, and the
 * visibility of the progress bar, both buttons and the included toolbar. Each setter stores its
 * value, ORs in one dirty bit and requests a rebind. executeBindings copies and clears the bits
 * under the lock, works out derived values only for the blocks whose mask matches, and then
 * applies them. Bit 0x40 is the full-refresh bit and is part of every mask.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public class FragmentPenRegisterNamingBindingImpl extends FragmentPenRegisterNamingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots are used; the toolbar layout included in the root (slot 0) is placed in slot
        // 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {R.layout.toolbar});
        // Slots 6 to 9 are found by id. The name field, next button, skip button and progress bar
        // in slots 1 to 4 are found by tag, which is why the constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pm_register_name_text_title, 6);
        sViewsWithIds.put(R.id.pm_register_name_text_subtitle, 7);
        sViewsWithIds.put(R.id.pm_register_name_name_txtinputlayout, 8);
        sViewsWithIds.put(R.id.guideline, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPenRegisterNamingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPenRegisterNamingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is used, by the toolbar as localFieldId 0. Each cast slot must
        // match the parent constructor's parameter order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ProgressBar) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.galdazo.notes.databinding.ToolbarBinding) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.penProgress.setTag(null);
        this.pmRegisterNameBtnNext.setTag(null);
        this.pmRegisterNameBtnSkip.setTag(null);
        this.pmRegisterNameName.setTag(null);
        // Makes the toolbar a child binding, so its changes come back through onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set here. Every mask in executeBindings includes it, so the first
                // pass applies every view property.
                mDirtyFlags = 0x40L;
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
        // Pending work in the included toolbar counts as pending work here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is routed to its typed setter. An unrecognised id returns false, and a value of
        // the wrong type throws ClassCastException at the cast.
        if (34 == variableId) {
            setNextOnClick((android.view.View.OnClickListener) variable);
        }
        else if (79 == variableId) {
            setPen((com.galdazo.notes.database.Pen) variable);
        }
        else if (55 == variableId) {
            setOnLoad((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setBackOnClick((android.view.View.OnClickListener) variable);
        }
        else if (18 == variableId) {
            setIsHome((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNextOnClick(@Nullable android.view.View.OnClickListener NextOnClick) {
        this.mNextOnClick = NextOnClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setPen(@Nullable com.galdazo.notes.database.Pen Pen) {
        this.mPen = Pen;
        synchronized(this) {
            // Bit 0x4 matches only the 0x44 masks, so a new pen updates the name text without
            // touching visibility or listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    public void setOnLoad(@Nullable Boolean OnLoad) {
        this.mOnLoad = OnLoad;
        synchronized(this) {
            // Bit 0x8 matches the 0x48 masks, which reapply the visibility of the progress bar and
            // both buttons.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setBackOnClick(@Nullable android.view.View.OnClickListener BackOnClick) {
        this.mBackOnClick = BackOnClick;
        synchronized(this) {
            // Bit 0x10 matches only the 0x50 mask, which sets the skip button's listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setIsHome(@Nullable Boolean IsHome) {
        this.mIsHome = IsHome;
        synchronized(this) {
            // Bit 0x20 matches the 0x60 masks, which set the toolbar's visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included toolbar the same lifecycle owner, so its observers follow this
        // binding's lifecycle.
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
        // Only field id 0 from the toolbar marks bit 0x1; any other id is ignored and returns
        // false.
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
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // bits for the next pass rather than having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // NextOnClick
        android.view.View.OnClickListener NextOnClick = mNextOnClick;
        // Pen
        com.galdazo.notes.database.Pen Pen = mPen;
        java.lang.String penPenName = null;
        // OnLoad
        java.lang.Boolean OnLoad = mOnLoad;
        int OnLoadBooleanViewVISIBLEViewGONE = 0;
        int OnLoadViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxOnLoad = false;
        // BackOnClick
        android.view.View.OnClickListener BackOnClick = mBackOnClick;
        // IsHome
        java.lang.Boolean IsHome = mIsHome;
        int IsHomeBooleanViewGONEViewVISIBLE = 0;
        boolean IsHomeAndroidxDatabindingViewDataBindingSafeUnboxIsHome = false;

        if ((dirtyFlags & 0x44L) != 0) {



                // With a null pen, penPenName stays null, and that null is what goes to the name
                // field's text.
                if (Pen != null) {
                    // read Pen.penName
                    penPenName = Pen.getPenName();
                }
        }
        // safeUnbox turns a null OnLoad into false. Example: OnLoad true gives a VISIBLE progress
        // bar and GONE buttons; OnLoad false or null gives a GONE progress bar and VISIBLE
        // buttons.
        if ((dirtyFlags & 0x48L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(OnLoad)
                androidxDatabindingViewDataBindingSafeUnboxOnLoad = androidx.databinding.ViewDataBinding.safeUnbox(OnLoad);
            // The extra bits set here and at the next check only record, in the local copy, which
            // side of each condition was taken; mDirtyFlags is left as it is.
            if((dirtyFlags & 0x48L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxOnLoad) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(OnLoad) ? View.GONE : View.VISIBLE
                OnLoadViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxOnLoad) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            if((dirtyFlags & 0x48L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxOnLoad) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(OnLoad) ? View.VISIBLE : View.GONE
                OnLoadBooleanViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxOnLoad) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // IsHome true gives GONE for the toolbar root; false or null gives VISIBLE.
        if ((dirtyFlags & 0x60L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(IsHome)
                IsHomeAndroidxDatabindingViewDataBindingSafeUnboxIsHome = androidx.databinding.ViewDataBinding.safeUnbox(IsHome);
            if((dirtyFlags & 0x60L) != 0) {
                if(IsHomeAndroidxDatabindingViewDataBindingSafeUnboxIsHome) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(IsHome) ? View.GONE : View.VISIBLE
                IsHomeBooleanViewGONEViewVISIBLE = ((IsHomeAndroidxDatabindingViewDataBindingSafeUnboxIsHome) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: after only setOnLoad the bits are 0x8. This block runs because 0x8 & 0x48 is 8,
        // while the listener, text and toolbar blocks all get 0 and are skipped.
        if ((dirtyFlags & 0x48L) != 0) {
            this.penProgress.setVisibility(OnLoadBooleanViewVISIBLEViewGONE);
            this.pmRegisterNameBtnNext.setVisibility(OnLoadViewGONEViewVISIBLE);
            this.pmRegisterNameBtnSkip.setVisibility(OnLoadViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.pmRegisterNameBtnNext.setOnClickListener(NextOnClick);
        }
        // The skip button is wired to BackOnClick.
        if ((dirtyFlags & 0x50L) != 0) {
            this.pmRegisterNameBtnSkip.setOnClickListener(BackOnClick);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // The binding adapter skips the update when the new contents equal what the field
            // already shows, so rebinding the same pen name does not rewrite the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pmRegisterNameName, penPenName);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Visibility is set on the toolbar's root view, which hides or shows the whole
            // included layout.
            this.toolbar.getRoot().setVisibility(IsHomeBooleanViewGONEViewVISIBLE);
        }
        // The toolbar's own pending bindings run on every pass, after this binding's views are
        // updated.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): NextOnClick
        flag 2 (0x4L): Pen
        flag 3 (0x8L): OnLoad
        flag 4 (0x10L): BackOnClick
        flag 5 (0x20L): IsHome
        flag 6 (0x40L): null
        flag 7 (0x80L): OnLoad ? View.VISIBLE : View.GONE
        flag 8 (0x100L): OnLoad ? View.VISIBLE : View.GONE
        flag 9 (0x200L): IsHome ? View.GONE : View.VISIBLE
        flag 10 (0x400L): IsHome ? View.GONE : View.VISIBLE
        flag 11 (0x800L): OnLoad ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): OnLoad ? View.GONE : View.VISIBLE
    flag mapping end*/
}

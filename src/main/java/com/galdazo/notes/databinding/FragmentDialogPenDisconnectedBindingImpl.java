/*
 * Implements the pen-disconnected dialog binding. It maps the layout's views into an array, stores
 * the variables set on it, and applies them to the views when executeBindings runs. State lives in
 * mDirtyFlags: the setters OR in a bit and request a rebind, and executeBindings takes the flags
 * and resets them to zero under the lock. It then updates only the views whose inputs are dirty.
 * The load flag disables the connect-again button and shows the progress bar, and the
 * connect-again listener is attached to that button.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdazo.notes.R;

public class FragmentDialogPenDisconnectedBindingImpl extends FragmentDialogPenDisconnectedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pen_pen_disconnected_title, 3);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public FragmentDialogPenDisconnectedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds a 4-slot array. Going by the casts in the private constructor, slot 0
        // is the root card, slot 1 the progress bar, slot 2 the connect-again button and slot 3
        // the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDialogPenDisconnectedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable objects are tracked; this matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the tags that mapBindings read, so these views are left untagged.
        this.mboundView0.setTag(null);
        this.pemPenDisconnectedConnectAgainBtn.setTag(null);
        this.penProgress.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the initial values to every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit set on full invalidation. Both masks tested in executeBindings,
                // 0x9 and 0xc, include it, so after this call every view update runs.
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
        boolean variableSet = true;
        // 55 and 45 are the same ids the setters below pass to notifyPropertyChanged. An id
        // matching none of the three branches sets nothing and returns false.
        if (55 == variableId) {
            setOnLoad((java.lang.Boolean) variable);
        }
        else if (46 == variableId) {
            setOnConnectNew((android.view.View.OnClickListener) variable);
        }
        else if (45 == variableId) {
            setOnConnectAgain((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnLoad(@Nullable java.lang.Boolean OnLoad) {
        this.mOnLoad = OnLoad;
        synchronized(this) {
            // Bit 0x1 marks onLoad. Together with 0x8, it makes up the 0x9 mask that gates the
            // button's enabled state and the progress bar's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setOnConnectNew(@Nullable android.view.View.OnClickListener OnConnectNew) {
        this.mOnConnectNew = OnConnectNew;
    }
    public void setOnConnectAgain(@Nullable android.view.View.OnClickListener OnConnectAgain) {
        this.mOnConnectAgain = OnConnectAgain;
        synchronized(this) {
            // Bit 0x4 marks onConnectAgain. The 0xc mask in executeBindings reacts to it or to a
            // full invalidation.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the same lock the setters use means a setter that runs
            // during binding sets a fresh bit and leads to another pass, instead of being cleared
            // unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals after the flags have been taken.
        java.lang.Boolean onLoad = mOnLoad;
        android.view.View.OnClickListener onConnectAgain = mOnConnectAgain;

        boolean androidxDatabindingViewDataBindingSafeUnboxOnLoad = false;
        int androidxDatabindingViewDataBindingSafeUnboxOnLoadViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxOnLoad1 = false;

        // Example: after setOnLoad(true), dirtyFlags is 0x1, and 0x1 & 0x9 is nonzero. safeUnbox
        // gives true, so the button is disabled and the progress bar is VISIBLE. A null onLoad
        // unboxes to false, which enables the button and hides the progress bar with GONE.
        if ((dirtyFlags & 0x9L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(onLoad)
                androidxDatabindingViewDataBindingSafeUnboxOnLoad = androidx.databinding.ViewDataBinding.safeUnbox(onLoad);
                // read !(androidx.databinding.ViewDataBinding.safeUnbox(onLoad))
                androidxDatabindingViewDataBindingSafeUnboxOnLoad1 = !androidxDatabindingViewDataBindingSafeUnboxOnLoad;
            if((dirtyFlags & 0x9L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxOnLoad) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(onLoad) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxOnLoadViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxOnLoad) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.pemPenDisconnectedConnectAgainBtn.setEnabled(androidxDatabindingViewDataBindingSafeUnboxOnLoad1);
            this.penProgress.setVisibility(androidxDatabindingViewDataBindingSafeUnboxOnLoadViewVISIBLEViewGONE);
        }
        // 0xc & 0x4 is nonzero when the listener changed or after invalidateAll. A null listener
        // leaves the button with no click handler.
        if ((dirtyFlags & 0xcL) != 0) {

            this.pemPenDisconnectedConnectAgainBtn.setOnClickListener(onConnectAgain);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Implements the fragment_pages_list binding by tracking changed variables in a bit mask and
 * applying only those changes to the views. Each setter except setMoreFavouriteEnable stores its
 * value, sets its own dirty bit under the object's lock, notifies its property id and requests a
 * rebind. executeBindings takes and clears the mask, then updates each view whose mask holds a
 * changed bit or the full-rebind bit 0x40. The constructor maps the inflated views into a
 * seven-slot array, clears their tags and calls invalidateAll, so the first pass writes every
 * view.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public class FragmentPagesListBindingImpl extends FragmentPagesListBinding {

    /**
     * No included layouts, so mapBindings has nothing to resolve through includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no expression go in this map; mapBindings puts them at slots 5 and 6,
     * after the expression views at 0 to 4, and the constructor reads the RecyclerViews from
     * exactly those indexes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.favouritesAdapter, 5);
        sViewsWithIds.put(R.id.recentAdapter, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;

    public FragmentPagesListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: five expression views plus the two id-only RecyclerViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPagesListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view, which frees the
        // tag for other uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later, for
        // example with DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies all variables, with unset
        // Booleans unboxing to false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any single-variable bits are dropped, but every
                // update mask in executeBindings includes 0x40, so each view is still rewritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the variable id to the setter that reports the same id in
        // notifyPropertyChanged; an unknown id changes nothing and returns false. For example,
        // setVariable(7, true) calls setDisplayRecent and returns true.
        boolean variableSet = true;
        if (8 == variableId) {
            setFavouritesIsDisplayFull((Boolean) variable);
        }
        else if (9 == variableId) {
            setFavouritesModelClick((android.view.View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setDisplayRecent((Boolean) variable);
        }
        else if (6 == variableId) {
            setDisplayFavourite((Boolean) variable);
        }
        else if (87 == variableId) {
            setRecentModelClick((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setMoreFavouriteEnable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFavouritesIsDisplayFull(@Nullable Boolean FavouritesIsDisplayFull) {
        this.mFavouritesIsDisplayFull = FavouritesIsDisplayFull;
        synchronized(this) {
            // Bit 0x1 is what the 0x41 masks in executeBindings test before resetting the text of
            // mboundView2.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with the same id that setVariable uses for this property, then
        // requests a rebind that runs executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setFavouritesModelClick(@Nullable android.view.View.OnClickListener FavouritesModelClick) {
        this.mFavouritesModelClick = FavouritesModelClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setDisplayRecent(@Nullable Boolean DisplayRecent) {
        this.mDisplayRecent = DisplayRecent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setDisplayFavourite(@Nullable Boolean DisplayFavourite) {
        this.mDisplayFavourite = DisplayFavourite;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setRecentModelClick(@Nullable android.view.View.OnClickListener RecentModelClick) {
        this.mRecentModelClick = RecentModelClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setMoreFavouriteEnable(@Nullable Boolean MoreFavouriteEnable) {
        this.mMoreFavouriteEnable = MoreFavouriteEnable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask in one locked step, so changes made while the views update set
        // new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so the whole pass works from one set of values even if
        // a setter runs meanwhile.
        java.lang.Boolean favouritesIsDisplayFull = mFavouritesIsDisplayFull;
        android.view.View.OnClickListener favouritesModelClick = mFavouritesModelClick;
        java.lang.Boolean displayRecent = mDisplayRecent;
        android.view.View.OnClickListener recentModelClick = mRecentModelClick;
        boolean androidxDatabindingViewDataBindingSafeUnboxFavouritesIsDisplayFull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxDisplayRecent = false;
        java.lang.String commonRString = null;
        java.lang.Boolean displayFavourite = mDisplayFavourite;
        boolean displayFavourite1 = false;

        // Runs when favouritesIsDisplayFull changed or on a full rebind; safeUnbox turns null into
        // false.
        if ((dirtyFlags & 0x41L) != 0) {
            // read safeUnbox(favouritesIsDisplayFull)
            androidxDatabindingViewDataBindingSafeUnboxFavouritesIsDisplayFull = androidx.databinding.ViewDataBinding.safeUnbox(favouritesIsDisplayFull);
            // Records the unboxed value in the local copy of the flags: 0x80 for true, 0x100 for
            // false.
            if((dirtyFlags & 0x41L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxFavouritesIsDisplayFull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read mboundView2.getResources().getString(R.string.LS_NotebookRecentAndFav_more)
                commonRString = mboundView2.getResources().getString(R.string.LS_NotebookRecentAndFav_more);
        }
        // A null displayRecent unboxes to false, as it does before setDisplayRecent is ever
        // called.
        if ((dirtyFlags & 0x44L) != 0) {
            // read safeUnbox(displayRecent)
            androidxDatabindingViewDataBindingSafeUnboxDisplayRecent = androidx.databinding.ViewDataBinding.safeUnbox(displayRecent);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // read safeUnbox(displayFavourite)
            displayFavourite1 = androidx.databinding.ViewDataBinding.safeUnbox(displayFavourite);
        }
        // mboundView1 follows displayFavourite; mask 0x48 is that variable's bit 0x8 plus the
        // full-rebind bit.
        if ((dirtyFlags & 0x48L) != 0) {
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.mboundView1, displayFavourite1);
        }
        // A null favouritesModelClick removes the listener from mboundView2.
        if ((dirtyFlags & 0x42L) != 0) {
            this.mboundView2.setOnClickListener(favouritesModelClick);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Sets the text read from LS_NotebookRecentAndFav_more, which is only recomputed when
            // bit 0x1 or 0x40 is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, commonRString);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // mboundView3 follows displayRecent: setDisplayRecent(false) sets 0x4, which matches
            // 0x44, so false is passed here.
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxDisplayRecent);
        }
        // The recentModelClick bit 0x10 plus the full-rebind bit gives mask 0x50.
        if ((dirtyFlags & 0x50L) != 0) {
            this.mboundView4.setOnClickListener(recentModelClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): favouritesIsDisplayFull
        flag 1 (0x2L): favouritesModelClick
        flag 2 (0x4L): displayRecent
        flag 3 (0x8L): displayFavourite
        flag 4 (0x10L): recentModelClick
        flag 6 (0x40L): full rebind
        flag 7 (0x80L): favouritesIsDisplayFull is true
        flag 8 (0x100L): favouritesIsDisplayFull is false
      flag mapping end*/
}

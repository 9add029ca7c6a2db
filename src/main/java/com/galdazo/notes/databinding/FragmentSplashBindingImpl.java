/*
 * Implements the splash binding by mapping the laid-out views into a fifteen-slot array and
 * keeping a bit set of dirty flags. setOnLoad and setNoPen store their value, set their flag under
 * the object lock, notify listeners and request a rebind. executeBindings takes and clears the
 * flags in one locked step and then updates only the three views tied to each changed variable, or
 * all six on a full rebind.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;
import com.galdazo.notes.util.BindingUtilKt;

public class FragmentSplashBindingImpl extends FragmentSplashBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 7);
        sViewsWithIds.put(R.id.img_logo, 8);
        sViewsWithIds.put(R.id.textLogo, 9);
        sViewsWithIds.put(R.id.group_main, 10);
        sViewsWithIds.put(R.id.text_copyright, 11);
        sViewsWithIds.put(R.id.textView9, 12);
        sViewsWithIds.put(R.id.guideline, 13);
        sViewsWithIds.put(R.id.text_learn_more, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen is the size of the bindings array, matching slots 0 to 14 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        this.groupProgress.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.splashBtnAddPen.setTag(null);
        this.splashPb.setTag(null);
        this.splashPbTitle.setTag(null);
        this.textDesc.setTag(null);
        this.textProceed.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first rebind finds the views ready; it replaces
        // the all-ones initial flags with just 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only these two variable ids are accepted; a non-Boolean value for either makes the cast
        // throw, and any other id returns false with nothing changed.
        if (55 == variableId) {
            setOnLoad((java.lang.Boolean) variable);
        }
        else if (35 == variableId) {
            setNoPen((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnLoad(@Nullable java.lang.Boolean OnLoad) {
        // Setting the same value again still marks it dirty and rebinds; the old value is never
        // compared.
        this.mOnLoad = OnLoad;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setNoPen(@Nullable java.lang.Boolean NoPen) {
        this.mNoPen = NoPen;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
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
            // Flags are read and cleared together under the lock, so a setter called while views
            // are updating sets its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean onLoad = mOnLoad;
        java.lang.Boolean noPen = mNoPen;
        boolean onLoadVisible = false;
        boolean noPenVisible = false;
        // flag 0x1 is onLoad, 0x2 is noPen, 0x4 marks a full rebind
        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null Boolean into false.
            onLoadVisible = ViewDataBinding.safeUnbox(onLoad);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            noPenVisible = ViewDataBinding.safeUnbox(noPen);
        }
        // Example: after setNoPen(true) alone the flags are 0x2, so this 0x5 test fails and the
        // progress views are left as they were, while the 0x6 test below passes and the three
        // noPen views receive true.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtilKt.setVisible(this.groupProgress, onLoadVisible);
            BindingUtilKt.setVisible(this.splashPb, onLoadVisible);
            BindingUtilKt.setVisible(this.splashPbTitle, onLoadVisible);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingUtilKt.setVisible(this.splashBtnAddPen, noPenVisible);
            BindingUtilKt.setVisible(this.textDesc, noPenVisible);
            BindingUtilKt.setVisible(this.textProceed, noPenVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the pen password screen from five bindable values: a try counter, a setup flag, a
 * has-password flag, a first-try flag and an onLoad flag. Each of their setters stores the value,
 * sets one dirty bit under the lock and requests a rebind, while setPen only stores its value.
 * executeBindings takes and clears the dirty bits, then turns source bits into derived bits in a
 * local copy, so only outputs whose inputs changed are recomputed. The subtitle depends on the
 * first-try flag and the counter, the title on the has-password and setup flags, and the progress
 * bar and PIN view on onLoad. The toolbar is a contained binding whose invalidation, pending
 * state, lifecycle owner and bindings follow this class.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPenPasswordBindingImpl extends FragmentPenPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, at index 0, includes the toolbar layout in slot 7 of a 10-slot bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {7},
            new int[] {com.galdazo.notes.R.layout.toolbar});
        // The setup subtitle text and the top guideline have ids but no binding expressions, so
        // they get fixed slots 8 and 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galdazo.notes.R.id.pr_password_text_subtitle_setup, 8);
        sViewsWithIds.put(com.galdazo.notes.R.id.guideline_top, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPenPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the slot count, and the array indices match the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPenPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field: the toolbar, as field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (com.galdazo.notes.widget.pin.PinCodeView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (com.galdazo.notes.databinding.ToolbarBinding) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.penName.setTag(null);
        this.penProgress.setTag(null);
        this.penRegisterPasswordPinCode.setTag(null);
        this.penWarning.setTag(null);
        this.prPasswordTextSubtitle.setTag(null);
        this.prPasswordTextTitle.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is part of every mask tested in executeBindings (0x92, 0x84, 0xa4 and
                // 0xc0), so all view bindings run on the next pass.
                mDirtyFlags = 0x80L;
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false; pen (79) is accepted but only stored.
        if (92 == variableId) {
            setTryCounter((java.lang.Integer) variable);
        }
        else if (21 == variableId) {
            setIsSetupPassword((java.lang.Boolean) variable);
        }
        else if (79 == variableId) {
            setPen((com.galdazo.notes.database.Pen) variable);
        }
        else if (16 == variableId) {
            setIsFirstTry((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setHasPassword((java.lang.Boolean) variable);
        }
        else if (55 == variableId) {
            setOnLoad((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTryCounter(@Nullable java.lang.Integer TryCounter) {
        this.mTryCounter = TryCounter;
        synchronized(this) {
            // Bit 0x2 appears only in mask 0x92, so a new counter rebuilds just the subtitle text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setIsSetupPassword(@Nullable java.lang.Boolean IsSetupPassword) {
        this.mIsSetupPassword = IsSetupPassword;
        synchronized(this) {
            // Bit 0x4 is in masks 0x84 and 0xa4: the visibility of penName, penWarning and the
            // subtitle, and the title text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setPen(@Nullable com.galdazo.notes.database.Pen Pen) {
        this.mPen = Pen;
    }
    @Override
    public void setIsFirstTry(@Nullable java.lang.Boolean IsFirstTry) {
        this.mIsFirstTry = IsFirstTry;
        synchronized(this) {
            // Bit 0x10 is only in mask 0x92, where it picks the subtitle's format string.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setHasPassword(@Nullable java.lang.Boolean HasPassword) {
        this.mHasPassword = HasPassword;
        synchronized(this) {
            // Bit 0x20 is only in mask 0xa4, which drives the title text.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setOnLoad(@Nullable java.lang.Boolean OnLoad) {
        this.mOnLoad = OnLoad;
        synchronized(this) {
            // Bit 0x40 is in mask 0xc0: the progress bar visibility and the PIN view's
            // clickability.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(55);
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
            // Copying and clearing under the lock means bits set by a setter during this pass
            // survive to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer tryCounter = mTryCounter;
        java.lang.Boolean isSetupPassword = mIsSetupPassword;
        java.lang.Boolean isFirstTry = mIsFirstTry;
        java.lang.Boolean hasPassword = mHasPassword;
        java.lang.Boolean onLoad = mOnLoad;
        android.text.Spanned subtitleText = null;
        boolean safeUnboxIsSetupPassword = false;
        boolean isSetupPasswordNot = false;
        boolean safeUnboxIsSetupPasswordNot = false;
        boolean safeUnboxHasPassword = false;
        int onLoadVisibility = 0;
        boolean safeUnboxOnLoadNot = false;
        boolean hasPasswordAndNotSetup = false;
        java.lang.String titleString = null;
        android.text.Spanned titleText = null;

        // The subtitle path runs when isFirstTry, tryCounter or invalidate-all is dirty; bits
        // 0x20000 and 0x10000 record which branch was taken.
        if ((dirtyFlags & 0x92L) != 0) {



                // read safeUnbox(isFirstTry)
                boolean safeUnboxIsFirstTry = androidx.databinding.ViewDataBinding.safeUnbox(isFirstTry);
            if((dirtyFlags & 0x92L) != 0) {
                if(safeUnboxIsFirstTry) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                // read isFirstTry ? description_first : description_more
                int warningResId = safeUnboxIsFirstTry ? com.galdazo.notes.R.string.LS_SettingPassword_WarningArea_description_first : com.galdazo.notes.R.string.LS_SettingPassword_WarningArea_description_more;
                // read HtmlCompat.fromHtml(String.format(warning, tryCounter), FROM_HTML_MODE_LEGACY)
                subtitleText = androidx.core.text.HtmlCompat.fromHtml(java.lang.String.format(prPasswordTextSubtitle.getResources().getString(warningResId), tryCounter), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        // A null isSetupPassword counts as false here, which gives false for penName and true for
        // the warning and subtitle bindings.
        if ((dirtyFlags & 0x84L) != 0) {



                // read safeUnbox(isSetupPassword)
                safeUnboxIsSetupPassword = androidx.databinding.ViewDataBinding.safeUnbox(isSetupPassword);
                // read !isSetupPassword
                isSetupPasswordNot = !safeUnboxIsSetupPassword;
                // A separate copy is kept for the visibility bindings, because isSetupPasswordNot
                // can be assigned again in the has-password block below.
                safeUnboxIsSetupPasswordNot = isSetupPasswordNot;
        }
        // The has-password path runs when hasPassword, isSetupPassword or invalidate-all is dirty;
        // bits 0x8000 and 0x4000 record whether hasPassword is true or false.
        if ((dirtyFlags & 0xa4L) != 0) {



                // read safeUnbox(hasPassword)
                safeUnboxHasPassword = androidx.databinding.ViewDataBinding.safeUnbox(hasPassword);
            if((dirtyFlags & 0x100L) != 0) {
                if(safeUnboxHasPassword) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xa4L) != 0) {
                if(safeUnboxHasPassword) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // A null onLoad counts as false, so the progress bar is GONE and the PIN view is
        // clickable; true gives VISIBLE and a non-clickable PIN view. Bits 0x800 and 0x400 record
        // the branch.
        if ((dirtyFlags & 0xc0L) != 0) {



                // read safeUnbox(onLoad)
                boolean safeUnboxOnLoad = androidx.databinding.ViewDataBinding.safeUnbox(onLoad);
            if((dirtyFlags & 0xc0L) != 0) {
                if(safeUnboxOnLoad) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read onLoad ? VISIBLE : GONE
                onLoadVisibility = safeUnboxOnLoad ? View.VISIBLE : View.GONE;
                // read !onLoad
                safeUnboxOnLoadNot = !safeUnboxOnLoad;
        }
        // When a true hasPassword bit is set, the setup flag is read again, because the setup
        // block above runs only when isSetupPassword or invalidate-all is dirty. Without this, a
        // change to hasPassword alone would build the title from the default false values.
        if ((dirtyFlags & 0xa000L) != 0) {



                // read safeUnbox(isSetupPassword)
                safeUnboxIsSetupPassword = androidx.databinding.ViewDataBinding.safeUnbox(isSetupPassword);
            if ((dirtyFlags & 0x8000L) != 0) {
                // read !isSetupPassword
                isSetupPasswordNot = !safeUnboxIsSetupPassword;
            }
        }
        if ((dirtyFlags & 0xa4L) != 0) {



                // read hasPassword ? !isSetupPassword : false
                hasPasswordAndNotSetup = safeUnboxHasPassword ? isSetupPasswordNot : false;
            if((dirtyFlags & 0xa4L) != 0) {
                if(hasPasswordAndNotSetup) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {



                // read hasPassword ? isSetupPassword : false
                boolean hasPasswordAndSetup = safeUnboxHasPassword ? safeUnboxIsSetupPassword : false;
            if((dirtyFlags & 0x100L) != 0) {
                if(hasPasswordAndSetup) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                // read hasPasswordAndSetup ? LS_SettingPassword_description : LS_Wizard_Submodules_StepThree_description
                titleString = prPasswordTextTitle.getResources().getString(hasPasswordAndSetup ? com.galdazo.notes.R.string.LS_SettingPassword_description : com.galdazo.notes.R.string.LS_Wizard_Submodules_StepThree_description);
        }
        if ((dirtyFlags & 0xa4L) != 0) {



                // read HtmlCompat.fromHtml(hasPasswordAndNotSetup ? empty : titleString, FROM_HTML_MODE_LEGACY)
                titleText = androidx.core.text.HtmlCompat.fromHtml(hasPasswordAndNotSetup ? prPasswordTextTitle.getResources().getString(com.galdazo.notes.R.string.empty) : titleString, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        // batch finished
        if ((dirtyFlags & 0x84L) != 0) {

            // setVisibleOrGone and setVisible receive the unboxed setup flag and its negation.
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.penName, safeUnboxIsSetupPassword);
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.penWarning, safeUnboxIsSetupPasswordNot);
            com.galdazo.notes.util.BindingUtilKt.setVisible(this.prPasswordTextSubtitle, safeUnboxIsSetupPasswordNot);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.penProgress.setVisibility(onLoadVisibility);
            this.penRegisterPasswordPinCode.setClickable(safeUnboxOnLoadNot);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            // The subtitle text is set only when the first-try flag, the counter or invalidate-all
            // changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prPasswordTextSubtitle, subtitleText);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prPasswordTextTitle, titleText);
        }
        // Runs the toolbar's pending bindings after this layout's own views have been updated.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): tryCounter
        flag 2 (0x4L): isSetupPassword
        flag 3 (0x8L): pen
        flag 4 (0x10L): isFirstTry
        flag 5 (0x20L): hasPassword
        flag 6 (0x40L): onLoad
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}

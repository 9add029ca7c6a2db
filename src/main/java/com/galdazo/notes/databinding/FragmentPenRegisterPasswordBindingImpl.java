/*
 * Concrete binding for the pen password registration layout: it maps the inflated views into
 * slots, stores the bindable variables and turns their changes into view updates. Setters record a
 * bit in mDirtyFlags and ask for a rebind. Later, executeBindings takes and clears those bits,
 * recomputes only the values whose bits are set, writes them to the views, then runs the toolbar's
 * bindings. The included toolbar binding is child local field 0, so its changes, lifecycle owner
 * and invalidation pass through this object too.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public class FragmentPenRegisterPasswordBindingImpl extends FragmentPenRegisterPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots cover the root at slot 0, the views with bound expressions, the toolbar
        // include at slot 10 and the three id-only views at slots 11 to 13. The include is
        // registered under the root with the toolbar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {10},
            new int[] {com.galdazo.notes.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_top, 11);
        sViewsWithIds.put(R.id.content_button, 12);
        sViewsWithIds.put(R.id.guideline, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPenRegisterPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the view tree once into a 14-entry array, whose indexes the private constructor
        // then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPenRegisterPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, matching the single toolbar case in onFieldChange.
        // Arguments follow slot numbers from the mapper rather than field order; for example,
        // penProgress is slot 1 and penName is slot 2.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (com.galdazo.notes.widget.pin.PinCodeView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.galdazo.notes.databinding.ToolbarBinding) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.penName.setTag(null);
        this.penProgress.setTag(null);
        this.penRegisterPasswordPinCode.setTag(null);
        this.penWarning.setTag(null);
        this.prPasswordBtnBack.setTag(null);
        this.prPasswordBtnSkip.setTag(null);
        this.prPasswordTextSubtitle.setTag(null);
        this.prPasswordTextSubtitleSetup.setTag(null);
        this.prPasswordTextTitle.setTag(null);
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view, which is how later bind and getBinding lookups
        // find it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes every bound value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit, and every mask tested in executeBindings (0x8a,
                // 0x84, 0xc0) includes it, so this one bit refreshes all three groups of views.
                mDirtyFlags = 0x80L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists while any bit is set here or the toolbar binding still has its
            // own.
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
        // Each id is the same number the matching setter passes to notifyPropertyChanged. An
        // unlisted id leaves everything unchanged and returns false, so the caller can tell the
        // variable was not accepted.
        if (92 == variableId) {
            setTryCounter((Integer) variable);
        }
        else if (21 == variableId) {
            setIsSetupPassword((Boolean) variable);
        }
        else if (16 == variableId) {
            setIsFirstTry((Boolean) variable);
        }
        else if (27 == variableId) {
            // Unboxes the argument, so passing null for this id throws instead of storing a value.
            setIsZeroPassword((boolean) variable);
        }
        else if (94 == variableId) {
            setVarPenName((String) variable);
        }
        else if (55 == variableId) {
            setOnLoad((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets its dirty bit under the same lock executeBindings uses, notifies
     * observers of this property, then schedules a rebind. The tryCounter value feeds only the
     * subtitle text.
     */
    public void setTryCounter(@Nullable Integer TryCounter) {
        this.mTryCounter = TryCounter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    public void setIsSetupPassword(@Nullable Boolean IsSetupPassword) {
        this.mIsSetupPassword = IsSetupPassword;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setIsFirstTry(@Nullable Boolean IsFirstTry) {
        this.mIsFirstTry = IsFirstTry;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setIsZeroPassword(boolean IsZeroPassword) {
        this.mIsZeroPassword = IsZeroPassword;
    }
    public void setVarPenName(@Nullable String VarPenName) {
        this.mVarPenName = VarPenName;
    }
    /**
     * Bit 0x40 drives the progress bar, the pin code's clickability and the back button.
     */
    public void setOnLoad(@Nullable Boolean OnLoad) {
        this.mOnLoad = OnLoad;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar's bindings follow the same lifecycle owner.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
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
        // Only field id 0 sets the toolbar bit and reports a change; any other id returns false.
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
        // Reading and clearing the flags in one locked step means a setter running during this
        // pass sets a fresh bit and gets its own rebind, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to locals once, so every expression in this pass sees the same values.
        java.lang.Integer tryCounter = mTryCounter;
        java.lang.Boolean isSetupPassword = mIsSetupPassword;
        java.lang.Boolean isFirstTry = mIsFirstTry;
        java.lang.Boolean onLoad = mOnLoad;
        boolean isSetupPasswordBoolean = false;
        boolean isNotSetupPasswordBoolean = false;
        boolean isFirstTryBoolean = false;
        java.lang.String prPasswordTextSubtitleDescription = null;
        android.text.Spanned prPasswordTextSubtitleSpanned = null;
        boolean onLoadBoolean = false;
        boolean penRegisterPasswordPinCodeClickable = false;
        int penProgressVisibility = 0;
        int prPasswordBtnBackVisibility = 0;

        // Mask 0x8a covers tryCounter, isFirstTry and invalidate-all, so a change to either value
        // rebuilds the subtitle. Example: isFirstTry null unboxes to false and picks the
        // later-attempt string. String.format then inserts tryCounter, and HtmlCompat parses the
        // result with flags 0, so the text can carry markup.
        if ((dirtyFlags & 0x8aL) != 0) {

                // read safeUnbox(isFirstTry)
                isFirstTryBoolean = ViewDataBinding.safeUnbox(isFirstTry);
            if((dirtyFlags & 0x8aL) != 0) {
                if(isFirstTryBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // warning text for the first or a later attempt
                prPasswordTextSubtitleDescription = isFirstTryBoolean ? prPasswordTextSubtitle.getResources().getString(R.string.LS_SettingPassword_WarningArea_description_first) : prPasswordTextSubtitle.getResources().getString(R.string.LS_SettingPassword_WarningArea_description_more);


                // read String.format(description, tryCounter)
                prPasswordTextSubtitleDescription = String.format(prPasswordTextSubtitleDescription, tryCounter);
                // read HtmlCompat.fromHtml(String.format(description, tryCounter), 0)
                prPasswordTextSubtitleSpanned = androidx.core.text.HtmlCompat.fromHtml(prPasswordTextSubtitleDescription, 0);
        }
        // Mask 0x84 covers isSetupPassword and invalidate-all. A null value unboxes to false,
        // which makes the negated value true.
        if ((dirtyFlags & 0x84L) != 0) {

                // read safeUnbox(isSetupPassword)
                isSetupPasswordBoolean = ViewDataBinding.safeUnbox(isSetupPassword);
                // read !isSetupPassword
                isNotSetupPasswordBoolean = !isSetupPasswordBoolean;
        }
        // Mask 0xc0 covers onLoad and invalidate-all. Example: onLoad true gives a VISIBLE
        // progress bar, a pin code that is not clickable and a GONE back button; null or false
        // gives the reverse.
        if ((dirtyFlags & 0xc0L) != 0) {


                // read safeUnbox(onLoad)
                onLoadBoolean = ViewDataBinding.safeUnbox(onLoad);
            if((dirtyFlags & 0xc0L) != 0) {
                if(!onLoadBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xc0L) != 0) {
                if(onLoadBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read onLoad ? View.VISIBLE : View.GONE
                penProgressVisibility = onLoadBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
                // read !onLoad
                penRegisterPasswordPinCodeClickable = !onLoadBoolean;
                // read onLoad ? View.GONE : View.VISIBLE
                prPasswordBtnBackVisibility = onLoadBoolean ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Views are written only for groups whose bits were set. Views in an untouched group keep
        // their current state.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.penProgress.setVisibility(penProgressVisibility);
            this.penRegisterPasswordPinCode.setClickable(penRegisterPasswordPinCodeClickable);
            this.prPasswordBtnBack.setVisibility(prPasswordBtnBackVisibility);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prPasswordTextSubtitle, prPasswordTextSubtitleSpanned);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // The setup flag goes to the name, title, skip button and setup subtitle, and its
            // negation goes to the warning and the other subtitle.
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.penName, isSetupPasswordBoolean);
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.penWarning, isNotSetupPasswordBoolean);
            com.galdazo.notes.util.BindingUtilKt.setVisible(this.prPasswordBtnSkip, isSetupPasswordBoolean);
            com.galdazo.notes.util.BindingUtilKt.setVisible(this.prPasswordTextSubtitle, isNotSetupPasswordBoolean);
            com.galdazo.notes.util.BindingUtilKt.setVisible(this.prPasswordTextSubtitleSetup, isSetupPasswordBoolean);
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.prPasswordTextTitle, isSetupPasswordBoolean);
        }
        // The child binding runs last, after this layout's own views are written.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): tryCounter
        flag 2 (0x4L): isSetupPassword
        flag 3 (0x8L): isFirstTry
        flag 6 (0x40L): onLoad
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}

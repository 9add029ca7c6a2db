/*
 * Implements the settings menu binding and keeps its views in step with the two inputs. The
 * constructor maps the layout into nine slots: slot 0 is the LinearLayout root, slots 1 and 2 are
 * the two views whose content depends on the inputs, and slots 3 to 8 are found by id. Each setter
 * stores its value, sets a dirty bit, notifies listeners and requests a rebind. executeBindings
 * takes and clears the dirty bits under a lock and updates only the views whose inputs changed.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public class FragmentMenuSettingsBindingImpl extends FragmentMenuSettingsBinding  {

    /**
     * Null because the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots for the views reached only by id; slots 0 to 2 are not
        // listed because mapBindings fills them from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menuSettingsLang, 3);
        sViewsWithIds.put(R.id.menuSettingsTransfer, 4);
        sViewsWithIds.put(R.id.menuSettingsBackupHeader, 5);
        sViewsWithIds.put(R.id.menuSettingsBackup, 6);
        sViewsWithIds.put(R.id.menuSettingsRestore, 7);
        sViewsWithIds.put(R.id.menuSettingsBackupDb, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMenuSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, covering indexes 0 to 8 that the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMenuSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not the slot numbers; for example
        // slot 6 is the backup view and slot 1 is the English language row.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tags on the three tagged views now that they are held in fields.
        this.mboundView0.setTag(null);
        this.menuSettingsLangAdd.setTag(null);
        this.menuSettingsLangEng.setTag(null);
        // Links the root view to this binding, so the binding can later be retrieved from the
        // view.
        setRootTag(root);
        // Marks everything dirty so the first bind pass fills both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits; 0x4 falls in both masks 0x5 and 0x6,
                // so the next pass refreshes both views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means an update is pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the active language and 2 the language count, the same ids the setters
        // pass to notifyPropertyChanged; other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (1 == variableId) {
            setActiveLang((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setAdditionalLangCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActiveLang(@Nullable java.lang.String ActiveLang) {
        this.mActiveLang = ActiveLang;
        synchronized(this) {
            // OR keeps bits already pending, so changing one input never drops another input's
            // queued update.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 1 before requesting the rebind that will run
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setAdditionalLangCount(@Nullable java.lang.Integer AdditionalLangCount) {
        this.mAdditionalLangCount = AdditionalLangCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a setter that runs during this pass sets fresh
        // bits and causes another pass, instead of losing its change.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activeLang = mActiveLang;
        java.lang.Integer additionalLangCount = mAdditionalLangCount;
        // Defaults to false, so a null count hides the add row.
        boolean additionalLangCountGreaterThan0 = false;
        java.lang.String activeLangJavalangStringMenuSettingsLangEnggetResourcesGetStringRsString = null;

        // 0x5 covers an activeLang change (0x1) or a full invalidation (0x4); for example,
        // "English" becomes "English " followed by the localized by-default string.
        if ((dirtyFlags & 0x5L) != 0) {
                    // read ((activeLang) + (" ")) + (menuSettingsLangEng.getResources().getString(R.string.LS_SettingsModule_Subtitle_byDefault))
                    activeLangJavalangStringMenuSettingsLangEnggetResourcesGetStringRsString = ((activeLang) + (" ")) + (menuSettingsLangEng.getResources().getString(R.string.LS_SettingsModule_Subtitle_byDefault));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // The null check keeps safeUnbox from running on a missing count; the flag then
                // stays false.
                if (additionalLangCount != null) {
                    // read additionalLangCount > 0
                    additionalLangCountGreaterThan0 = (androidx.databinding.ViewDataBinding.safeUnbox(additionalLangCount)) > (0);
                }
        }
        // 0x6 covers a count change (0x2) or a full invalidation; the add row is updated only
        // then.
        if ((dirtyFlags & 0x6L) != 0) {
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.menuSettingsLangAdd, additionalLangCountGreaterThan0);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The English row's text is replaced only when the language or a full invalidation is
            // pending, so a count change alone leaves it untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.menuSettingsLangEng, activeLangJavalangStringMenuSettingsLangEnggetResourcesGetStringRsString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activeLang
        flag 1 (0x2L): additionalLangCount
        flag 2 (0x4L): null
    flag mapping end*/
}

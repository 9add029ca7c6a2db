/*
 * Implements the pen-firmware binding by turning eight bound variables into view text, visibility,
 * progress and listeners. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later snapshots and clears those bits, derives values such as whether
 * the pen's firmware is up to date, and writes only to views whose inputs are dirty. Besides the
 * eight setter bits and the full-refresh bit 0x100, executeBindings sets higher bits in its local
 * copy to record which branch a derived value took, and later steps test those bits. mDirtyFlags
 * is touched only while holding this object's lock.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;
import com.galdazo.notes.ui.component.MenuBtnView;
import com.galdazo.notes.ui.component.MenuBtnViewListener;
import com.galdazo.notes.util.BindingUtilKt;

import msk.note.sdk.PenStatus;

public class FragmentPenFirmwareBindingImpl extends FragmentPenFirmwareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts to map.
        sIncludes = null;
        // fw_text_settings goes to slot 10 because it has an ID but no binding expression, so
        // mapBindings finds it by ID rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fw_text_settings, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentPenFirmwareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills an 11-slot array, indexed 0 to 10, which the
        // private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPenFirmwareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields matches onFieldChange, which never reacts.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[4]
            , (MenuBtnView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (ProgressBar) bindings[7]
            , (ProgressBar) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the bound views; fwTextSettings is left
        // alone because it was found by ID.
        this.fwProgressCheck.setTag(null);
        this.fwSetting.setTag(null);
        this.fwTextCheck.setTag(null);
        this.fwTextProgress.setTag(null);
        this.fwTextUpdate.setTag(null);
        this.fwTextUpgrade.setTag(null);
        this.fwTextVersion.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.penProgress.setTag(null);
        this.settingsProgress.setTag(null);
        // Stores this binding on the root view so the library can look it up from that view later.
        setRootTag(root);
        // Forces the first executeBindings pass to refresh every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x100; each mask that guards a view write in
                // executeBindings includes 0x100, so one pass rewrites all views.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each variable ID maps to exactly one setter; an unknown ID returns false and changes
        // nothing, and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (17 == variableId) {
            setIsFwCheck((Boolean) variable);
        }
        else if (10 == variableId) {
            setFileProgress((Integer) variable);
        }
        else if (55 == variableId) {
            setOnLoad((Boolean) variable);
        }
        else if (26 == variableId) {
            setIsUpgrade((Boolean) variable);
        }
        else if (43 == variableId) {
            setOnCheckFirmware((View.OnClickListener) variable);
        }
        else if (79 == variableId) {
            setPen((Pen) variable);
        }
        else if (53 == variableId) {
            setOnFwAutoUpdateListener((MenuBtnViewListener) variable);
        }
        else if (77 == variableId) {
            setOnlineFwVersion((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, sets bit 0x1 under the lock, notifies observers with ID 17 (the same
     * ID setVariable dispatches on) and schedules a rebind; the other setters follow the same
     * pattern with their own bit and ID.
     */
    public void setIsFwCheck(@Nullable Boolean IsFwCheck) {
        this.mIsFwCheck = IsFwCheck;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Bit 0x2 only gates penProgress.setProgress.
     */
    public void setFileProgress(@Nullable Integer FileProgress) {
        this.mFileProgress = FileProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x4 affects the progress text, the visibility of the progress views and whether the
     * upgrade label is shown.
     */
    public void setOnLoad(@Nullable Boolean OnLoad) {
        this.mOnLoad = OnLoad;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    /**
     * Bit 0x8 changes only the progress text.
     */
    public void setIsUpgrade(@Nullable Boolean IsUpgrade) {
        this.mIsUpgrade = IsUpgrade;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x10 only re-sets the click listener on fwTextUpgrade.
     */
    public void setOnCheckFirmware(@Nullable View.OnClickListener OnCheckFirmware) {
        this.mOnCheckFirmware = OnCheckFirmware;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    /**
     * Bit 0x20 drives the version text, the auto-update switch, settingsProgress, the up-to-date
     * comparison and the update texts.
     */
    public void setPen(@Nullable Pen Pen) {
        this.mPen = Pen;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    /**
     * Bit 0x40 only re-sets the check listener on fwSetting.
     */
    public void setOnFwAutoUpdateListener(@Nullable MenuBtnViewListener OnFwAutoUpdateListener) {
        this.mOnFwAutoUpdateListener = OnFwAutoUpdateListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    /**
     * Bit 0x80 feeds the comparison with the pen's firmware version and the texts built from it.
     */
    public void setOnlineFwVersion(@Nullable String OnlineFwVersion) {
        this.mOnlineFwVersion = OnlineFwVersion;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter running meanwhile marks its bit for
        // the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works from one consistent set
        // of values.
        Boolean isFwCheck = mIsFwCheck;
        Integer fileProgress = mFileProgress;
        Boolean onLoad = mOnLoad;
        Boolean isUpgrade = mIsUpgrade;
        View.OnClickListener onCheckFirmware = mOnCheckFirmware;
        Pen pen = mPen;
        MenuBtnViewListener onFwAutoUpdateListener = mOnFwAutoUpdateListener;
        String onlineFwVersion = mOnlineFwVersion;
        boolean upToDate = false;

        boolean isFwCheckUnboxed;
        boolean notFwCheck;
        // 0x1a5 joins the bits of isFwCheck, onLoad, pen, onlineFwVersion and the full refresh;
        // safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x1a5L) != 0) {
            isFwCheckUnboxed = ViewDataBinding.safeUnbox(isFwCheck);
            // Records 0x100000 while checking or 0x80000 when not; 0x80000 later enables the
            // firmware re-read, the up-to-date flags and the update-text steps.
            if ((dirtyFlags & 0x1a1L) != 0) {
                if (isFwCheckUnboxed) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                // 0x1000 records "not checking", which is what later makes notOnLoad worth
                // computing.
                notFwCheck = !isFwCheckUnboxed;
                if (notFwCheck) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            else {
                notFwCheck = false;
            }
        }
        else {
            isFwCheckUnboxed = false;
            notFwCheck = false;
        }

        int fileProgressUnboxed;
        if ((dirtyFlags & 0x102L) != 0) {
            // safeUnbox maps null to 0, so a null progress puts the bar back at 0.
            fileProgressUnboxed = ViewDataBinding.safeUnbox(fileProgress);
        }
        else {
            fileProgressUnboxed = 0;
        }

        boolean onLoadUnboxed;
        if ((dirtyFlags & 0x10cL) != 0) {
            onLoadUnboxed = ViewDataBinding.safeUnbox(onLoad);
            // 0x400 (loading) later allows the upgrading check; 0x200 marks not loading.
            if (onLoadUnboxed) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
        else {
            onLoadUnboxed = false;
        }

        PenStatus penStatus;
        String firmwareVersion;
        boolean hasFirmwareVersion;
        String versionText;
        boolean penIsNull;
        boolean autoUpdateFirmware;
        boolean firmwareMatchesOnline;
        // Each step of pen to status to version tolerates null, so a missing pen or status leaves
        // firmwareVersion null.
        if ((dirtyFlags & 0x1a0L) != 0) {
            if ((dirtyFlags & 0x120L) != 0) {
                penIsNull = pen == null;
                // With no pen the auto-update switch is bound unchecked.
                autoUpdateFirmware = pen != null ? pen.isAutoUpdateFirmware() : false;
            }
            else {
                penIsNull = false;
                autoUpdateFirmware = false;
            }
            if (pen != null) {
                penStatus = pen.getPenStatus();
            }
            else {
                penStatus = null;
            }
            if (penStatus != null) {
                firmwareVersion = penStatus.getFirmwareVersion();
            }
            else {
                firmwareVersion = null;
            }
            if ((dirtyFlags & 0x120L) != 0) {
                hasFirmwareVersion = firmwareVersion != null;
                // The string is built even when the version is null, but fwTextVersion's
                // visibility follows hasFirmwareVersion.
                versionText = "v." + firmwareVersion;
            }
            else {
                hasFirmwareVersion = false;
                versionText = null;
            }
            if (firmwareVersion != null) {
                // equals is called on the pen's version, so a null online version never matches;
                // for example "1.2" against "1.3" gives false.
                firmwareMatchesOnline = firmwareVersion.equals(onlineFwVersion);
            }
            else {
                firmwareMatchesOnline = false;
            }
            // 0x40000 marks a match and 0x20000 a mismatch; only a mismatch lets noOnlineFwVersion
            // become true.
            if ((dirtyFlags & 0x801a0L) != 0) {
                if (firmwareMatchesOnline) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        else {
            autoUpdateFirmware = false;
            hasFirmwareVersion = false;
            penIsNull = false;
            firmwareMatchesOnline = false;
            versionText = null;
            firmwareVersion = null;
            penStatus = null;
        }

        boolean notOnLoad;
        // onLoad is unboxed again because the earlier onLoad block runs only when onLoad,
        // isUpgrade or the full-refresh bit is dirty; if only isFwCheck changed, onLoadUnboxed
        // would still be its default false.
        if ((dirtyFlags & 0x1000L) != 0) {
            onLoadUnboxed = ViewDataBinding.safeUnbox(onLoad);
            if ((dirtyFlags & 0x10cL) != 0) {
                if (onLoadUnboxed) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            notOnLoad = !onLoadUnboxed;
        }
        else {
            notOnLoad = false;
        }

        // When only isFwCheck changed, the pen block above was skipped, so the firmware comparison
        // is redone here for the not-checking case.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (pen != null) {
                penStatus = pen.getPenStatus();
            }
            if (penStatus != null) {
                firmwareVersion = penStatus.getFirmwareVersion();
            }
            if (firmwareVersion != null) {
                firmwareMatchesOnline = firmwareVersion.equals(onlineFwVersion);
            }
            if ((dirtyFlags & 0x801a0L) != 0) {
                if (firmwareMatchesOnline) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }

        // the upgrade button is shown only while neither checking nor loading
        boolean showUpgrade;
        if ((dirtyFlags & 0x105L) != 0) {
            // For example, isFwCheck false and onLoad false give true, while isFwCheck true gives
            // false without consulting onLoad.
            showUpgrade = notFwCheck ? notOnLoad : false;
        }
        else {
            showUpgrade = false;
        }

        boolean notUpgrading;
        // Evaluated only while loading (0x400); otherwise it stays false.
        if ((dirtyFlags & 0x400L) != 0) {
            notUpgrading = !ViewDataBinding.safeUnbox(isUpgrade);
        }
        else {
            notUpgrading = false;
        }

        // True only when the pen's version did not match and there is no online version at all.
        boolean noOnlineFwVersion = (dirtyFlags & 0x20000L) != 0 && onlineFwVersion == null;

        String progressText;
        if ((dirtyFlags & 0x10cL) != 0) {
            // For example, onLoad true and isUpgrade false leave notUpgrading true, which gives
            // the downloading text; isUpgrade true, or onLoad false, selects the being-updated
            // string.
            if (!onLoadUnboxed) {
                notUpgrading = false;
            }
            dirtyFlags |= notUpgrading ? 0x4000L : 0x2000L;
            if (notUpgrading) {
                progressText = fwTextProgress.getResources().getString(R.string.LS_EditPenSettings_Firmware_downloadingFirmware);
            }
            else {
                progressText = fwTextProgress.getResources().getString(R.string.LS_EditPenSettings_Firmware_isBeingUpdated);
            }
        }
        else {
            progressText = null;
        }

        String upgradeText;
        if ((dirtyFlags & 0x801a0L) != 0) {
            // For example, pen "1.2" with a null online version mismatches, so noOnlineFwVersion
            // is true and the label is check-for-update; with online "1.3" it becomes update-now.
            upToDate = firmwareMatchesOnline || noOnlineFwVersion;
            // When not checking, 0x8000 (not up to date) lets the available-firmware text be
            // built; 0x10000 marks up to date.
            if ((dirtyFlags & 0x80000L) != 0) {
                if (upToDate) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                dirtyFlags |= upToDate ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (upToDate) {
                    upgradeText = fwTextUpgrade.getResources().getString(R.string.LS_EditPenSettings_Firmware_checkForUpdate);
                }
                else {
                    upgradeText = fwTextUpgrade.getResources().getString(R.string.LS_EditPenSettings_Firmware_updateNow);
                }
            }
            else {
                upgradeText = null;
            }
        }
        else {
            upgradeText = null;
        }

        String textUpdate;
        if ((dirtyFlags & 0x8000L) != 0) {
            // Formats the available-firmware string with onlineFwVersion, such as "1.3".
            textUpdate = fwTextUpdate.getResources().getString(R.string.LS_PenSettings_Description_Firmare_available, onlineFwVersion);
        }
        else {
            textUpdate = null;
        }
        // When not checking and up to date, the up-to-date message replaces the value; while
        // checking, no 0x80000 bit is set, so textUpdate is null.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (upToDate) {
                textUpdate = fwTextUpdate.getResources().getString(R.string.LS_PenSettings_Description_Firmare_upTodate);
            }
        }
        else {
            textUpdate = null;
        }

        // While checking, fwTextUpdate shows the checking string; otherwise it shows the available
        // or up-to-date message chosen above.
        long updateTextFlags = dirtyFlags & 0x1a1L;
        String updateText = updateTextFlags != 0
                ? (isFwCheckUnboxed ? fwTextUpdate.getResources().getString(R.string.LS_EditPenSettings_Firmware_checking) : textUpdate)
                : null;

        if ((dirtyFlags & 0x101L) != 0) {
            BindingUtilKt.setVisible(this.fwProgressCheck, isFwCheckUnboxed);
            BindingUtilKt.setVisible(this.fwTextCheck, isFwCheckUnboxed);
        }
        // A pen change refreshes the switch state and the version text and its visibility;
        // settingsProgress is driven by whether no pen is set.
        if ((dirtyFlags & 0x120L) != 0) {
            this.fwSetting.setChecked(autoUpdateFirmware);
            BindingUtilKt.setVisible(this.fwTextVersion, hasFirmwareVersion);
            TextViewBindingAdapter.setText(this.fwTextVersion, versionText);
            BindingUtilKt.setVisibleOrGone(this.settingsProgress, penIsNull);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.fwSetting.setOnCheckListener(onFwAutoUpdateListener);
        }
        // The text is rewritten whenever onLoad or isUpgrade changes, but visibility below follows
        // onLoad alone.
        if ((dirtyFlags & 0x10cL) != 0) {
            TextViewBindingAdapter.setText(this.fwTextProgress, progressText);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            BindingUtilKt.setVisible(this.fwTextProgress, onLoadUnboxed);
            BindingUtilKt.setVisible(this.penProgress, onLoadUnboxed);
        }
        if (updateTextFlags != 0) {
            TextViewBindingAdapter.setText(this.fwTextUpdate, updateText);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.fwTextUpgrade.setOnClickListener(onCheckFirmware);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.fwTextUpgrade, upgradeText);
        }
        // The upgrade label's visibility is rewritten only when isFwCheck or onLoad changes, not
        // on pen or version changes.
        if ((dirtyFlags & 0x105L) != 0) {
            BindingUtilKt.setVisible(this.fwTextUpgrade, showUpgrade);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.penProgress.setProgress(fileProgressUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

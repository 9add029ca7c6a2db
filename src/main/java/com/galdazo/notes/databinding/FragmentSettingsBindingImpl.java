/*
 * Binds the pen settings screen's views to a pen record, that pen's live status, an online
 * firmware version string and a set of click and toggle listeners. Most setters store their value,
 * set one bit in the shared mDirtyFlags mask and request a rebind. executeBindings later takes and
 * clears that mask under the object lock, then updates only the views whose inputs changed. It
 * builds the battery, memory, firmware and shutdown-time texts from status fields and string
 * resources. The constructor picks the 17 views out of the inflated root and calls invalidateAll,
 * so the first pass updates everything.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    /**
     * No included layouts, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression; index 16 is the content container passed to
     * the superclass below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings_content, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Switch driven by the status beep flag and the sound listener; shown only when the pen is not
     * V5.
     */
    @NonNull
    private final com.galdazo.notes.ui.component.MenuBtnView mboundView11;
    /**
     * Switch driven by the status eco-mode flag and the eco listener; shown only for V5 pens.
     */
    @NonNull
    private final com.galdazo.notes.ui.component.MenuBtnView mboundView12;
    /**
     * Only its click listener is bound, from onCalibrateClick.
     */
    @NonNull
    private final com.galdazo.notes.ui.component.MenuBtnView mboundView13;
    /**
     * Only its click listener is bound, from onDisconnectClick.
     */
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView15;
    /**
     * Container shown only while a pen record is set.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Requires the root inflated from the matching layout, since mapBindings expects exactly 17
     * views and the casts below assume each index's type.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a named view out of the mapped array by index; the casts fail with
        // ClassCastException if the layout's view at that index has another type.
        super(bindingComponent, root, 0
            , null
            , (com.galdazo.notes.ui.component.MenuBtnView) bindings[8]
            , (com.galdazo.notes.ui.component.MenuBtnView) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (com.galdazo.notes.ui.component.MenuBtnView) bindings[7]
            , (com.galdazo.notes.ui.component.MenuBtnView) bindings[10]
            , (com.galdazo.notes.ui.component.MenuBtnView) bindings[5]
            , (com.galdazo.notes.ui.component.MenuBtnView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , null
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // mapBindings finds bound views through their layout tags, so each tag is cleared once the
        // view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView11 = (com.galdazo.notes.ui.component.MenuBtnView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.galdazo.notes.ui.component.MenuBtnView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.galdazo.notes.ui.component.MenuBtnView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (com.google.android.material.textview.MaterialTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.settingsAutopower.setTag(null);
        this.settingsBattery.setTag(null);
        this.settingsFirmware.setTag(null);
        this.settingsKeepColor.setTag(null);
        this.settingsMemory.setTag(null);
        this.settingsPassword.setTag(null);
        this.settingsPen.setTag(null);
        this.settingsProgress.setTag(null);
        this.settingsRemovePen.setTag(null);
        this.settingsShutdownTime.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // The mask field starts with every bit set; this call replaces it with the single
        // full-refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every update mask in executeBindings includes 0x40000, so this one bit makes
                // every block run. Assigning instead of OR-ing is harmless for that reason.
                mDirtyFlags = 0x40000L;
        }
        // Schedules executeBindings rather than running it here, so several setter calls made in a
        // row fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters and executeBindings use, so a bit set on another
        // thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each variable id maps to the setter called in its branch. Callers use the return value
        // to learn whether this layout declares the id. A value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (48 == variableId) {
            setOnDisconnectClick((android.view.View.OnClickListener) variable);
        }
        else if (89 == variableId) {
            setShutDownOptionsArrayList((java.lang.Integer) variable);
        }
        else if (60 == variableId) {
            setOnRemovePen((android.view.View.OnClickListener) variable);
        }
        else if (61 == variableId) {
            setOnRenamePen((android.view.View.OnClickListener) variable);
        }
        else if (54 == variableId) {
            setOnKeepColorListener((com.galdazo.notes.ui.component.MenuBtnViewListener) variable);
        }
        else if (41 == variableId) {
            setOnBatteryClick((android.view.View.OnClickListener) variable);
        }
        else if (67 == variableId) {
            setOnSoundStateListener((com.galdazo.notes.ui.component.MenuBtnViewListener) variable);
        }
        else if (77 == variableId) {
            setOnlineFwVersion((java.lang.String) variable);
        }
        else if (82 == variableId) {
            setPenStatus((msk.note.sdk.PenStatus) variable);
        }
        else if (50 == variableId) {
            setOnEcoStateListener((com.galdazo.notes.ui.component.MenuBtnViewListener) variable);
        }
        else if (64 == variableId) {
            setOnShutDownTimeClick((android.view.View.OnClickListener) variable);
        }
        else if (40 == variableId) {
            setOnAutoOnStateListener((com.galdazo.notes.ui.component.MenuBtnViewListener) variable);
        }
        else if (65 == variableId) {
            setOnShutDownTimeListener((com.galdazo.notes.ui.component.MenuBtnViewSpinnerListener) variable);
        }
        else if (59 == variableId) {
            setOnPasswordPen((android.view.View.OnClickListener) variable);
        }
        else if (56 == variableId) {
            setOnMemoryClick((android.view.View.OnClickListener) variable);
        }
        else if (42 == variableId) {
            setOnCalibrateClick((android.view.View.OnClickListener) variable);
        }
        else if (79 == variableId) {
            setPen((com.galdazo.notes.database.Pen) variable);
        }
        else if (52 == variableId) {
            setOnFirmwarePen((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids leave every field untouched and report false.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value first, then marks its own bit, then notifies observers and
     * requests a rebind. The next pass therefore reads the new value and repaints only the views
     * that use it. Bit 0x1 here gates only the disconnect click listener.
     */
    @Override
    public void setOnDisconnectClick(@Nullable android.view.View.OnClickListener OnDisconnectClick) {
        this.mOnDisconnectClick = OnDisconnectClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setShutDownOptionsArrayList(@Nullable java.lang.Integer ShutDownOptionsArrayList) {
        this.mShutDownOptionsArrayList = ShutDownOptionsArrayList;
    }
    @Override
    public void setOnRemovePen(@Nullable android.view.View.OnClickListener OnRemovePen) {
        this.mOnRemovePen = OnRemovePen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setOnRenamePen(@Nullable android.view.View.OnClickListener OnRenamePen) {
        this.mOnRenamePen = OnRenamePen;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setOnKeepColorListener(@Nullable com.galdazo.notes.ui.component.MenuBtnViewListener OnKeepColorListener) {
        this.mOnKeepColorListener = OnKeepColorListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setOnBatteryClick(@Nullable android.view.View.OnClickListener OnBatteryClick) {
        this.mOnBatteryClick = OnBatteryClick;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setOnSoundStateListener(@Nullable com.galdazo.notes.ui.component.MenuBtnViewListener OnSoundStateListener) {
        this.mOnSoundStateListener = OnSoundStateListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setOnlineFwVersion(@Nullable java.lang.String OnlineFwVersion) {
        this.mOnlineFwVersion = OnlineFwVersion;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    /**
     * Bit 0x100 feeds nearly every derived text: battery, shutdown time, firmware title, memory
     * title and the three switch states.
     */
    @Override
    public void setPenStatus(@Nullable msk.note.sdk.PenStatus penStatus) {
        this.mPenStatus = penStatus;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setOnEcoStateListener(@Nullable com.galdazo.notes.ui.component.MenuBtnViewListener OnEcoStateListener) {
        this.mOnEcoStateListener = OnEcoStateListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setOnShutDownTimeClick(@Nullable android.view.View.OnClickListener OnShutDownTimeClick) {
        this.mOnShutDownTimeClick = OnShutDownTimeClick;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setOnAutoOnStateListener(@Nullable com.galdazo.notes.ui.component.MenuBtnViewListener OnAutoOnStateListener) {
        this.mOnAutoOnStateListener = OnAutoOnStateListener;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setOnShutDownTimeListener(@Nullable com.galdazo.notes.ui.component.MenuBtnViewSpinnerListener OnShutDownTimeListener) {
        this.mOnShutDownTimeListener = OnShutDownTimeListener;
    }
    @Override
    public void setOnPasswordPen(@Nullable android.view.View.OnClickListener OnPasswordPen) {
        this.mOnPasswordPen = OnPasswordPen;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setOnMemoryClick(@Nullable android.view.View.OnClickListener OnMemoryClick) {
        this.mOnMemoryClick = OnMemoryClick;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setOnCalibrateClick(@Nullable android.view.View.OnClickListener OnCalibrateClick) {
        this.mOnCalibrateClick = OnCalibrateClick;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    /**
     * Bit 0x10000 drives pen-name text, password notify, keep-color state, V5-dependent visibility
     * and, together with the status, the memory summary.
     */
    @Override
    public void setPen(@Nullable com.galdazo.notes.database.Pen pen) {
        this.mPen = pen;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    /**
     * Bit 0x20000 appears only in the 0x60000 mask that attaches the firmware click listener.
     */
    @Override
    public void setOnFirmwarePen(@Nullable android.view.View.OnClickListener OnFirmwarePen) {
        this.mOnFirmwarePen = OnFirmwarePen;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * The superclass was given zero observable fields to track, so no field can change and false
     * means no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock. A setter that runs during this pass then
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener onDisconnectClick = mOnDisconnectClick;
        android.view.View.OnClickListener onRemovePen = mOnRemovePen;
        android.view.View.OnClickListener onRenamePen = mOnRenamePen;
        com.galdazo.notes.ui.component.MenuBtnViewListener onKeepColorListener = mOnKeepColorListener;
        android.view.View.OnClickListener onBatteryClick = mOnBatteryClick;
        com.galdazo.notes.ui.component.MenuBtnViewListener onSoundStateListener = mOnSoundStateListener;
        java.lang.String onlineFwVersion = mOnlineFwVersion;
        msk.note.sdk.PenStatus penStatus = mPenStatus;
        com.galdazo.notes.ui.component.MenuBtnViewListener onEcoStateListener = mOnEcoStateListener;
        android.view.View.OnClickListener onShutDownTimeClick = mOnShutDownTimeClick;
        com.galdazo.notes.ui.component.MenuBtnViewListener onAutoOnStateListener = mOnAutoOnStateListener;
        android.view.View.OnClickListener onPasswordPen = mOnPasswordPen;
        android.view.View.OnClickListener onMemoryClick = mOnMemoryClick;
        android.view.View.OnClickListener onCalibrateClick = mOnCalibrateClick;
        com.galdazo.notes.database.Pen pen = mPen;
        android.view.View.OnClickListener onFirmwarePen = mOnFirmwarePen;

        // These defaults stand whenever a block below is skipped, and also when penStatus or pen
        // is null.
        boolean penStatusAutoPower = false;
        java.lang.Integer penStatusAutoPowerTime = null;
        boolean penStatusEcoMode = false;
        boolean penStatusBeep = false;
        java.lang.Integer penStatusBattery = null;
        int safeUnboxPenStatusBattery = 0;
        boolean penStatusBatteryLe100 = false;
        boolean penStatusBatteryEq20 = false;
        java.lang.String shutdownTimeText = null;
        java.lang.Integer penStatusUsedMemory = null;
        int safeUnboxPenStatusUsedMemory = 0;
        boolean penStatusUsedMemoryGe70 = false;
        java.lang.String penStatusFirmwareVersion = null;
        java.lang.String firmwareTitle = null;
        boolean firmwareVersionEqualsOnline = false;
        boolean penNull = false;
        boolean penNotNull = false;
        java.lang.String penPenPassword = null;
        boolean penIsV5 = false;
        boolean penKeepColorThickness = false;
        java.lang.String penName = null;
        boolean penPasswordIsDefault = false;
        boolean penNotV5 = false;
        java.util.List<msk.note.sdk.model.DataNote> penDataNoteList = null;
        boolean penDataNoteListSizeGt0 = false;
        boolean usedMemoryGe70OrHasNotes = false;
        java.util.List<msk.note.sdk.model.DataNotePage> penDataNotePageList = null;
        int penDataNotePageListSize = 0;
        boolean penDataNotePageListSizeGt0 = false;
        boolean penStatusBatteryLt20 = false;
        java.lang.String batteryPercentText = null;
        boolean hasNotesOrPages = false;
        java.lang.String memoryTitle = null;
        boolean batteryNotify = false;
        java.lang.String batteryTitle = null;
        boolean memoryNotify = false;

        // 0x50180 combines pen, status, online firmware version and the full-refresh bit, so any
        // of them wakes the status-derived computations.
        if ((dirtyFlags & 0x50180L) != 0) {
            if ((dirtyFlags & 0x40100L) != 0) {
                if (penStatus != null) {
                    penStatusAutoPower = penStatus.getAutoPower();
                    penStatusAutoPowerTime = penStatus.getAutoPowerTime();
                    penStatusEcoMode = penStatus.isEcoMode();
                    penStatusBeep = penStatus.getBeep();
                    penStatusBattery = penStatus.getBattery();
                }

                // A null battery value unboxes to 0, which counts as at most 100 and below 20.
                safeUnboxPenStatusBattery = androidx.databinding.ViewDataBinding.safeUnbox(penStatusBattery);
                penStatusBatteryLe100 = safeUnboxPenStatusBattery <= 100;
                penStatusBatteryEq20 = safeUnboxPenStatusBattery == 20;
                // Bits 0x1000000/0x800000 and 0x40000000/0x20000000 record which side of each test
                // was taken. Later blocks read them to compute only the values that side needs.
                if (penStatusBatteryLe100) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
                if (penStatusBatteryEq20) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }

                // "<shutdown title> <auto power time> <minutes>"
                shutdownTimeText = settingsShutdownTime.getResources().getString(R.string.LS_PenSettings_Title_shutdown) + " " + penStatusAutoPowerTime + " " + settingsShutdownTime.getResources().getString(R.string.LS_PenSettings_Description_Battery_min);
            }
            // Also wakes on pen changes, because the memory summary below combines status memory
            // with the pen's note and page lists.
            if ((dirtyFlags & 0x50100L) != 0) {
                if (penStatus != null) {
                    penStatusUsedMemory = penStatus.getUsedMemory();
                }

                safeUnboxPenStatusUsedMemory = androidx.databinding.ViewDataBinding.safeUnbox(penStatusUsedMemory);
                // The 0x100000/0x80000 bits record this result for the combined memory tests
                // below. A null status unboxes to 0, which is below 70.
                penStatusUsedMemoryGe70 = safeUnboxPenStatusUsedMemory >= 70;
                if (penStatusUsedMemoryGe70) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x40180L) != 0) {
                if (penStatus != null) {
                    penStatusFirmwareVersion = penStatus.getFirmwareVersion();
                }

                // The title needs only the status, while the equality below also runs when just
                // the online version changes.
                if ((dirtyFlags & 0x40100L) != 0) {
                    firmwareTitle = settingsFirmware.getResources().getString(R.string.LS_PenSettings_Title_firmware) + " " + penStatusFirmwareVersion;
                }
                // Objects.equals tolerates nulls; two nulls count as equal.
                firmwareVersionEqualsOnline = java.util.Objects.equals(penStatusFirmwareVersion, onlineFwVersion);
            }
        }
        if ((dirtyFlags & 0x50100L) != 0) {
            if ((dirtyFlags & 0x50000L) != 0) {
                // penNull shows the progress bar and penNotNull shows the container, so exactly
                // one of the two is visible.
                penNull = pen == null;
                penNotNull = pen != null;
                if (pen != null) {
                    penPenPassword = pen.getPenPassword();
                    penIsV5 = pen.isV5();
                    penKeepColorThickness = pen.isKeepColorThickness();
                    penName = pen.getPenName();
                }

                // Compares against a fixed default string; a null password counts as not default.
                penPasswordIsDefault = penPenPassword != null ? penPenPassword.equals("0000") : false;
                penNotV5 = !penIsV5;
            }

            if (pen != null) {
                penDataNoteList = pen.getDataNoteList();
            }
            // A null note list counts as zero notes. The 0x400000/0x200000 bits record the
            // outcome.
            penDataNoteListSizeGt0 = (penDataNoteList != null ? penDataNoteList.size() : 0) > 0;
            if (penDataNoteListSizeGt0) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }
        }
        if ((dirtyFlags & 0x50100L) != 0) {
            // The result is true when memory use is at least 70 or the pen has notes. Bits
            // 0x4000000/0x2000000 tell the block at 505 whether pages still need checking.
            usedMemoryGe70OrHasNotes = penStatusUsedMemoryGe70 ? true : penDataNoteListSizeGt0;
            if (usedMemoryGe70OrHasNotes) {
                    dirtyFlags |= 0x4000000L;
            }
            else {
                    dirtyFlags |= 0x2000000L;
            }
        }
        // Pages are read here only when there are no notes, because hasNotesOrPages below
        // short-circuits on notes.
        if ((dirtyFlags & 0x200000L) != 0) {
            if (pen != null) {
                penDataNotePageList = pen.getDataNotePageList();
            }
            penDataNotePageListSize = penDataNotePageList != null ? penDataNotePageList.size() : 0;
            penDataNotePageListSizeGt0 = penDataNotePageListSize > 0;
        }
        // Runs only when battery is not exactly 20, since batteryNotify short-circuits on the ==20
        // case.
        if ((dirtyFlags & 0x20000000L) != 0) {
            penStatusBatteryLt20 = safeUnboxPenStatusBattery < 20;
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            // Example: battery 15 gives "15 %". Above 100 this is skipped and replaced by the
            // charging text at 500.
            batteryPercentText = penStatusBattery + " %";
        }
        if ((dirtyFlags & 0x50100L) != 0) {
            hasNotesOrPages = penDataNoteListSizeGt0 ? true : penDataNotePageListSizeGt0;
            if (hasNotesOrPages) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }

            // Reported free memory is 100 minus used memory, minus 1 more when any notes or pages
            // exist. Example: used 40 with notes gives 59 %; used 40 with none gives 60 %.
            memoryTitle = settingsMemory.getResources().getString(R.string.LS_PenSettings_Title_memory) + " " + (100 - (hasNotesOrPages ? 1 : 0) - safeUnboxPenStatusUsedMemory) + " %";
        }
        if ((dirtyFlags & 0x40100L) != 0) {
            // a level above 100 means the pen is charging
            if (!penStatusBatteryLe100) {
                batteryPercentText = settingsBattery.getResources().getString(R.string.LS_PenSettings_Title_battery_on_charging);
            }
            // Example: battery 20 or 15 sets the notify dot, while 21 does not.
            batteryNotify = penStatusBatteryEq20 ? true : penStatusBatteryLt20;
            // Example: battery 15 gives the battery title, a space, then "15 %".
            batteryTitle = settingsBattery.getResources().getString(R.string.LS_PenSettings_Title_battery) + " " + batteryPercentText;
        }
        // Reached only when memory is below 70 and there are no notes. If the page list is null,
        // this falls back to the size counted at 477, or 0 if that block was skipped.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (pen != null) {
                penDataNotePageList = pen.getDataNotePageList();
            }
            penDataNotePageListSizeGt0 = (penDataNotePageList != null ? penDataNotePageList.size() : penDataNotePageListSize) > 0;
        }
        if ((dirtyFlags & 0x50100L) != 0) {
            // The memory item is flagged when use is at least 70 or the pen holds any notes or
            // pages.
            memoryNotify = usedMemoryGe70OrHasNotes ? true : penDataNotePageListSizeGt0;
        }

        // Status-only views: the switch states, the battery and firmware titles, and the
        // shutdown-time text.
        if ((dirtyFlags & 0x40100L) != 0) {
            mboundView11.setChecked(penStatusBeep);
            mboundView12.setChecked(penStatusEcoMode);
            settingsAutopower.setChecked(penStatusAutoPower);
            settingsBattery.setNotify(batteryNotify);
            settingsBattery.setTitle(batteryTitle);
            settingsFirmware.setTitle(firmwareTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText((com.google.android.material.textview.MaterialTextView) settingsShutdownTime, shutdownTimeText);
        }
        // Each listener is reattached only when its own bit or the full-refresh bit is set.
        if ((dirtyFlags & 0x40040L) != 0) {
            mboundView11.setOnCheckListener(onSoundStateListener);
        }
        if ((dirtyFlags & 0x50000L) != 0) {
            // V5 pens show mboundView12 in place of mboundView11; the two visibilities are always
            // opposite.
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(mboundView11, penNotV5);
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(mboundView12, penIsV5);
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(mboundView2, penNotNull);
            settingsKeepColor.setChecked(penKeepColorThickness);
            settingsPassword.setNotify(penPasswordIsDefault);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(settingsPen, penName);
            com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(settingsProgress, penNull);
        }
        if ((dirtyFlags & 0x40200L) != 0) {
            mboundView12.setOnCheckListener(onEcoStateListener);
        }
        if ((dirtyFlags & 0x48000L) != 0) {
            mboundView13.setOnClickListener(onCalibrateClick);
        }
        if ((dirtyFlags & 0x40001L) != 0) {
            mboundView15.setOnClickListener(onDisconnectClick);
        }
        if ((dirtyFlags & 0x40800L) != 0) {
            settingsAutopower.setOnCheckListener(onAutoOnStateListener);
        }
        if ((dirtyFlags & 0x40020L) != 0) {
            settingsBattery.setOnClickListener(onBatteryClick);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            settingsFirmware.setOnClickListener(onFirmwarePen);
        }
        // With no online version known, the dot stays hidden even though two nulls count as equal.
        if ((dirtyFlags & 0x40180L) != 0) {
            // The red dot marks an available update, as on the sw600dp-land layout.
            settingsFirmware.setNotify(onlineFwVersion != null && !firmwareVersionEqualsOnline);
        }
        if ((dirtyFlags & 0x40010L) != 0) {
            settingsKeepColor.setOnCheckListener(onKeepColorListener);
        }
        if ((dirtyFlags & 0x44000L) != 0) {
            settingsMemory.setOnClickListener(onMemoryClick);
        }
        // Memory notify and title use the status, the pen and the full-refresh bits, matching the
        // mask under which they were computed.
        if ((dirtyFlags & 0x50100L) != 0) {
            settingsMemory.setNotify(memoryNotify);
            settingsMemory.setTitle(memoryTitle);
        }
        if ((dirtyFlags & 0x42000L) != 0) {
            settingsPassword.setOnClickListener(onPasswordPen);
        }
        if ((dirtyFlags & 0x40008L) != 0) {
            settingsPen.setOnClickListener(onRenamePen);
        }
        if ((dirtyFlags & 0x40004L) != 0) {
            settingsRemovePen.setOnClickListener(onRemovePen);
        }
        // The shutdown-time view is cast to MaterialTextView both here and at 522, so it must have
        // that type.
        if ((dirtyFlags & 0x40400L) != 0) {
            ((com.google.android.material.textview.MaterialTextView) settingsShutdownTime).setOnClickListener(onShutDownTimeClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

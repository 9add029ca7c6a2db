/*
 * Binds the views of a pen-settings screen to variables that arrive through typed setters or
 * through setVariable: click and toggle listeners, a Pen record, the pen's PenStatus, an online
 * firmware version string and a shutdown-option value. Each setter stores its value, sets one bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the object's lock. It derives display values such as percent texts, warning states and
 * description strings, and writes each one to its MenuBtnView row only when a bit it depends on is
 * set. Along the way it ORs extra bits into its local copy of the flags to record which branch of
 * a condition was taken, and later steps test those bits instead of re-evaluating the condition.
 */
package com.galdazo.notes.databinding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;
import com.galdazo.notes.ui.component.MenuBtnView;
import com.galdazo.notes.ui.component.MenuBtnViewListener;
import com.galdazo.notes.ui.component.MenuBtnViewSpinnerListener;
import com.galdazo.notes.util.BindingUtilKt;

import java.util.List;

import msk.note.sdk.PenStatus;
import msk.note.sdk.model.DataNote;
import msk.note.sdk.model.DataNotePage;

/**
 * Implements the superclass's setters and binding pass for this layout. Rows that have bindings
 * but no superclass field are held here as mboundViewN, where N is the view's index in the
 * bindings array.
 */
public class FragmentSettingsBindingSw600dpLandImpl extends FragmentSettingsBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have no binding expression, so mapBindings finds them by resource id
        // rather than by tag. Their indices 15 and 16 follow the tagged views 0 to 14, which gives
        // the 17 slots the constructor requests.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_settings, 15);
        sViewsWithIds.put(R.id.settings_content, 16);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Rows 11 to 14 carry, in order, the sound toggle (beep state and sound listener), the
     * calibrate click, the remove-pen click and the disconnect click, as wired in executeBindings.
     */
    @NonNull
    private final MenuBtnView mboundView11;
    @NonNull
    private final MenuBtnView mboundView12;
    @NonNull
    private final MenuBtnView mboundView13;
    @NonNull
    private final MenuBtnView mboundView14;
    /**
     * Container whose visibility follows whether a Pen is set (penPresent).
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Rows 4 to 7 are the password, battery, memory and firmware rows. Each gets its nav text,
     * description, notify state and click listener from executeBindings.
     */
    @NonNull
    private final MenuBtnView mboundView4;
    @NonNull
    private final MenuBtnView mboundView5;
    @NonNull
    private final MenuBtnView mboundView6;
    @NonNull
    private final MenuBtnView mboundView7;

    /**
     * mapBindings walks the inflated tree under root and fills a 17-slot array with views found by
     * tag or by the ids in sViewsWithIds.
     */
    public FragmentSettingsBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to its view type. Slots passed to the superclass become its public
     * fields, and a null there means that field has no view in this configuration.
     */
    private FragmentSettingsBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[15]
            , (MenuBtnView) bindings[8]
            , null
            , (LinearLayout) bindings[16]
            , null
            , (MenuBtnView) bindings[10]
            , null
            , null
            , null
            , (ProgressBar) bindings[1]
            , null
            , (MenuBtnView) bindings[3]
            , (View) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate the view, so the tag is free once
        // mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView11 = (MenuBtnView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (MenuBtnView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (MenuBtnView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (MenuBtnView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (MenuBtnView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (MenuBtnView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (MenuBtnView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (MenuBtnView) bindings[7];
        this.mboundView7.setTag(null);
        // Views held by the superclass get their tags cleared the same way as the local ones.
        this.settingsAutopower.setTag(null);
        this.settingsKeepColor.setTag(null);
        this.settingsProgress.setTag(null);
        this.settingsRenaming.setTag(null);
        this.settingsShutdownTime.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first full pass. Until it runs, the views show only their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the constructor-time all-ones value with a single bit. Every
                // view-writing test in executeBindings includes 0x40000, so the next pass
                // recomputes and writes everything.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one that only a setter has set, counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variableId values are the numeric ids that setVariable maps to the binding
        // variables. An unmatched id returns false and leaves state untouched, and a value of the
        // wrong type fails at its cast.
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
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnDisconnectClick(@Nullable android.view.View.OnClickListener OnDisconnectClick) {
        // Each setter below that marks a dirty bit follows the same order: store the field, OR in
        // its bit under the lock, notify observers with the variable's id, then request a rebind.
        // A change of the disconnect listener sets 0x1, which only the block that re-sets that
        // row's click listener tests.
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
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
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
    @Override
    public void setPenStatus(@Nullable msk.note.sdk.PenStatus PenStatus) {
        this.mPenStatus = PenStatus;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setOnEcoStateListener(@Nullable com.galdazo.notes.ui.component.MenuBtnViewListener OnEcoStateListener) {
        this.mOnEcoStateListener = OnEcoStateListener;
    }
    @Override
    public void setOnShutDownTimeClick(@Nullable android.view.View.OnClickListener OnShutDownTimeClick) {
        this.mOnShutDownTimeClick = OnShutDownTimeClick;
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
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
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
    @Override
    public void setPen(@Nullable com.galdazo.notes.database.Pen Pen) {
        this.mPen = Pen;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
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
     * No observable sub-objects are registered with this binding, so a field change never triggers
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during this pass
        // marks its bit for the following pass instead of having it lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads every variable into a local once, so a value replaced mid-pass cannot mix old and
        // new inputs within one pass.
        View.OnClickListener onDisconnectClick = mOnDisconnectClick;
        Integer shutDownOptionsArrayList = mShutDownOptionsArrayList;
        View.OnClickListener onRemovePen = mOnRemovePen;
        View.OnClickListener onRenamePen = mOnRenamePen;
        MenuBtnViewListener onKeepColorListener = mOnKeepColorListener;
        View.OnClickListener onBatteryClick = mOnBatteryClick;
        MenuBtnViewListener onSoundStateListener = mOnSoundStateListener;
        String onlineFwVersion = mOnlineFwVersion;
        PenStatus penStatus = mPenStatus;
        MenuBtnViewListener onAutoOnStateListener = mOnAutoOnStateListener;
        MenuBtnViewSpinnerListener onShutDownTimeListener = mOnShutDownTimeListener;
        View.OnClickListener onPasswordPen = mOnPasswordPen;
        View.OnClickListener onMemoryClick = mOnMemoryClick;
        View.OnClickListener onCalibrateClick = mOnCalibrateClick;
        Pen pen = mPen;
        View.OnClickListener onFirmwarePen = mOnFirmwarePen;

        // safeUnbox maps a null Integer to 0, so a missing option value reaches the spinner as 0.
        int shutDownOptions = ((dirtyFlags & 0x40002L) != 0) ? ViewDataBinding.safeUnbox(shutDownOptionsArrayList) : 0;
        // Set only further down, when the pen has notes or pages. Otherwise the memory row's
        // description is written as null.
        String memoryDesc = null;
        String firmwareNavText;
        boolean firmwareNotify;
        int autoPowerTime;
        String batteryNavText;
        int battery;
        boolean beep;
        boolean memoryAlmostFull;
        boolean batteryAtLimit;
        boolean firmwareChanged;
        String memoryNavText;
        boolean autoPower;

        // values read from the pen status
        if ((dirtyFlags & 0x50180L) != 0) {
            // autoPower and beep feed only the writes guarded by 0x40100, so computing them from a
            // status bit alone matches their use. A null status yields false for both toggles.
            if ((dirtyFlags & 0x40100L) != 0 && penStatus != null) {
                autoPower = penStatus.getAutoPower();
                beep = penStatus.getBeep();
            } else {
                autoPower = false;
                beep = false;
            }
            // The pen bit is included because battery and autoPowerTime are also inputs to
            // pen-derived values: the remaining-time text and the spinner position.
            long penStatusFlags = dirtyFlags & 0x50100L;
            if (penStatusFlags != 0) {
                Integer autoPowerTimeValue;
                Integer usedMemoryValue;
                Integer batteryValue;
                if (penStatus != null) {
                    autoPowerTimeValue = penStatus.getAutoPowerTime();
                    usedMemoryValue = penStatus.getUsedMemory();
                    batteryValue = penStatus.getBattery();
                } else {
                    autoPowerTimeValue = null;
                    usedMemoryValue = null;
                    batteryValue = null;
                }
                // A null status or null getter result becomes 0 here, which then reads as a 0 %
                // battery and 0 % used memory.
                autoPowerTime = ViewDataBinding.safeUnbox(autoPowerTimeValue);
                int usedMemory = ViewDataBinding.safeUnbox(usedMemoryValue);
                battery = ViewDataBinding.safeUnbox(batteryValue);
                // With usedMemory 75 the memory counts as almost full, and with 69 it does not.
                // Exactly 20 % battery sets batteryAtLimit, while any other value is decided later
                // by the below-20 test.
                memoryAlmostFull = usedMemory >= 70;
                batteryAtLimit = battery == 20;
                if (penStatusFlags != 0) {
                    // Records the branch in the local flags: 0x100000 means almost full, and
                    // 0x80000 means not almost full, which later triggers the note recount.
                    if (memoryAlmostFull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x50100L) != 0) {
                    // 0x1000000000 marks a battery of exactly 20, and 0x800000000 marks any other
                    // level, which sends the decision to the below-20 test further down.
                    if (batteryAtLimit) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                // Text is built only when the status or a full refresh changed. For example,
                // usedMemory 30 gives the free-memory text "70 %".
                long statusFlags = dirtyFlags & 0x40100L;
                if (statusFlags != 0) {
                    // free memory in percent
                    memoryNavText = 100 - usedMemory + " %";
                } else {
                    memoryNavText = null;
                }
                if (statusFlags != 0) {
                    // Uses the boxed battery value directly, so 55 becomes "55 %".
                    batteryNavText = batteryValue + " %";
                } else {
                    batteryNavText = null;
                }
            } else {
                batteryAtLimit = false;
                memoryAlmostFull = false;
                battery = 0;
                autoPowerTime = 0;
                memoryNavText = null;
                batteryNavText = null;
            }
            // The firmware texts depend on the status and on the online version, so a change of
            // either one re-runs this block.
            long firmwareFlags = dirtyFlags & 0x40180L;
            if (firmwareFlags != 0) {
                String firmwareVersion;
                if (penStatus != null) {
                    firmwareVersion = penStatus.getFirmwareVersion();
                } else {
                    firmwareVersion = null;
                }
                if ((dirtyFlags & 0x40100L) != 0) {
                    // A device version of 1.2 shows as "v. 1.2". The nav text is rebuilt only when
                    // the status changed, not when only the online version changed.
                    firmwareNavText = "v. " + firmwareVersion;
                } else {
                    firmwareNavText = null;
                }
                // No online version known yet (offline, or no firmware for this model) reads as up to date.
                firmwareChanged = onlineFwVersion == null || TextUtils.equals(firmwareVersion, onlineFwVersion);
                // firmwareChanged is true when the versions match or no online version is set. So
                // device "1.2" with online "1.3" sets firmwareNotify, while device "1.3" with
                // online "1.3", or any device version with online null, clears it.
                firmwareNotify = !firmwareChanged;
                if (firmwareFlags != 0) {
                    // 0x400000 marks matching (up-to-date) firmware and 0x200000 marks a different
                    // online version. The 0x200000 bit selects the "available" description further
                    // down.
                    if (firmwareChanged) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                firmwareNotify = false;
                firmwareNavText = null;
                firmwareChanged = false;
            }
        } else {
            // Defaults for a pass with no status, online-version or pen change. The view writes
            // that would use them test the same bits, so these values are never written.
            battery = 0;
            beep = false;
            autoPowerTime = 0;
            firmwareChanged = false;
            autoPower = false;
            batteryAtLimit = false;
            memoryAlmostFull = false;
            firmwareNotify = false;
            firmwareNavText = null;
            memoryNavText = null;
            batteryNavText = null;
        }

        List<DataNote> dataNoteList;
        int noteCount;
        boolean modelNameEmpty;
        String batteryDescPrefix;
        boolean penMissing;
        boolean keepColorThickness;
        String penName;
        boolean defaultPassword;
        boolean hasNotes;
        int shutDownTimeOptionPosition;
        String passwordNavText;
        String penModelName;
        String passwordDesc;
        boolean penPresent;

        // values read from the pen
        if ((dirtyFlags & 0x50100L) != 0) {
            // Pen-only values are recomputed when the pen or a full refresh changed. A status-only
            // change falls to the defaults in the else branch below, and those are not written
            // because the writes that use them test 0x50000.
            long penDirty = dirtyFlags & 0x50000L;
            if (penDirty != 0) {
                // penMissing and penPresent are opposites. They switch the progress bar and the
                // pen-details container between visible and gone.
                penMissing = pen == null;
                penPresent = pen != null;
                String penPassword;
                if (pen != null) {
                    dataNoteList = pen.getDataNoteList();
                    penPassword = pen.getPenPassword();
                    penModelName = pen.getPenModelName();
                    keepColorThickness = pen.isKeepColorThickness();
                    penName = pen.getPenName();
                } else {
                    keepColorThickness = false;
                    penModelName = null;
                    penPassword = null;
                    dataNoteList = null;
                    penName = null;
                }
                // A null note list counts as zero notes.
                if (dataNoteList != null) {
                    noteCount = dataNoteList.size();
                } else {
                    noteCount = 0;
                }
                // the factory password has to be changed
                if (penPassword != null) {
                    defaultPassword = penPassword.equals("0000");
                } else {
                    defaultPassword = false;
                }
                if (penDirty != 0) {
                    // Marks two branch bits at once for the default-password outcome, one in each
                    // pair.
                    dirtyFlags |= defaultPassword ? 0x4010000000L : 0x2008000000L;
                }
                if (penModelName != null) {
                    // Only an empty model name counts as empty. A null name leaves modelNameEmpty
                    // false.
                    modelNameEmpty = penModelName.equals("");
                } else {
                    modelNameEmpty = false;
                }
                if ((dirtyFlags & 0x50000L) != 0) {
                    // 0x400000000 marks an empty model name and 0x200000000 a non-empty one. The
                    // non-empty bit lets the renaming description be built below.
                    if (modelNameEmpty) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                // With 3 notes hasNotes is true, and with an empty or null list it is false.
                hasNotes = noteCount > 0;
                Resources resources;
                int passwordRes;
                // Strings are resolved through the password row's resources, so they follow that
                // view's configuration. The default password switches the nav text to the
                // password-required text.
                if (defaultPassword) {
                    resources = mboundView4.getResources();
                    passwordRes = R.string.LS_PenSettings_Disclosure_passwordRequired;
                } else {
                    resources = mboundView4.getResources();
                    passwordRes = R.string.LS_PenSettings_Disclosure_password;
                }
                passwordNavText = resources.getString(passwordRes);
                // A description is shown only when the default password is in use, and the row's
                // description is cleared otherwise.
                if (defaultPassword) {
                    passwordDesc = mboundView4.getResources().getString(R.string.LS_PenSettings_Description_password);
                } else {
                    passwordDesc = null;
                }
                if ((dirtyFlags & 0x50000L) != 0) {
                    if (hasNotes) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                hasNotes = false;
                penMissing = false;
                penPresent = false;
                keepColorThickness = false;
                noteCount = 0;
                modelNameEmpty = false;
                defaultPassword = false;
                passwordDesc = null;
                penModelName = null;
                passwordNavText = null;
                dataNoteList = null;
                penName = null;
            }
            String batteryRemainingTime;
            // The remaining-time text and the spinner position come from the pen using the battery
            // level and auto-power time read from the status above, which are 0 when no status is
            // set.
            if (pen != null) {
                batteryRemainingTime = pen.getBatteryRemainingTime(getRoot().getContext(), battery);
                shutDownTimeOptionPosition = pen.getShutDownTimeOptionPosition(autoPowerTime);
            } else {
                shutDownTimeOptionPosition = 0;
                batteryRemainingTime = null;
            }
            // Joined with a trailing space so that a recharge hint can follow directly.
            batteryDescPrefix = batteryRemainingTime + " ";
        } else {
            penPresent = false;
            shutDownTimeOptionPosition = 0;
            hasNotes = false;
            noteCount = 0;
            modelNameEmpty = false;
            penMissing = false;
            keepColorThickness = false;
            defaultPassword = false;
            batteryDescPrefix = null;
            passwordDesc = null;
            penModelName = null;
            passwordNavText = null;
            dataNoteList = null;
            penName = null;
        }

        String firmwareDesc;
        // Fills the available-firmware text with the online version, so online "1.3" is formatted
        // into that string.
        if ((dirtyFlags & 0x200000L) != 0) {
            firmwareDesc = mboundView7.getResources()
                    .getString(R.string.LS_PenSettings_Description_Firmare_available, onlineFwVersion);
        } else {
            firmwareDesc = null;
        }
        // When memory is not almost full, the memory warning depends on whether there are notes,
        // so the note list is reread from the pen. noteCount is used only if that list is null.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (pen != null) {
                dataNoteList = pen.getDataNoteList();
            }
            hasNotes = (dataNoteList != null ? dataNoteList.size() : noteCount) > 0;
            if ((dirtyFlags & 0x50000L) != 0) {
                if (hasNotes) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        }
        boolean lowBattery;
        // Battery levels other than exactly 20 are low when below 20. For example, 15 is low and
        // 25 is not.
        if ((dirtyFlags & 0x800000000L) != 0 && battery < 20) {
            lowBattery = true;
        } else {
            lowBattery = false;
        }
        String renamingDesc;
        // Builds the renaming description from the name prompt text, a space and the model name,
        // but only when the model name is not empty.
        if ((dirtyFlags & 0x200000000L) != 0) {
            renamingDesc = settingsRenaming.getResources().getString(R.string.LS_PenSettings_Description_name) + " "
                    + penModelName;
        } else {
            renamingDesc = null;
        }
        long memoryFlags = dirtyFlags & 0x50100L;
        boolean memoryWarning;
        String batteryDesc;
        if (memoryFlags != 0) {
            // Memory warns when at least 70 % is used or when the pen holds notes, even if usage
            // is low.
            memoryWarning = memoryAlmostFull ? true : hasNotes;
            // A battery of exactly 20 is also treated as low, so with the test above any level up
            // to 20 shows the recharge hint.
            if (batteryAtLimit) {
                lowBattery = true;
            }
            if (memoryFlags != 0) {
                dirtyFlags |= memoryWarning ? 0x100000000L : 0x80000000L;
            }
            if ((dirtyFlags & 0x50100L) != 0) {
                dirtyFlags |= lowBattery ? 0x4000000L : 0x2000000L;
            }
            // For example, low battery with remaining text "2 h" gives "2 h " plus the recharge
            // hint, while a battery that is not low gives "2 h ".
            batteryDesc = batteryDescPrefix + (lowBattery
                    ? mboundView5.getResources().getString(R.string.LS_PenSettings_Description_Battery_recharge)
                    : "");
        } else {
            lowBattery = false;
            memoryWarning = false;
            batteryDesc = null;
        }
        // A matching or unknown online version replaces the description with the up-to-date text.
        // Without any firmware-related change the description is cleared.
        if ((dirtyFlags & 0x40180L) != 0) {
            if (firmwareChanged) {
                firmwareDesc = mboundView7.getResources().getString(R.string.LS_PenSettings_Description_Firmare_upTodate);
            }
        } else {
            firmwareDesc = null;
        }
        long penFlags = dirtyFlags & 0x50000L;
        // No pen change, or an empty model name, leaves the renaming description null.
        if (penFlags == 0 || modelNameEmpty) {
            renamingDesc = null;
        }
        boolean hasPages;
        // The page list is read only when memoryWarning was false or there are no notes, because
        // only then can the page count change the results that use it.
        if ((dirtyFlags & 0x80800000L) != 0) {
            List<DataNotePage> dataNotePageList;
            if (pen != null) {
                dataNotePageList = pen.getDataNotePageList();
            } else {
                dataNotePageList = null;
            }
            hasPages = (dataNotePageList != null ? dataNotePageList.size() : 0) > 0;
        } else {
            hasPages = false;
        }
        if (penFlags != 0) {
            // The memory description is shown when the pen has notes or pages, and it stays null
            // when it has neither.
            boolean showMemoryDesc = hasNotes ? true : hasPages;
            if (penFlags != 0) {
                dirtyFlags |= showMemoryDesc ? 0x40000000L : 0x20000000L;
            }
            if (showMemoryDesc) {
                memoryDesc = mboundView6.getResources().getString(R.string.LS_PenSettings_Description_memory);
            }
        }
        long memoryNotifyFlags = dirtyFlags & 0x50100L;
        // The memory row is flagged when the warning holds or the pen has pages, so a pen with 0
        // notes, 2 pages and 10 % usage is still flagged.
        boolean memoryNotify = (memoryNotifyFlags != 0) ? (memoryWarning ? true : hasPages) : false;

        // Writes the values that depend on the status or a full refresh: the sound and auto-power
        // toggles and the battery, memory and firmware nav texts, plus the battery notify state.
        if ((dirtyFlags & 0x40100L) != 0) {
            this.mboundView11.setChecked(beep);
            this.mboundView5.setNavText(batteryNavText);
            this.mboundView5.setNotify(lowBattery);
            this.mboundView6.setNavText(memoryNavText);
            this.mboundView7.setNavText(firmwareNavText);
            this.settingsAutopower.setChecked(autoPower);
        }
        // Each listener is re-attached only when its own bit or a full refresh is set. The same
        // pattern holds for the click listeners that follow.
        if ((dirtyFlags & 0x40040L) != 0) {
            this.mboundView11.setOnCheckListener(onSoundStateListener);
        }
        if ((dirtyFlags & 0x48000L) != 0) {
            this.mboundView12.setOnClickListener(onCalibrateClick);
        }
        if ((dirtyFlags & 0x40004L) != 0) {
            this.mboundView13.setOnClickListener(onRemovePen);
        }
        if ((dirtyFlags & 0x40001L) != 0) {
            this.mboundView14.setOnClickListener(onDisconnectClick);
        }
        // Writes the pen-driven state: container and progress-bar visibility, the password texts
        // and notify state, the memory description, the keep-color toggle and the renaming title
        // and description.
        if ((dirtyFlags & 0x50000L) != 0) {
            BindingUtilKt.setVisibleOrGone(this.mboundView2, penPresent);
            this.mboundView4.setDesc(passwordDesc);
            this.mboundView4.setNavText(passwordNavText);
            this.mboundView4.setNotify(defaultPassword);
            this.mboundView6.setDesc(memoryDesc);
            this.settingsKeepColor.setChecked(keepColorThickness);
            BindingUtilKt.setVisibleOrGone(this.settingsProgress, penMissing);
            this.settingsRenaming.setDesc(renamingDesc);
            this.settingsRenaming.setTitle(penName);
        }
        if ((dirtyFlags & 0x42000L) != 0) {
            this.mboundView4.setOnClickListener(onPasswordPen);
        }
        if ((dirtyFlags & 0x40020L) != 0) {
            this.mboundView5.setOnClickListener(onBatteryClick);
        }
        // Battery description, memory notify state and spinner position depend on both pen and
        // status, so a change in either rewrites them.
        if (memoryNotifyFlags != 0) {
            this.mboundView5.setDesc(batteryDesc);
            this.mboundView6.setNotify(memoryNotify);
            ((MenuBtnView) this.settingsShutdownTime).setSpinnerPosition(shutDownTimeOptionPosition);
        }
        if ((dirtyFlags & 0x44000L) != 0) {
            this.mboundView6.setOnClickListener(onMemoryClick);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            this.mboundView7.setOnClickListener(onFirmwarePen);
        }
        // The firmware description and notify state are rewritten when the status or the online
        // version changes.
        if ((dirtyFlags & 0x40180L) != 0) {
            this.mboundView7.setDesc(firmwareDesc);
            this.mboundView7.setNotify(firmwareNotify);
        }
        if ((dirtyFlags & 0x40800L) != 0) {
            this.settingsAutopower.setOnCheckListener(onAutoOnStateListener);
        }
        if ((dirtyFlags & 0x40010L) != 0) {
            this.settingsKeepColor.setOnCheckListener(onKeepColorListener);
        }
        if ((dirtyFlags & 0x40008L) != 0) {
            this.settingsRenaming.setOnClickListener(onRenamePen);
        }
        // The spinner content is refreshed only when the option value changed or on a full
        // refresh.
        if ((dirtyFlags & 0x40002L) != 0) {
            ((MenuBtnView) this.settingsShutdownTime).setSpinnerContent(shutDownOptions);
        }
        // The spinner listener is swapped only when its own bit or a full refresh is set.
        if ((dirtyFlags & 0x41000L) != 0) {
            ((MenuBtnView) this.settingsShutdownTime).setSpinnerListener(onShutDownTimeListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

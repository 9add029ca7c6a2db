/*
 * Concrete binding for fragment_battery_info that turns the bound Pen's battery level into text,
 * colour and visibility on six views. setPen and invalidateAll set bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings later takes and clears those bits, and when bit 0x1
 * or 0x2 is set it recomputes every value from the pen in one pass. Battery level drives the
 * thresholds: above 100 counts as charging, 20 or below as low, and below 21 shows the
 * remaining-time line. A null pen or null battery is treated as level 0, and the progress bar is
 * shown while no pen is set.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;
import com.galdazo.notes.util.BindingUtilKt;

import msk.note.sdk.PenStatus;

public class FragmentBatteryInfoBindingImpl extends FragmentBatteryInfoBinding {

    /**
     * The layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that only have an id and no binding expression get fixed slots here, 6 to 11.
        // Slots 0 to 5 hold the root and the views driven by expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.battery_img_info, 6);
        sViewsWithIds.put(R.id.battery_text_recharge, 7);
        sViewsWithIds.put(R.id.battery_text_desc_1, 8);
        sViewsWithIds.put(R.id.battery_text_desc_2, 9);
        sViewsWithIds.put(R.id.battery_text_desc_3, 10);
        sViewsWithIds.put(R.id.battery_text_desc_4, 11);
    }
    /**
     * The layout root, taken from slot 0 of the mapped views.
     */
    @NonNull
    private final ScrollView mboundView0;

    public FragmentBatteryInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 12-element array, slots 0 to 11, which
        // the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBatteryInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order maps to the super fields: 1 penProgress, 2 batteryTextStatus, 3
        // batteryTextWarning20, 4 batteryTextRemaining, 5 batteryTextTime. A local field count of
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (MaterialTextView) bindings[8]
            , (MaterialTextView) bindings[9]
            , (MaterialTextView) bindings[10]
            , (MaterialTextView) bindings[11]
            , (MaterialTextView) bindings[7]
            , (MaterialTextView) bindings[4]
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[5]
            , (MaterialTextView) bindings[3]
            , (ProgressBar) bindings[1]
            );
        // Views matched through binding tags have those tags cleared here, so the tags are not
        // reused as ordinary view tags.
        this.batteryTextRemaining.setTag(null);
        this.batteryTextStatus.setTag(null);
        this.batteryTextTime.setTag(null);
        this.batteryTextWarning20.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.penProgress.setTag(null);
        // Registers this binding on the root, so a later bind on the same view can find it.
        setRootTag(root);
        // Ensures the first executeBindings pass computes every value even before setPen is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than OR-ing them, so the constructor's all-ones
                // starting value is replaced by the single invalidate bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read happens under the same lock that setPen and executeBindings use, so a
            // concurrent flag update is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids leave the binding untouched and return false, which tells the caller the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // 79 is the binding id of the "pen" variable
        if (79 == variableId) {
            setPen((Pen) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPen(@Nullable Pen Pen) {
        // The field is written before the dirty bit is set, so the pass that the rebind schedules
        // reads the new pen.
        this.mPen = Pen;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable pen property are notified with its binding id before the views
        // refresh.
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable local fields registered, no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock lets a setPen that arrives during this
        // pass set fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Pen pen = this.mPen;
        PenStatus penStatus = null;
        Integer penStatusBattery = null;
        int penStatusBatteryInt = 0;
        String penStatusBatteryPercent = null;
        boolean penStatusBatteryCharging = false;
        boolean penStatusBatteryNotCharging = false;
        boolean penStatusBatteryInt20 = false;
        boolean penStatusBatteryInt21 = false;
        boolean penStatusBatteryIntInt20 = false;
        boolean penPenNull = false;
        String penStatusBatteryDisplayTime = null;
        String penStatusBatteryTime = null;
        String penStatusBatteryTimeSpace = null;
        String penStatusBatteryStatusLS = null;
        boolean penStatusBatteryLow = false;
        String penStatusBatteryRecharge = null;
        String penStatusRemainingText = null;
        int penStatusBatteryColor = 0;

        // The 0x3 mask covers the setPen bit 0x1 and the invalidate bit 0x2. When neither is set,
        // nothing is recomputed and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
                if (pen != null) {
                    // read pen.penStatus
                    penStatus = pen.getPenStatus();
                }
                // read pen == null
                penPenNull = (pen) == (null);
            // A null pen or a null penStatus leaves penStatusBattery null. safeUnbox then yields
            // 0, so every threshold below sees level 0.
            if (penStatus != null) {
                // read pen.penStatus.battery
                penStatusBattery = penStatus.getBattery();
            }
                // read pen.penStatus.battery.intValue
                penStatusBatteryInt = ViewDataBinding.safeUnbox(penStatusBattery);
                // read pen.penStatus.battery + "%"
                penStatusBatteryPercent = penStatusBattery + "%";
                // Example: a level of 105 gives charging true and Int20 true. A level of 20 gives
                // Int21 true and IntInt20 true. A level of 15 gives Int21 true and the rest false.
                penStatusBatteryCharging = penStatusBatteryInt > 100;
                penStatusBatteryInt20 = penStatusBatteryInt > 20;
                penStatusBatteryInt21 = penStatusBatteryInt < 21;
                penStatusBatteryIntInt20 = penStatusBatteryInt == 20;
            // These bits record which branch was taken. Bit 0x10 marks a level other than exactly
            // 20 and is read below to decide the low state.
            if ((dirtyFlags & 0x3L) != 0) {
                if (penStatusBatteryCharging) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (penStatusBatteryIntInt20) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Both time strings come from the pen and need a Context, taken from the root
                // view. They stay null when no pen is set.
                if (pen != null) {
                    penStatusBatteryDisplayTime = pen.getBatteryCalcTime(getRoot().getContext(), penStatusBatteryInt);
                    penStatusBatteryTime = pen.getBatteryRemainingTime(getRoot().getContext(), penStatusBatteryInt);
                }
                // The status string is chosen by the charging test: the in-charging text above
                // 100, otherwise the ready text.
                penStatusBatteryStatusLS = batteryTextWarning20.getResources().getString(penStatusBatteryCharging
                    ? R.string.LS_PenSettings_Description_Battery_in_charging
                    : R.string.LS_PenSettings_Description_Battery_ready);
                penStatusBatteryNotCharging = !penStatusBatteryCharging;
                penStatusBatteryTimeSpace = penStatusBatteryTime + " ";
        }
        // 0x10 is set only when the battery is not exactly 20
        penStatusBatteryLow = (dirtyFlags & 0x10L) != 0 && penStatusBatteryInt < 20;
        // Low holds for any level up to and including 20. A level of 15 qualifies through 0x10 and
        // the less-than-20 test, and a level of exactly 20 qualifies through this equality,
        // because 0x10 is not set for 20.
        if ((dirtyFlags & 0x3L) != 0) {
                if (penStatusBatteryIntInt20) {
                    penStatusBatteryLow = true;
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (penStatusBatteryLow) {
                        dirtyFlags |= 0x280L;
                }
                else {
                        dirtyFlags |= 0x140L;
                }
            }
                // When the level is low, the recharge hint is appended after the remaining time
                // and a space. Otherwise only the time and a trailing space remain.
                penStatusBatteryRecharge = penStatusBatteryLow
                    ? batteryTextRemaining.getResources().getString(R.string.LS_PenSettings_Description_Battery_recharge)
                    : "";
                // The status percentage is orange when low and green otherwise. For example, 15%
                // is orange and 50% is green.
                penStatusBatteryColor = getColorFromResource(batteryTextStatus,
                    penStatusBatteryLow ? R.color.text_orange : R.color.text_green);
                penStatusRemainingText = penStatusBatteryTimeSpace + penStatusBatteryRecharge;
        }
        // Every view update sits under the same mask as the computation, so the views change only
        // in a pass that also recomputed their values.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtilKt.setVisibleOrGone(this.batteryTextRemaining, penStatusBatteryInt21);
            TextViewBindingAdapter.setText(this.batteryTextRemaining, penStatusRemainingText);
            BindingUtilKt.setVisibleOrGone(this.batteryTextStatus, penStatusBatteryNotCharging);
            TextViewBindingAdapter.setText(this.batteryTextStatus, penStatusBatteryPercent);
            this.batteryTextStatus.setTextColor(penStatusBatteryColor);
            TextViewBindingAdapter.setText(this.batteryTextTime, penStatusBatteryDisplayTime);
            TextViewBindingAdapter.setText(this.batteryTextWarning20, penStatusBatteryStatusLS);
            BindingUtilKt.setVisibleOrGone(this.batteryTextWarning20, penStatusBatteryInt20);
            // The progress indicator is visible only while no pen is bound, and it hides as soon
            // as a pen is set.
            BindingUtilKt.setVisibleOrGone(this.penProgress, penPenNull);
        }
    }
    /**
     * All bits start set, so a pass before invalidateAll would still count as dirty. The
     * constructor's invalidateAll then narrows this to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

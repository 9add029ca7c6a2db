/*
 * Binds a pen's state and the transfer-strokes inputs onto the memory screen's views. Each setter
 * stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the lock, derives display values from the stored fields, and
 * writes only to the views whose input bits are set. invalidateAll sets a bit that every
 * view-writing mask in executeBindings includes, so the pass after construction writes every view.
 * mDirtyFlags is the state shared between the setters and the binding pass, and it is read or
 * written only inside synchronized(this).
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.database.Pen;
import com.galdazo.notes.ui.component.MenuBtnView;
import com.galdazo.notes.ui.component.MenuBtnViewListener;
import com.galdazo.notes.util.BindingUtilKt;

import java.util.List;

import msk.note.sdk.PenStatus;
import msk.note.sdk.model.DataNote;
import msk.note.sdk.model.DataNotePage;

public class MemoryFragmentBindingImpl extends MemoryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array built by mapBindings; textSettings is the only view
     * located by id, and it lands in slot 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textSettings, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    @NonNull
    private final com.galdazo.notes.ui.component.MenuBtnView mboundView6;
    /**
     * Bits: 0x1 max progress, 0x2 pen, 0x4 auto listener, 0x8 click listener, 0x10 progress, 0x20
     * full invalidate. Starting at -1 sets every bit, so bindings are already pending before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MemoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the size of the view array. Slots 0 to 7 hold the root, the five bound views
        // below and the views handed to the superclass from slots 1, 7 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MemoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ProgressBar) bindings[1]
                , (com.google.android.material.textview.MaterialTextView) bindings[7]
                , (android.widget.ProgressBar) bindings[5]
        );
        // Each cast throws ClassCastException if the layout puts a different view type in that
        // slot; each tag is cleared right after the view is stored.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.galdazo.notes.ui.component.MenuBtnView) bindings[6];
        this.mboundView6.setTag(null);
        this.settingsProgress.setTag(null);
        this.transferStrokesProgress.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every view shows the initial (default) values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone already selects every view write.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still due, including a bit a setter set after the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the numeric variable id to the matching typed setter. A value of the wrong
        // type throws ClassCastException from the cast. An unknown id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (83 == variableId) {
            setPenTransferStrokesMaxProgress((java.lang.Integer) variable);
        } else if (79 == variableId) {
            setPen((Pen) variable);
        } else if (74 == variableId) {
            setOnTransferStrokesAuto((com.galdazo.notes.ui.component.MenuBtnViewListener) variable);
        } else if (73 == variableId) {
            setOnTransferStrokes((android.view.View.OnClickListener) variable);
        } else if (84 == variableId) {
            setPenTransferStrokesProgress((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPenTransferStrokesMaxProgress(@Nullable java.lang.Integer PenTransferStrokesMaxProgress) {
        // Every setter follows the same order: store the field, set its dirty bit under the lock,
        // announce the change with the same id that setVariable matches, then request a rebind.
        this.mPenTransferStrokesMaxProgress = PenTransferStrokesMaxProgress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    public void setPen(@Nullable Pen Pen) {
        // Bit 0x2 selects the battery, memory, checkbox and settings-progress updates, so most of
        // the screen follows the pen.
        this.mPen = Pen;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    public void setOnTransferStrokesAuto(@Nullable com.galdazo.notes.ui.component.MenuBtnViewListener OnTransferStrokesAuto) {
        this.mOnTransferStrokesAuto = OnTransferStrokesAuto;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setOnTransferStrokes(@Nullable android.view.View.OnClickListener OnTransferStrokes) {
        this.mOnTransferStrokes = OnTransferStrokes;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public void setPenTransferStrokesProgress(@Nullable java.lang.Integer PenTransferStrokesProgress) {
        this.mPenTransferStrokesProgress = PenTransferStrokesProgress;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Because the flags are copied and cleared under the lock, a setter that runs during
            // this pass sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input is read once into a local, so the rest of the pass uses a single value per
        // input.
        java.lang.Integer penTransferStrokesMaxProgress = mPenTransferStrokesMaxProgress;
        Pen pen = mPen;
        MenuBtnViewListener onTransferStrokesAuto = mOnTransferStrokesAuto;
        View.OnClickListener onTransferStrokes = mOnTransferStrokes;
        java.lang.Integer penTransferStrokesProgress = mPenTransferStrokesProgress;

        // A default stands whenever its block is skipped. Each value is written to a view only
        // under the same mask that computed it.
        int maxProgress = 0;
        boolean batteryVisible = false;
        int usedMemory = 0;
        boolean transferStrokesAuto = false;
        boolean hasNotes = false;
        boolean penMissing = false;
        int progress = 0;
        boolean progressVisible = false;
        boolean hasPages = false;
        String freeMemoryText = null;
        int memoryTextColor = 0;
        String memoryStatusText = null;

        if ((dirtyFlags & 0x21L) != 0) {
            // safeUnbox turns a null Integer into 0, so a missing max becomes 0.
            maxProgress = ViewDataBinding.safeUnbox(penTransferStrokesMaxProgress);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            PenStatus penStatus = null;
            List<DataNote> dataNoteList = null;
            // With no pen, every pen-derived value keeps its default: no notes, battery 0, used
            // memory 0, checkbox unchecked.
            if (pen != null) {
                penStatus = pen.getPenStatus();
                transferStrokesAuto = pen.isTransferStrokesAuto();
                dataNoteList = pen.getDataNoteList();
            }
            penMissing = pen == null;
            java.lang.Integer battery = null;
            java.lang.Integer usedMemoryValue = null;
            if (penStatus != null) {
                battery = penStatus.getBattery();
                usedMemoryValue = penStatus.getUsedMemory();
            }
            // A null list counts as zero notes.
            int dataNoteCount = dataNoteList != null ? dataNoteList.size() : 0;
            int batteryLevel = ViewDataBinding.safeUnbox(battery);
            usedMemory = ViewDataBinding.safeUnbox(usedMemoryValue);
            hasNotes = dataNoteCount > 0;
            // the page list is only read when there are no notes
            if (hasNotes) {
                dirtyFlags |= 0x200L;
            } else {
                // Bit 0x100 exists only for this pass, and it is what enables the page-list block
                // below.
                dirtyFlags |= 0x100L;
            }
            // Any level up to 100 keeps the text visible, including 0 from a missing pen or
            // status. Only a value above 100 hides it.
            batteryVisible = !(batteryLevel > 100);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            progress = ViewDataBinding.safeUnbox(penTransferStrokesProgress);
            // The stroke progress bar shows only for a positive value; null or 0 hides it.
            progressVisible = progress > 0;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            List<DataNotePage> dataNotePageList = null;
            if (pen != null) {
                dataNotePageList = pen.getDataNotePageList();
            }
            // A null page list counts as empty. Example: a pen with no notes but 2 pages gives
            // hasPages true, so data is still pending.
            hasPages = (dataNotePageList != null ? dataNotePageList.size() : 0) > 0;
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Data is pending when the pen holds any note or any page. With no pen both are false,
            // so the green state applies.
            boolean dataPending = hasNotes || hasPages;
            dirtyFlags |= dataPending ? 0x2880L : 0x1440L;
            // Pending data gives orange text with the pending message; otherwise the text is green
            // with the other message.
            memoryTextColor = dataPending ? getColorFromResource(mboundView2, R.color.text_orange)
                    : getColorFromResource(mboundView2, R.color.text_green);
            memoryStatusText = mboundView3.getResources()
                    .getString(dataPending ? R.string.LS_EditPenSettings_Memory_dataPending
                    : R.string.LS_EditPenSettings_Memory_getOutAndWriting);
            // The subtraction runs before the string concatenation. Used memory 40 with data
            // pending gives 100 - 1 - 40 = 59, shown as "59%". Without pending data it shows
            // "60%".
            freeMemoryText = 100 - (dataPending ? 1 : 0) - usedMemory + "%";
        }

        if ((0x22L & dirtyFlags) != 0) {
            // mboundView2's visibility follows batteryVisible, while its text and color follow the
            // memory figures.
            BindingUtilKt.setVisibleOrGone(this.mboundView2, batteryVisible);
            TextViewBindingAdapter.setText(this.mboundView2, freeMemoryText);
            this.mboundView2.setTextColor(memoryTextColor);
            TextViewBindingAdapter.setText(this.mboundView3, memoryStatusText);
            this.mboundView6.setChecked(transferStrokesAuto);
            // settingsProgress shows only while no pen is set.
            BindingUtilKt.setVisibleOrGone(this.settingsProgress, penMissing);
        }
        if ((0x28L & dirtyFlags) != 0) {
            // Each listener has its own mask, so replacing a listener touches no other view.
            this.mboundView4.setOnClickListener(onTransferStrokes);
        }
        if ((0x24L & dirtyFlags) != 0) {
            this.mboundView6.setOnCheckListener(onTransferStrokesAuto);
        }
        if ((0x21L & dirtyFlags) != 0) {
            // Max is set before progress in the same pass. When both change, ProgressBar then
            // checks the new progress against the new max rather than the old one.
            this.transferStrokesProgress.setMax(maxProgress);
        }
        if ((0x30L & dirtyFlags) != 0) {
            this.transferStrokesProgress.setProgress(progress);
            BindingUtilKt.setVisible(this.transferStrokesProgress, progressVisible);
        }
    }
}

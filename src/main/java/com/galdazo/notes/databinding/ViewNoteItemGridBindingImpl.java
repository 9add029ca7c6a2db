/*
 * Fills a grid cell from a FullNote and a click listener. The setters record a dirty bit and
 * request a rebind, and executeBindings applies only the changes those bits select. The last-usage
 * text joins a resource description with the user date. The name comes from the inner note, and
 * the tag container is handed the whole note. The same listener is attached to the cell root and
 * to the image.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public class ViewNoteItemGridBindingImpl extends ViewNoteItemGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewNoteItemGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 views in this cast order: 0 root, 1 image, 2 tag layout, 3 name, 4
        // last usage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewNoteItemGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, matching the onFieldChange that always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.noteImage.setTag(null);
        this.noteLastUsage.setTag(null);
        this.noteName.setTag(null);
        this.noteTags.setTag(null);
        // Lets the binding be looked up from the root view later.
        setRootTag(root);
        // Queues the first full pass so the cell is filled without waiting for a setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone satisfies both masks in executeBindings, so every view is
                // rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match what the two setters pass to notifyPropertyChanged; any other id returns
        // false.
        if (62 == variableId) {
            setOnSelect((android.view.View.OnClickListener) variable);
        }
        else if (36 == variableId) {
            setNote((com.galdazo.notes.database.FullNote) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnSelect(@Nullable android.view.View.OnClickListener OnSelect) {
        this.mOnSelect = OnSelect;
        synchronized(this) {
            // Bit 0x1 reaches only the step that sets the root and image listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setNote(@Nullable com.galdazo.notes.database.FullNote Note) {
        this.mNote = Note;
        synchronized(this) {
            // Bit 0x2 recomputes the text views and the tag layout but leaves the listeners alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so edits inside a note appear only after setNote or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps any bits that a setter sets during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noteLastUsageResourcesGetStringNoteCoverCellDescription = null;
        android.view.View.OnClickListener onSelect = mOnSelect;
        java.lang.String note2JavaLangStringNoteLastDate = null;
        com.galdazo.notes.database.Note noteNoteName = null;
        com.galdazo.notes.database.FullNote note = mNote;
        java.lang.String noteNoteNameNoteNameJavaLangStringNoteName = null;
        java.lang.String noteLastUsageResourcesGetStringNoteCoverCellDescriptionNoteUserDate = null;

        // Example: after only setOnSelect, dirtyFlags is 0x1. Since 0x1 & 0x6 is zero, no text is
        // rebuilt, and since 0x1 & 0x5 is nonzero, only the listeners change.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null note, the user date and the inner note both stay null, and the name
                // text receives null.
                if (note != null) {
                    // read note.getUserDate(getRoot().getContext())
                    note2JavaLangStringNoteLastDate = note.getUserDate(getRoot().getContext());
                    // read note.note
                    noteNoteName = note.getNote();
                }


                // read noteLastUsage.getResources().getString(R.string.LS_NoteCover_Cell_description)
                noteLastUsageResourcesGetStringNoteCoverCellDescription = noteLastUsage.getResources().getString(R.string.LS_NoteCover_Cell_description);
            // read noteLastUsage.getResources().getString(R.string.LS_NoteCover_Cell_description) + " \n" + note.getUserDate(getRoot().getContext())
            noteLastUsageResourcesGetStringNoteCoverCellDescriptionNoteUserDate = noteLastUsageResourcesGetStringNoteCoverCellDescription + " \n" + note2JavaLangStringNoteLastDate;


                if (noteNoteName != null) {
                    // read note.note.name
                    noteNoteNameNoteNameJavaLangStringNoteName = noteNoteName.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both the cell root and the image get the same listener, so a tap on either calls it.
            this.mboundView0.setOnClickListener(onSelect);
            this.noteImage.setOnClickListener(onSelect);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteLastUsage, noteLastUsageResourcesGetStringNoteCoverCellDescriptionNoteUserDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteName, noteNoteNameNoteNameJavaLangStringNoteName);
            // setTags receives the whole note, which may be null, rather than a prepared tag list.
            com.galdazo.notes.util.BindingUtilKt.setTags(this.noteTags, note);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onSelect
        flag 1 (0x2L): note
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Fills the view_note_info views from a FullNote and a click listener. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the lock, then writes only the views whose inputs changed. The note supplies
 * the last-used date text, the note name and the tag list for the chip group, while the listener
 * goes on the image alone.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewNoteInfoBindingImpl extends ViewNoteInfoBinding  {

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

    public ViewNoteInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 views, indexed in the order the private constructor casts them: 0
        // root, 1 image, 2 name, 3 last usage, 4 chips.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewNoteInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 observable fields is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.chip.ChipGroup) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings used to locate the views.
        this.mboundView0.setTag(null);
        this.noteImage.setTag(null);
        this.noteLastUsage.setTag(null);
        this.noteName.setTag(null);
        this.noteTags.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full pass; until a pass runs, the views show only what the layout
        // itself sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: bit 0x4 alone passes both the 0x6 and the 0x5 masks
                // in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the ones setOnSelect and setNote pass to notifyPropertyChanged; any other
        // id returns false and changes nothing.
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
            // Bit 0x1 reaches only the listener step in executeBindings, so a new listener leaves
            // the text and chip views alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setNote(@Nullable com.galdazo.notes.database.FullNote Note) {
        this.mNote = Note;
        synchronized(this) {
            // Bit 0x2 drives the date, name and chip updates but not the image listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside a FullNote show only after
        // setNote or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during the pass sets fresh
            // bits for a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noteNoteLastDate = null;
        android.view.View.OnClickListener onSelect = mOnSelect;
        java.util.List<com.galdazo.notes.database.UserTagModel> noteNoteTags = null;
        com.galdazo.notes.database.Note noteNoteName = null;
        com.galdazo.notes.database.FullNote note = mNote;
        java.lang.String noteNoteNameNoteNameJavaLangStringNoteName = null;

        // Example: after only setNote, dirtyFlags is 0x2. Then 0x2 & 0x6 is nonzero, so the texts
        // and chips are recomputed, and 0x2 & 0x5 is zero, so the image listener is kept.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null note, the date, tag list and name all stay null, and those nulls are
                // what the text views and the chip adapter receive.
                if (note != null) {
                    // read note.getLastDate(getRoot().getContext())
                    noteNoteLastDate = note.getLastDate(getRoot().getContext());
                    // read note.userTags
                    noteNoteTags = note.userTags();
                    // read note.note
                    noteNoteName = note.getNote();
                }


                if (noteNoteName != null) {
                    // read note.note.name
                    noteNoteNameNoteNameJavaLangStringNoteName = noteNoteName.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null listener is passed on as well, which removes any listener set earlier.
            this.noteImage.setOnClickListener(onSelect);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteLastUsage, noteNoteLastDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteName, noteNoteNameNoteNameJavaLangStringNoteName);
            // The chips are built from the user tag list alone, not from the whole note.
            com.galdazo.notes.util.BindingUtilKt.setSrcChipItems(this.noteTags, noteNoteTags);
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

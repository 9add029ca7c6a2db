/*
 * Fills a list row from a FullNote and a click listener. The setters set dirty bits, and
 * executeBindings turns them into view updates. On a note change it also derives extra bits that
 * choose between two wordings of the page-count text. The date, the name, the pages line and the
 * tag chips all come from the note, while the listener goes on both the row root and the image.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public class ViewNoteItemListBindingImpl extends ViewNoteItemListBinding  {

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

    public ViewNoteItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 6 views in this cast order: 0 root, 1 image, 2 name, 3 last usage, 4
        // pages, 5 chips.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewNoteItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.chip.ChipGroup) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noteImage.setTag(null);
        this.noteLastUsage.setTag(null);
        this.noteName.setTag(null);
        this.notePages.setTag(null);
        this.noteTags.setTag(null);
        setRootTag(root);
        // Queues the first full pass; the root link set just before lets the binding be found from
        // the view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes both the 0x5 and the 0x6 masks, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the starting all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match what setNote and setOnSelect pass to notifyPropertyChanged; other ids
        // return false.
        if (36 == variableId) {
            setNote((com.galdazo.notes.database.FullNote) variable);
        }
        else if (62 == variableId) {
            setOnSelect((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNote(@Nullable com.galdazo.notes.database.FullNote Note) {
        this.mNote = Note;
        synchronized(this) {
            // Unlike the other two item bindings, note owns bit 0x1 and onSelect owns 0x2 here, so
            // mask 0x5 means a note change and 0x6 means a listener change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setOnSelect(@Nullable android.view.View.OnClickListener OnSelect) {
        this.mOnSelect = OnSelect;
        synchronized(this) {
            // Bit 0x2 reaches only the listener step.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so edits inside a note show only after setNote or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps bits set by a setter during this pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdazo.notes.database.FullNote note = mNote;
        android.view.View.OnClickListener onSelect = mOnSelect;
        java.util.List<com.galdazo.notes.database.UserTagModel> noteNoteTags = null;
        com.galdazo.notes.database.Note noteNoteName = null;
        java.lang.String noteLastDate = null;
        java.util.List<com.galdazo.notes.database.PageInfo> noteNotePages = null;
        java.lang.String noteNameText = null;
        int notePagesSize = 0;
        java.lang.String notePagesSizeText = null;
        boolean notePagesSizeMoreThanOne = false;
        int noteNotePageCount = 0;
        boolean noteNotePageCountIsZero = false;
        boolean usePagesLabel = false;
        java.lang.String notePagesOfText = null;
        java.lang.String notePagesText = null;

        // Example: after only setNote, dirtyFlags is 0x1; 0x1 & 0x5 is nonzero, so all note-driven
        // views are recomputed, and 0x1 & 0x6 is zero, so the listeners stay.
        if ((dirtyFlags & 0x5L) != 0) {

                if (note != null) {
                    // read note.userTags
                    noteNoteTags = note.userTags();
                    // read note.note
                    noteNoteName = note.getNote();
                    // read note.getLastDate(getRoot().getContext())
                    noteLastDate = note.getLastDate(getRoot().getContext());
                    // read note.pages
                    noteNotePages = note.getPages();
                }

                if (noteNoteName != null) {
                    // read note.note.name
                    noteNameText = noteNoteName.getName();
                }

                // A null note or a null page list counts as 0 pages.
                if (noteNotePages != null) {
                    // read note.pages.size()
                    notePagesSize = noteNotePages.size();
                }
                // The count prefix, for example 3 giving "3 ".
                notePagesSizeText = notePagesSize + " ";
                // read (note.pages.size() > 1)
                notePagesSizeMoreThanOne = notePagesSize > 1;

            // Bit 0x8 is set only when there are at most one page, and it is the only case in
            // which the note's pageCount is read below.
            if (notePagesSizeMoreThanOne) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // With more than one page this step is skipped and the zero test stays false, which is
        // harmless because the size test has already chosen the plain label.
        if ((dirtyFlags & 0x8L) != 0) {

                if (noteNoteName != null) {
                    // read note.note.pageCount
                    noteNotePageCount = noteNoteName.getPageCount();
                }
                // read (note.note.pageCount == 0)
                noteNotePageCountIsZero = noteNotePageCount == 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // the plain pages label is used for several pages or when the page count is unknown
            usePagesLabel = notePagesSizeMoreThanOne ? true : noteNotePageCountIsZero;

            // Bit 0x20 asks for the "pages of" wording and is the only one of these two bits
            // tested below; usePagesLabel makes the final choice.
            if (usePagesLabel) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // Runs only when the plain label is not used, so at most one page and a nonzero pageCount;
        // a nonzero count implies the inner note is present.
        if ((dirtyFlags & 0x20L) != 0) {

            // read resources.getString(R.string.LS_NoteCover_pagesOf) + " " + note.note.pageCount
            notePagesOfText = notePages.getResources().getString(R.string.LS_NoteCover_pagesOf) + " "
                    + (noteNoteName != null ? noteNoteName.getPageCount() : noteNotePageCount);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Examples: 3 pages gives "3 " plus the lowercased pages label; 1 page with pageCount
            // 5 gives "1 " plus the pagesOf string, a space and 5; a null note gives 0 pages and
            // pageCount 0, so "0 " plus the pages label.
            notePagesText = notePagesSizeText
                    + (usePagesLabel ? notePages.getResources().getString(R.string.LS_SearchResult_Cells_pages).toLowerCase() : notePagesOfText);
        }
        // Bit 0x2 is the listener here; the row root and the image share it, so a tap on either
        // calls it.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(onSelect);
            this.noteImage.setOnClickListener(onSelect);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteLastUsage, noteLastDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteName, noteNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notePages, notePagesText);
            // The chips are built from the user tag list, which is null when the note is null.
            com.galdazo.notes.util.BindingUtilKt.setSrcChipItems(this.noteTags, noteNoteTags);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): note
        flag 1 (0x2L): onSelect
        flag 2 (0x4L): null
        flag 3 (0x8L): note.pages.size() <= 1
        flag 4 (0x10L): note.pages.size() > 1
        flag 5 (0x20L): pages-of text
        flag 6 (0x40L): pages label
    flag mapping end*/
}

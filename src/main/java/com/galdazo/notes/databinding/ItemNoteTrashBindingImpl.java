/*
 * Binds one note row of a trash list, filling name, last-use date, page-count text and tag chips
 * from a FullNote, and switching between a selection checkbox and a remove button. Callers set
 * five variables, either through their setters or through setVariable by numeric id. Each setter
 * stores its value, raises one bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views whose inputs changed.
 * Page-count text has two cases, and the second adds derived bits 0x40 and 0x80 to the local copy
 * of the flags.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.R;

public class ItemNoteTrashBindingImpl extends ItemNoteTrashBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The image view goes to slot 7 and the linear layout to slot 8, which are the bindings[7]
        // and bindings[8] casts passed to the superclass constructor.
        sViewsWithIds.put(R.id.note_image, 7);
        sViewsWithIds.put(R.id.linearLayout3, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemNoteTrashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array from the root: slot 0 is the root, slots 1 to 6 are
        // views with bound expressions, and slots 7 and 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemNoteTrashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange has nothing to handle;
        // the casts must follow the superclass parameter order or a view lands in the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.chip.ChipGroup) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the layout used to mark bound views, so each view's tag is free once the
        // binding owns it.
        this.mboundView0.setTag(null);
        this.noteCheckbox.setTag(null);
        this.noteLastUsage.setTag(null);
        this.noteName.setTag(null);
        this.notePages.setTag(null);
        this.noteRemove.setTag(null);
        this.noteTags.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first full pass; without it no view would get its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value; 0x20 is in every
                // mask that executeBindings tests, so the next pass recomputes every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from a setter or from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id calls its matching setter, and the cast throws ClassCastException if the
        // value has the wrong type; an unknown id changes nothing and returns false.
        if (20 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (33 == variableId) {
            setNeedCheckBox((java.lang.Boolean) variable);
        }
        else if (36 == variableId) {
            setNote((com.galdazo.notes.database.FullNote) variable);
        }
        else if (47 == variableId) {
            setOnDelete((android.view.View.OnClickListener) variable);
        }
        else if (62 == variableId) {
            setOnSelect((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Setters OR in their own bit so changes made before the next pass build up and none
            // is lost; bits go 0x1 isSelected, 0x2 needCheckBox, 0x4 note, 0x8 onDelete, 0x10
            // onSelect.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setNeedCheckBox(@Nullable java.lang.Boolean NeedCheckBox) {
        this.mNeedCheckBox = NeedCheckBox;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setNote(@Nullable com.galdazo.notes.database.FullNote Note) {
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setOnDelete(@Nullable android.view.View.OnClickListener OnDelete) {
        this.mOnDelete = OnDelete;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setOnSelect(@Nullable android.view.View.OnClickListener OnSelect) {
        this.mOnSelect = OnSelect;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and then zeroes them under the lock; a setter that runs during the pass
        // sets fresh bits and asks for another rebind instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the flags are cleared, so a value set in between is still
        // seen now or in the next pass.
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.Boolean needCheckBox = mNeedCheckBox;
        com.galdazo.notes.database.FullNote note = mNote;
        android.view.View.OnClickListener onDelete = mOnDelete;
        android.view.View.OnClickListener onSelect = mOnSelect;
        boolean isSelectedUnboxed = false;
        boolean needCheckBoxUnboxed = false;
        boolean notNeedCheckBox = false;
        java.lang.String pagesTextandCountnotePagesAndroidStringLSNoteCoverPagesOfnotePageCount = null;
        java.lang.String noteNameGetName = null;
        int notePageCount = 0;
        int notePagesSize = 0;
        com.galdazo.notes.database.Note noteGetNote = null;
        java.util.List<com.galdazo.notes.database.PageInfo> notePageList = null;
        java.lang.String pagesTextExpressionPages = null;
        boolean notePagesGreaterThanOne = false;
        java.lang.String pagesTextPageCountleafPage = null;
        java.lang.String noteLastUsageNoteGetLastDateGetRootContext = null;
        java.util.List<com.galdazo.notes.database.UserTagModel> noteTagsUserTags = null;

        if ((dirtyFlags & 0x21L) != 0) {
                // read isSelected
                isSelectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
        }
        if ((dirtyFlags & 0x22L) != 0) {
                // read needCheckBox
                needCheckBoxUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(needCheckBox);
                // read !needCheckBox
                notNeedCheckBox = !needCheckBoxUnboxed;
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // With a null note every text and tag value stays null and notePagesSize stays 0,
                // so the page text becomes "0 " plus the second-case text below.
                if (note != null) {
                    // read note.note
                    noteGetNote = note.getNote();
                    // read note.getLastDate(getRoot().getContext())
                    noteLastUsageNoteGetLastDateGetRootContext = note.getLastDate(getRoot().getContext());
                    // read note.pages
                    notePageList = note.getPages();
                    // read note.userTags()
                    noteTagsUserTags = note.userTags();
                }

                if (noteGetNote != null) {
                    // read note.note.name
                    noteNameGetName = noteGetNote.getName();
                }
                if (notePageList != null) {
                    // read note.pages.size()
                    notePagesSize = notePageList.size();
                }

            // read (note.pages.size()) + (" ")
            pagesTextExpressionPages = (notePagesSize) + (" ");
            // read note.pages.size() > 1
            notePagesGreaterThanOne = notePagesSize > 1;
            if((dirtyFlags & 0x24L) != 0) {
                // The choice is recorded as a local bit: 0x80 when there is more than one page,
                // otherwise 0x40, which turns on the block right after this one.
                if(notePagesGreaterThanOne) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Runs only in the one-page-or-fewer case; in that case notePageCount stays 0 when
        // note.note is null.
        if ((dirtyFlags & 0x40L) != 0) {
                if (noteGetNote != null) {
                    // read note.note.pageCount
                    notePageCount = noteGetNote.getPageCount();
                }

                // read @string/LS_NoteCover_pagesOf+" "+note.note.pageCount
                pagesTextandCountnotePagesAndroidStringLSNoteCoverPagesOfnotePageCount = (this.notePages.getResources().getString(R.string.LS_NoteCover_pagesOf)) + (" ") + (notePageCount);
        }

        if ((dirtyFlags & 0x24L) != 0) {
                if (notePagesGreaterThanOne) {
                    // With more than one page the count prefix is followed by the lower-cased
                    // LS_SearchResult_pageNum string, and pageCount is never read.
                    pagesTextPageCountleafPage = (pagesTextExpressionPages) + (this.notePages.getResources().getString(R.string.LS_SearchResult_pageNum).toLowerCase());
                }
                else {
                    pagesTextPageCountleafPage = (pagesTextExpressionPages) + (pagesTextandCountnotePagesAndroidStringLSNoteCoverPagesOfnotePageCount);
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Bit 0x30 means onSelect changed or a full pass is running; a null listener is passed
            // straight to setOnClickListener.
            this.mboundView0.setOnClickListener(onSelect);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Uses the stock binding adapter, which can skip the call when the checkbox already
            // has that state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.noteCheckbox, isSelectedUnboxed);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The checkbox gets needCheckBox and the remove button gets its negation, so a null
            // needCheckBox passes false for the checkbox and true for the remove button.
            com.galdazo.notes.util.BindingUtilKt.setVisible(this.noteCheckbox, needCheckBoxUnboxed);
            com.galdazo.notes.util.BindingUtilKt.setVisible(this.noteRemove, notNeedCheckBox);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteLastUsage, noteLastUsageNoteGetLastDateGetRootContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteName, noteNameGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notePages, pagesTextPageCountleafPage);
            // The tag list may be null here when note is null, and it is handed to setSrcChipItems
            // unchanged.
            com.galdazo.notes.util.BindingUtilKt.setSrcChipItems(this.noteTags, noteTagsUserTags);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.noteRemove.setOnClickListener(onDelete);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): needCheckBox
        flag 2 (0x4L): note
        flag 3 (0x8L): onDelete
        flag 4 (0x10L): onSelect
        flag 5 (0x20L): null
        flag 6 (0x40L): note.pages.size() > 1 is false
        flag 7 (0x80L): note.pages.size() > 1 is true
    flag mapping end*/
}

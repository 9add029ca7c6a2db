/*
 * Concrete binding for search_fragment that turns the note and page counts into visibility and
 * text. It drives a results line showing the combined total, a not-found line, and a header plus
 * list for notes and another for pages. Setters store a count, set a dirty bit and request a
 * rebind. executeBindings later takes and clears the bits under the lock, derives the display
 * flags, and touches only the views whose inputs changed. Bits 0x1 and 0x2 mark the note and page
 * counts, 0x4 a full refresh, and bits 0x8 to 0x40 record which branch a derived value took.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galdazo.notes.R;
import com.galdazo.notes.util.BindingUtilKt;

public class SearchFragmentBindingImpl extends SearchFragmentBinding  {

    /**
     * sViewsWithIds maps ids of views bound only by id to their slot in the bindings array, so
     * mapBindings can place them in slots 7 to 10. Slots 0 to 6 hold the views the constructor
     * uses by index.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_chips, 7);
        sViewsWithIds.put(R.id.searc_edittext, 8);
        sViewsWithIds.put(R.id.search_tabs, 9);
        sViewsWithIds.put(R.id.searchTagList, 10);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public SearchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, covering slots 0 to 10, the highest index read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Pulls each view out of its slot by fixed index; the casts must match the layout's view types
     * or construction fails.
     */
    private SearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tags mapBindings used to find the bound views, leaving each view's tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.searchNoteList.setTag(null);
        this.searchPageList.setTag(null);
        // Records this binding on the root view. invalidateAll then sets the full-refresh bit, so
        // the first executeBindings writes every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x4. This drops the initial all-ones value and any
                // branch bits, and a full refresh already covers both counts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter; 37 and 78 are the ids the setters pass to
     * notifyPropertyChanged. Any other id returns false. A value of the wrong type for a known id
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setNoteCount((java.lang.Integer) variable);
        }
        else if (78 == variableId) {
            setPageCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoteCount(@Nullable java.lang.Integer NoteCount) {
        // Stores the value first, then marks bit 0x1 under the lock, notifies property observers
        // and asks for a rebind that executeBindings will serve.
        this.mNoteCount = NoteCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setPageCount(@Nullable java.lang.Integer PageCount) {
        this.mPageCount = PageCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The snapshot and reset happen under the same lock the setters use. A count set while
        // bindings run therefore marks a fresh bit and requests another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer noteCount = mNoteCount;
        java.lang.Integer pageCount = mPageCount;
        java.lang.String resultsText = null;
        int safePageCount = 0;
        boolean noteCountEqual0 = false;
        boolean hasNotes = false;
        boolean hasPages = false;
        boolean noResults = false;
        boolean showResults = false;
        boolean showNotFound = false;

        // safeUnbox maps a null Integer to 0, so a null count behaves exactly like zero. For
        // example, null notes and null pages produce the not-found line.
        if ((dirtyFlags & 0x7L) != 0) {

                // read noteCount
                int safeNoteCount = androidx.databinding.ViewDataBinding.safeUnbox(noteCount);
                // read pageCount
                safePageCount = androidx.databinding.ViewDataBinding.safeUnbox(pageCount);
                // read noteCount == 0
                noteCountEqual0 = (safeNoteCount) == (0);
                // read noteCount > 0
                hasNotes = (safeNoteCount) > (0);
                // read noteCount + pageCount
                int noteCountTotalInt = (safeNoteCount) + (safePageCount);
        // Bit 0x40 records that the note count is 0 and 0x20 that it is not. noResults below reads
        // 0x40, so the page-count test only matters when there are no notes.
        if((dirtyFlags & 0x7L) != 0) {
            if(noteCountEqual0) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // Bit 0x10 records hasNotes and 0x8 its absence. With no notes, showResults depends on
        // hasPages, so 0x8 makes hasPages get computed below even when only the note count
        // changed.
        if((dirtyFlags & 0x7L) != 0) {
            if(hasNotes) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

                // read (noteCount + pageCount) + " " + @string/LS_SearchResult_results
                resultsText = noteCountTotalInt + " " + mboundView2.getResources().getString(R.string.LS_SearchResult_results);
                // read pageCount > 0
                hasPages = ((dirtyFlags & 0x6L) != 0) && ((safePageCount) > (0));
        }
        // read (noteCount == 0) && (pageCount == 0)
        noResults = ((dirtyFlags & 0x40L) != 0) && ((safePageCount) == (0));
        // Example: only the note count changes, to 0, with 4 pages. The bits are 0x1, so hasPages
        // was set false above. 0x8 is now set, hasPages becomes true, and showResults comes out
        // true through pages.
        if ((dirtyFlags & 0x8L) != 0) {

                // read pageCount > 0
                hasPages = (safePageCount) > (0);
        }
        // Example with 3 notes and 2 pages: showResults is true via hasNotes, showNotFound is
        // false because the note count is not 0, and the results text starts with 5. With both
        // counts 0, showNotFound is true and showResults is false.
        if ((dirtyFlags & 0x7L) != 0) {

                // read (noteCount > 0) ? true : (pageCount > 0)
                showResults = ((hasNotes) ? (true) : (hasPages));
                // read (noteCount == 0) ? ((noteCount == 0) && (pageCount == 0)) : false
                showNotFound = ((noteCountEqual0) ? (noResults) : (false));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The not-found and results lines depend on both counts, so they refresh whenever any
            // of the three low bits is set.
            BindingUtilKt.setVisibleOrGone(this.mboundView1, showNotFound);
            BindingUtilKt.setVisibleOrGone(this.mboundView2, showResults);
            TextViewBindingAdapter.setText(this.mboundView2, resultsText);
        }
        // The note header and note list depend only on the note count, so they refresh on 0x1 or a
        // full refresh.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtilKt.setVisibleOrGone(this.mboundView3, hasNotes);
            BindingUtilKt.setVisibleOrGone(this.searchNoteList, hasNotes);
        }
        // The page views refresh on 0x2 or 0x4, the only cases besides the no-notes branch where
        // hasPages is computed, so these views stay untouched otherwise.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingUtilKt.setVisibleOrGone(this.mboundView5, hasPages);
            BindingUtilKt.setVisibleOrGone(this.searchPageList, hasPages);
        }
    }

    /**
     * The local field count passed to the superclass is 0, so there is no observed field whose
     * change needs handling here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

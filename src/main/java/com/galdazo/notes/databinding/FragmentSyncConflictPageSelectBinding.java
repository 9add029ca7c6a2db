/*
 * Gives typed access to the views of the fragment_sync_conflict_page_select layout, all under a
 * ConstraintLayout root: a ViewPager2, a count text, title and description texts, two
 * MaterialButtons, a progress bar and a LinearLayout. inflate produces the tree and delegates to
 * bind. bind looks up all eight children by ID, one after another, and calls the private
 * constructor only when every lookup returns a view. A layout lacking any of them makes bind throw
 * a NullPointerException naming the first ID, in lookup order, that was not found.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public final class FragmentSyncConflictPageSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout linearLayout5;

    /**
     * Shares its ID names with fields of FragmentSyncConflictBinding and
     * FragmentSyncConflictSuccessBinding. Each binding resolves those IDs against its own inflated
     * tree, so the views differ per instance.
     */
    @NonNull
    public final TextView syncconfilctDesc;

    @NonNull
    public final MaterialButton syncconfilctLocalBtn;

    @NonNull
    public final MaterialButton syncconfilctNextBtn;

    @NonNull
    public final ProgressBar syncconfilctPb;

    @NonNull
    public final TextView syncconfilctTitle;

    @NonNull
    public final TextView syncconflictnoteselectCount;

    @NonNull
    public final ViewPager2 syncconflictnoteselectViewpager;

    /**
     * Private. Only bind creates instances, and only after all eight views are non-null.
     */
    private FragmentSyncConflictPageSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout linearLayout5, @NonNull TextView syncconfilctDesc,
            @NonNull MaterialButton syncconfilctLocalBtn, @NonNull MaterialButton syncconfilctNextBtn,
            @NonNull ProgressBar syncconfilctPb, @NonNull TextView syncconfilctTitle,
            @NonNull TextView syncconflictnoteselectCount,
            @NonNull ViewPager2 syncconflictnoteselectViewpager) {
        this.rootView = rootView;
        this.linearLayout5 = linearLayout5;
        this.syncconfilctDesc = syncconfilctDesc;
        this.syncconfilctLocalBtn = syncconfilctLocalBtn;
        this.syncconfilctNextBtn = syncconfilctNextBtn;
        this.syncconfilctPb = syncconfilctPb;
        this.syncconfilctTitle = syncconfilctTitle;
        this.syncconflictnoteselectCount = syncconflictnoteselectCount;
        this.syncconflictnoteselectViewpager = syncconflictnoteselectViewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyncConflictPageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncConflictPageSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attachment, if asked for, happens in the next
        // step.
        View root = inflater.inflate(R.layout.fragment_sync_conflict_page_select, parent, false);
        // attachToParent true with a null parent ends in a NullPointerException at addView, so
        // pass both or neither.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncConflictPageSelectBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // A failed lookup breaks out with id still set to this lookup's ID. The same pattern
            // repeats for each of the eight views.
            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.syncconfilct_desc;
            TextView syncconfilctDesc = ViewBindings.findChildViewById(rootView, id);
            if (syncconfilctDesc == null) {
                break missingId;
            }

            id = R.id.syncconfilct_local_btn;
            MaterialButton syncconfilctLocalBtn = ViewBindings.findChildViewById(rootView, id);
            if (syncconfilctLocalBtn == null) {
                break missingId;
            }

            id = R.id.syncconfilct_next_btn;
            MaterialButton syncconfilctNextBtn = ViewBindings.findChildViewById(rootView, id);
            if (syncconfilctNextBtn == null) {
                break missingId;
            }

            id = R.id.syncconfilct_pb;
            ProgressBar syncconfilctPb = ViewBindings.findChildViewById(rootView, id);
            if (syncconfilctPb == null) {
                break missingId;
            }

            id = R.id.syncconfilct_title;
            TextView syncconfilctTitle = ViewBindings.findChildViewById(rootView, id);
            if (syncconfilctTitle == null) {
                break missingId;
            }

            id = R.id.syncconflictnoteselect_count;
            TextView syncconflictnoteselectCount = ViewBindings.findChildViewById(rootView, id);
            if (syncconflictnoteselectCount == null) {
                break missingId;
            }

            // This is the last lookup. If only the ViewPager2 is missing, seven lookups have
            // already succeeded, yet nothing is returned and the throw names
            // R.id.syncconflictnoteselect_viewpager.
            id = R.id.syncconflictnoteselect_viewpager;
            ViewPager2 syncconflictnoteselectViewpager = ViewBindings.findChildViewById(rootView, id);
            if (syncconflictnoteselectViewpager == null) {
                break missingId;
            }

            // Reached only when all eight lookups found their views. The root must be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new FragmentSyncConflictPageSelectBinding((ConstraintLayout) rootView,
                    linearLayout5, syncconfilctDesc, syncconfilctLocalBtn, syncconfilctNextBtn,
                    syncconfilctPb, syncconfilctTitle, syncconflictnoteselectCount,
                    syncconflictnoteselectViewpager);
        }
        // Runs only after a break, and turns the numeric id into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

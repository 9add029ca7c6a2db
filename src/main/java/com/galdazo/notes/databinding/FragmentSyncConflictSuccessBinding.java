/*
 * Gives typed access to the views of the fragment_sync_conflict_success layout: a title, a
 * description, an image, two MaterialButtons and a LinearLayout under a ConstraintLayout root. It
 * carries the same ID names as FragmentSyncConflictBinding except the progress bar, so it makes
 * six lookups rather than seven. inflate builds the tree and passes the root to bind, which
 * resolves each ID in order. The binding is constructed only when all are present; otherwise bind
 * throws a NullPointerException naming the first absent ID.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public final class FragmentSyncConflictSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A container found by ID inside the tree, not the root view.
     */
    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final TextView syncconfilctDesc;

    @NonNull
    public final ImageView syncconfilctImg;

    @NonNull
    public final MaterialButton syncconfilctLocalBtn;

    @NonNull
    public final MaterialButton syncconfilctNextBtn;

    @NonNull
    public final TextView syncconfilctTitle;

    /**
     * Private. bind is the only caller, and every argument has been checked for null before this
     * runs.
     */
    private FragmentSyncConflictSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout linearLayout2, @NonNull TextView syncconfilctDesc,
            @NonNull ImageView syncconfilctImg, @NonNull MaterialButton syncconfilctLocalBtn,
            @NonNull MaterialButton syncconfilctNextBtn, @NonNull TextView syncconfilctTitle) {
        this.rootView = rootView;
        this.linearLayout2 = linearLayout2;
        this.syncconfilctDesc = syncconfilctDesc;
        this.syncconfilctImg = syncconfilctImg;
        this.syncconfilctLocalBtn = syncconfilctLocalBtn;
        this.syncconfilctNextBtn = syncconfilctNextBtn;
        this.syncconfilctTitle = syncconfilctTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyncConflictSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached. Attach getRoot() before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncConflictSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, is used only for the root's layout params at this point. Adding to
        // it happens below.
        View root = inflater.inflate(R.layout.fragment_sync_conflict_success, parent, false);
        // Calls addView on parent with no null check, so attachToParent true needs a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncConflictSuccessBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null. The break leaves id at that
            // view's ID for the message below.
            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.syncconfilct_desc;
            TextView syncconfilctDesc = ViewBindings.findChildViewById(rootView, id);
            if (syncconfilctDesc == null) {
                break missingId;
            }

            id = R.id.syncconfilct_img;
            ImageView syncconfilctImg = ViewBindings.findChildViewById(rootView, id);
            if (syncconfilctImg == null) {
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

            id = R.id.syncconfilct_title;
            TextView syncconfilctTitle = ViewBindings.findChildViewById(rootView, id);
            if (syncconfilctTitle == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new FragmentSyncConflictSuccessBinding((ConstraintLayout) rootView,
                    linearLayout2, syncconfilctDesc, syncconfilctImg, syncconfilctLocalBtn,
                    syncconfilctNextBtn, syncconfilctTitle);
        }
        // Reached only via a break out of the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

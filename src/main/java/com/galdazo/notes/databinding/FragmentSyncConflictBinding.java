/*
 * Gives typed access to the views of the fragment_sync_conflict layout. Its ConstraintLayout root
 * holds a title, a description, an image, a progress bar, two MaterialButtons and a LinearLayout.
 * inflate creates the tree and hands its root to bind. bind resolves all seven children by ID in a
 * fixed order and constructs the binding only when none is null, so callers can use every field
 * without checks. If a child is absent, bind throws a NullPointerException naming the first absent
 * ID.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galdazo.notes.R;

public final class FragmentSyncConflictBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A container found by ID like the other fields, not the root. getRoot() returns the
     * ConstraintLayout instead.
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
    public final ProgressBar syncconfilctPb;

    @NonNull
    public final TextView syncconfilctTitle;

    /**
     * Private, and reached only from bind once every argument has been found.
     */
    private FragmentSyncConflictBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout linearLayout2, @NonNull TextView syncconfilctDesc,
            @NonNull ImageView syncconfilctImg, @NonNull MaterialButton syncconfilctLocalBtn,
            @NonNull MaterialButton syncconfilctNextBtn, @NonNull ProgressBar syncconfilctPb,
            @NonNull TextView syncconfilctTitle) {
        this.rootView = rootView;
        this.linearLayout2 = linearLayout2;
        this.syncconfilctDesc = syncconfilctDesc;
        this.syncconfilctImg = syncconfilctImg;
        this.syncconfilctLocalBtn = syncconfilctLocalBtn;
        this.syncconfilctNextBtn = syncconfilctNextBtn;
        this.syncconfilctPb = syncconfilctPb;
        this.syncconfilctTitle = syncconfilctTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyncConflictBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent layout params. The caller must attach
        // getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncConflictBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but with attachToRoot false gives the root layout params suited
        // to parent. Attachment is left to the step below.
        View root = inflater.inflate(R.layout.fragment_sync_conflict, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncConflictBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // id is reassigned before every lookup so that, after any break, it names the view
            // that was not found.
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

            // If this lookup fails, id is left as R.id.syncconfilct_img and the throw below names
            // that entry. The four later IDs are never searched.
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

            // The cast assumes the top element of the layout is a ConstraintLayout. Any other root
            // type fails here with ClassCastException.
            return new FragmentSyncConflictBinding((ConstraintLayout) rootView, linearLayout2,
                    syncconfilctDesc, syncconfilctImg, syncconfilctLocalBtn, syncconfilctNextBtn,
                    syncconfilctPb, syncconfilctTitle);
        }
        // Reached only via break, at which point id still holds the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

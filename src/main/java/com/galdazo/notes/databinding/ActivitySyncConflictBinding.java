/*
 * Wraps the sync conflict layout, whose binding exposes no child views, only its ConstraintLayout
 * root through getRoot. Both inflate overloads end in bind, which null-checks the root and casts
 * it.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdazo.notes.R;

/**
 * Binding para la vista {@code R.layout.activity_sync_conflict}.
 */
public final class ActivitySyncConflictBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivitySyncConflictBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySyncConflictBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySyncConflictBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and then adds the view to parent only when requested, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_sync_conflict, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySyncConflictBinding bind(@NonNull View rootView) {
        // With no child lookups there is nothing else to check, so this explicit null test is the
        // only guard before the cast, and it throws with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ActivitySyncConflictBinding((ConstraintLayout) rootView);
    }
}

/*
 * Gives typed access to the trash preview page layout: its LinearLayout root and a single
 * FrameLayout container inside it. Every construction path goes through bind, either from the two
 * inflate overloads or from a caller passing an already inflated root. bind fails fast with a
 * NullPointerException naming the missing ID when the container is absent, so an existing binding
 * never holds a null field.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

/**
 * Binding para la vista {@code R.layout.activity_trash_preview_page}.
 */
public final class ActivityTrashPreviewPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by R.id.trash_preview_container under the root; non-null whenever the binding
     * exists.
     */
    @NonNull
    public final FrameLayout trashPreviewContainer;

    private ActivityTrashPreviewPageBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout trashPreviewContainer) {
        this.rootView = rootView;
        this.trashPreviewContainer = trashPreviewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTrashPreviewPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrashPreviewPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False means the inflater never attaches the view itself; attaching happens only through
        // the explicit addView below, and a null parent there throws.
        View root = inflater.inflate(R.layout.activity_trash_preview_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTrashPreviewPageBinding bind(@NonNull View rootView) {
        int trashPreviewContainerId = R.id.trash_preview_container;
        FrameLayout trashPreviewContainer = ViewBindings.findChildViewById(rootView, trashPreviewContainerId);
        if (trashPreviewContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(trashPreviewContainerId));
        }

        // The root must be a LinearLayout; otherwise the cast throws ClassCastException even
        // though the container check has already passed.
        return new ActivityTrashPreviewPageBinding((LinearLayout) rootView, trashPreviewContainer);
    }
}

/*
 * Gives typed access to the settings screen layout's LinearLayout root and one required
 * FrameLayout child, so callers don't repeat view lookups. A caller can inflate the layout through
 * either inflate overload, and both end in bind. A caller can also pass an already inflated root
 * to bind directly. bind checks that the child exists before it builds the object, so a
 * constructed binding never holds a null field.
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
 * Binding para la vista {@code R.layout.activity_settings}.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout contentPenToolbar;

    private ActivitySettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout contentPenToolbar) {
        this.rootView = rootView;
        this.contentPenToolbar = contentPenToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build matching layout parameters, and false leaves
        // attaching to the addView below; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        int contentPenToolbarId = R.id.contentPenToolbar;
        FrameLayout contentPenToolbar = ViewBindings.findChildViewById(rootView, contentPenToolbarId);
        if (contentPenToolbar == null) {
            // The message names the missing ID by its resource name in package:type/entry form
            // rather than by its raw integer.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(contentPenToolbarId));
        }

        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ActivitySettingsBinding((LinearLayout) rootView, contentPenToolbar);
    }
}

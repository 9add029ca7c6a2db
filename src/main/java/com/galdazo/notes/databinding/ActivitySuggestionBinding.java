/*
 * Binds the suggestion screen layout: a LinearLayout root with a content frame, a
 * BottomNavigationView, a ProgressBar and a toolbar view that gets its own nested binding. Callers
 * get an instance from either inflate overload or from bind on an existing root, and every route
 * builds it in bind. bind looks up each required child in turn and throws NullPointerException
 * naming the first one absent. It then builds the toolbar binding from the view found under that
 * ID. The container field and getRoot return the same view object.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galdazo.notes.R;

/**
 * Binding para la vista {@code R.layout.activity_suggestion}.
 */
public final class ActivitySuggestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is not a separate child: bind assigns it the root view itself, so container and
     * getRoot() refer to one LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final BottomNavigationView navView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A nested binding built by ContentAccountToolbarBinding.bind from the view that carries
     * R.id.toolbarSuggestion in this layout.
     */
    @NonNull
    public final ContentAccountToolbarBinding toolbarSuggestion;

    private ActivitySuggestionBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull FrameLayout contentFrame,
            @NonNull BottomNavigationView navView,
            @NonNull ProgressBar progressBar,
            @NonNull ContentAccountToolbarBinding toolbarSuggestion) {
        this.rootView = rootView;
        this.container = container;
        this.contentFrame = contentFrame;
        this.navView = navView;
        this.progressBar = progressBar;
        this.toolbarSuggestion = toolbarSuggestion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the inflated root has no parent-derived layout
        // parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuggestionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False keeps the inflater from attaching the view, so attaching happens only through the
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySuggestionBinding bind(@NonNull View rootView) {
        // The root doubles as the container, so it is cast instead of looked up by ID; the cast
        // throws ClassCastException if the root is not a LinearLayout.
        LinearLayout container = (LinearLayout) rootView;

        int contentFrameId = R.id.content_frame;
        FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, contentFrameId);
        if (contentFrame == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(contentFrameId));
        }

        int navViewId = R.id.nav_view;
        BottomNavigationView navView = ViewBindings.findChildViewById(rootView, navViewId);
        if (navView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(navViewId));
        }

        int progressBarId = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, progressBarId);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(progressBarId));
        }

        // The toolbar's root view is found by ID and null-checked here before the nested binding
        // is built from it, and any exception thrown by that nested bind passes out of this method
        // unchanged.
        int toolbarSuggestionId = R.id.toolbarSuggestion;
        View toolbarSuggestionRoot = ViewBindings.findChildViewById(rootView, toolbarSuggestionId);
        if (toolbarSuggestionRoot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(toolbarSuggestionId));
        }
        ContentAccountToolbarBinding toolbarSuggestion = ContentAccountToolbarBinding.bind(toolbarSuggestionRoot);

        // The root is passed twice, as rootView and as container, so both fields hold the same
        // object.
        return new ActivitySuggestionBinding(
                (LinearLayout) rootView,
                container,
                contentFrame,
                navView,
                progressBar,
                toolbarSuggestion);
    }
}

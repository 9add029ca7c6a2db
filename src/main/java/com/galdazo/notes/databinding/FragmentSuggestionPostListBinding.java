/*
 * Gives typed access to the views of the fragment_suggestion_post_list layout: a RecyclerView for
 * posts, an empty-state text, a progress bar and a retry button under a FrameLayout root. inflate
 * builds the tree and delegates to bind, which checks the four child IDs in turn. The object is
 * constructed only when all four are found, so every public field is non-null. The first missing
 * ID stops the lookup and is reported through a NullPointerException.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentSuggestionPostListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialTextView emptyText;

    @NonNull
    public final RecyclerView gridPosts;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    /**
     * Private. bind is the only path here, and it calls this only after all four lookups
     * succeeded.
     */
    private FragmentSuggestionPostListBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialTextView emptyText, @NonNull RecyclerView gridPosts,
            @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.gridPosts = gridPosts;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuggestionPostListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is neither attached nor given parent-based layout
        // params. The caller adds getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSuggestionPostListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_suggestion_post_list, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSuggestionPostListBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // Each failed lookup breaks out of the labeled block with id still set to the ID just
            // tried. If both emptyText and retryButton were absent, only R.id.empty_text would be
            // reported, because it is checked first.
            id = R.id.empty_text;
            MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.grid_posts;
            RecyclerView gridPosts = ViewBindings.findChildViewById(rootView, id);
            if (gridPosts == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a FrameLayout. Otherwise a
            // ClassCastException is thrown after all lookups pass.
            return new FragmentSuggestionPostListBinding((FrameLayout) rootView, emptyText,
                    gridPosts, progressBar, retryButton);
        }
        // Reached only through a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

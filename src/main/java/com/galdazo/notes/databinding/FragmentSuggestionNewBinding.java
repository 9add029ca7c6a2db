/*
 * Gives typed access to the views of the fragment_suggestion_new layout: a submit button, two text
 * inputs, two text views and a progress bar under a LinearLayout root. Callers either inflate the
 * layout, which passes the new root to bind, or call bind on a tree they already have. bind
 * resolves every child by ID and only then runs the private constructor, so a returned object
 * holds no null field. A tree lacking any of the IDs ends in a NullPointerException rather than a
 * partial binding.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentSuggestionNewBinding implements ViewBinding {
    /**
     * The top-level inflated view. rootLayout below points to this same object, so getRoot() and
     * rootLayout are interchangeable.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnSuggestionSubmit;

    @NonNull
    public final MaterialTextView importDoneHeader;

    @NonNull
    public final MaterialTextView message;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Not looked up by ID. bind fills it by casting the root itself, so it is always the same
     * LinearLayout that getRoot() returns.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextInputEditText textSuggestionDetail;

    @NonNull
    public final TextInputEditText textSuggestionTitle;

    /**
     * Private, so instances come only from bind, after every reference has been checked for null.
     */
    private FragmentSuggestionNewBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnSuggestionSubmit, @NonNull MaterialTextView importDoneHeader,
            @NonNull MaterialTextView message, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout rootLayout, @NonNull TextInputEditText textSuggestionDetail,
            @NonNull TextInputEditText textSuggestionTitle) {
        this.rootView = rootView;
        this.btnSuggestionSubmit = btnSuggestionSubmit;
        this.importDoneHeader = importDoneHeader;
        this.message = message;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.textSuggestionDetail = textSuggestionDetail;
        this.textSuggestionTitle = textSuggestionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuggestionNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached. The caller must add getRoot() to its hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSuggestionNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while still inflating detached lets the inflater build the root's layout
        // params from parent. Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_suggestion_new, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSuggestionNewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // The labeled block lets each failed lookup break straight to the throw while id still
            // holds the ID being searched. For example, a missing message view reports
            // R.id.message rather than an earlier ID.
            id = R.id.btn_suggestion_submit;
            MaterialButton btnSuggestionSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSuggestionSubmit == null) {
                break missingId;
            }

            id = R.id.importDoneHeader;
            MaterialTextView importDoneHeader = ViewBindings.findChildViewById(rootView, id);
            if (importDoneHeader == null) {
                break missingId;
            }

            id = R.id.message;
            MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root itself doubles as rootLayout. The cast throws ClassCastException if the
            // layout's top element is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.text_suggestion_detail;
            TextInputEditText textSuggestionDetail = ViewBindings.findChildViewById(rootView, id);
            if (textSuggestionDetail == null) {
                break missingId;
            }

            id = R.id.text_suggestion_title;
            TextInputEditText textSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
            if (textSuggestionTitle == null) {
                break missingId;
            }

            // Reached only when all six ID lookups succeeded.
            return new FragmentSuggestionNewBinding((LinearLayout) rootView, btnSuggestionSubmit,
                    importDoneHeader, message, progressBar, rootLayout, textSuggestionDetail,
                    textSuggestionTitle);
        }
        // Runs only after a break. getResourceName turns the numeric ID into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

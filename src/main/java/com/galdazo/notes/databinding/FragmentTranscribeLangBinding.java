/*
 * Gives typed access to the views of the fragment_transcribe_lang layout: two RecyclerViews, a
 * NestedScrollView, a progress bar and an AppCompatCheckedTextView under a LinearLayout root.
 * inflate builds the tree and hands its root to bind. bind finds the five children by ID in turn
 * and only then constructs the binding, so no field is null. The first ID not found is named in a
 * NullPointerException.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class FragmentTranscribeLangBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView gridLang;

    @NonNull
    public final RecyclerView gridOtherLang;

    @NonNull
    public final ProgressBar progressLoad;

    /**
     * Found by ID among the root's descendants. The lookup does not depend on whether the two
     * RecyclerViews sit inside it.
     */
    @NonNull
    public final NestedScrollView scrollLang;

    @NonNull
    public final AppCompatCheckedTextView textEditMode;

    /**
     * Private. Only bind calls it, after every argument has been found.
     */
    private FragmentTranscribeLangBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView gridLang, @NonNull RecyclerView gridOtherLang,
            @NonNull ProgressBar progressLoad, @NonNull NestedScrollView scrollLang,
            @NonNull AppCompatCheckedTextView textEditMode) {
        this.rootView = rootView;
        this.gridLang = gridLang;
        this.gridOtherLang = gridOtherLang;
        this.progressLoad = progressLoad;
        this.scrollLang = scrollLang;
        this.textEditMode = textEditMode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTranscribeLangBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is detached and built without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTranscribeLangBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when a parent is given. The parent lends layout params, and
        // attachment is a separate step.
        View root = inflater.inflate(R.layout.fragment_transcribe_lang, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTranscribeLangBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // Each null result breaks out with id still naming the view just searched. For
            // example, when only textEditMode is missing, four lookups succeed and the exception
            // names R.id.textEditMode.
            id = R.id.gridLang;
            RecyclerView gridLang = ViewBindings.findChildViewById(rootView, id);
            if (gridLang == null) {
                break missingId;
            }

            id = R.id.gridOtherLang;
            RecyclerView gridOtherLang = ViewBindings.findChildViewById(rootView, id);
            if (gridOtherLang == null) {
                break missingId;
            }

            id = R.id.progress_load;
            ProgressBar progressLoad = ViewBindings.findChildViewById(rootView, id);
            if (progressLoad == null) {
                break missingId;
            }

            id = R.id.scrollLang;
            NestedScrollView scrollLang = ViewBindings.findChildViewById(rootView, id);
            if (scrollLang == null) {
                break missingId;
            }

            id = R.id.textEditMode;
            AppCompatCheckedTextView textEditMode = ViewBindings.findChildViewById(rootView, id);
            if (textEditMode == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout. Otherwise it throws
            // ClassCastException.
            return new FragmentTranscribeLangBinding((LinearLayout) rootView, gridLang,
                    gridOtherLang, progressLoad, scrollLang, textEditMode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds direct references to the audio list screen's views, found once by ID so callers avoid
 * repeated lookups. inflate builds the layout and hands the root to bind, which looks up five
 * child views in a fixed order. It returns a binding only when all five are found and otherwise
 * throws, naming the first ID that is absent.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentAudioListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton audioCancel;

    @NonNull
    public final RecyclerView audioList;

    @NonNull
    public final ProgressBar audioListProgress;

    @NonNull
    public final TextView audioListTextEmpty;

    @NonNull
    public final MaterialTextView audioToolbarHeader;

    private FragmentAudioListBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton audioCancel, @NonNull RecyclerView audioList,
            @NonNull ProgressBar audioListProgress, @NonNull TextView audioListTextEmpty,
            @NonNull MaterialTextView audioToolbarHeader) {
        this.rootView = rootView;
        this.audioCancel = audioCancel;
        this.audioList = audioList;
        this.audioListProgress = audioListProgress;
        this.audioListTextEmpty = audioListTextEmpty;
        this.audioToolbarHeader = audioToolbarHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards lets inflate return the
        // layout root itself; when attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_audio_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the error path below, with id still
        // holding the ID that was not found.
        missingId: {
            id = R.id.audio_cancel;
            MaterialButton audioCancel = ViewBindings.findChildViewById(rootView, id);
            if (audioCancel == null) {
                break missingId;
            }

            id = R.id.audio_list;
            RecyclerView audioList = ViewBindings.findChildViewById(rootView, id);
            if (audioList == null) {
                break missingId;
            }

            id = R.id.audio_list_progress;
            ProgressBar audioListProgress = ViewBindings.findChildViewById(rootView, id);
            if (audioListProgress == null) {
                break missingId;
            }

            id = R.id.audio_list_text_empty;
            TextView audioListTextEmpty = ViewBindings.findChildViewById(rootView, id);
            if (audioListTextEmpty == null) {
                break missingId;
            }

            id = R.id.audioToolbarHeader;
            MaterialTextView audioToolbarHeader = ViewBindings.findChildViewById(rootView, id);
            if (audioToolbarHeader == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; bind on any other root
            // throws ClassCastException.
            return new FragmentAudioListBinding((ConstraintLayout) rootView, audioCancel, audioList,
                    audioListProgress, audioListTextEmpty, audioToolbarHeader);
        }
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // view that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

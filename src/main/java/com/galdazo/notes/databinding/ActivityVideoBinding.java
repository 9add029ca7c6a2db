/*
 * Binds the video screen layout. Under a ConstraintLayout root it exposes a
 * MaterialButtonToggleGroup, two MaterialButtons, two MaterialTextViews, a ProgressBar, an
 * NDrawVideoPlayer and a VideoView. Both inflate overloads inflate the layout without attaching,
 * add it to the parent only on request and finish in bind, which can also take an existing root.
 * bind looks up all eight children in a fixed order and throws NullPointerException naming the
 * first missing ID, so it never builds a binding with a null field. getRoot returns the root typed
 * as ConstraintLayout.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.n_draw.NDrawVideoPlayer;
import com.galdazo.notes.widget.VideoView;

/**
 * Binding para la vista {@code R.layout.activity_video}.
 */
public final class ActivityVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * vdTabLapse, vdTabReal and videoTabs are bound independently; bind does not check how they
     * relate in the layout.
     */
    @NonNull
    public final MaterialButton vdTabLapse;

    @NonNull
    public final MaterialButton vdTabReal;

    @NonNull
    public final MaterialTextView videoBtnBack;

    /**
     * This and videoView are each required by bind, so the layout must contain both.
     */
    @NonNull
    public final NDrawVideoPlayer videoPlayer;

    @NonNull
    public final ProgressBar videoProgressBar;

    @NonNull
    public final MaterialButtonToggleGroup videoTabs;

    @NonNull
    public final MaterialTextView videoToolbarTitle;

    @NonNull
    public final VideoView videoView;

    /**
     * Private; bind is the only caller, and only after it has confirmed all eight views exist.
     */
    private ActivityVideoBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton vdTabLapse,
            @NonNull MaterialButton vdTabReal,
            @NonNull MaterialTextView videoBtnBack,
            @NonNull NDrawVideoPlayer videoPlayer,
            @NonNull ProgressBar videoProgressBar,
            @NonNull MaterialButtonToggleGroup videoTabs,
            @NonNull MaterialTextView videoToolbarTitle,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.vdTabLapse = vdTabLapse;
        this.vdTabReal = vdTabReal;
        this.videoBtnBack = videoBtnBack;
        this.videoPlayer = videoPlayer;
        this.videoProgressBar = videoProgressBar;
        this.videoTabs = videoTabs;
        this.videoToolbarTitle = videoToolbarTitle;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent, leaving the root unattached and without parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is carried out by the addView below, not by the inflater, and parent must
        // be non-null when it is true.
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoBinding bind(@NonNull View rootView) {
        // Each lookup is followed at once by its null check, so the first missing view in this
        // order ends the method before later lookups run.
        int vdTabLapseId = R.id.vdTabLapse;
        MaterialButton vdTabLapse = ViewBindings.findChildViewById(rootView, vdTabLapseId);
        if (vdTabLapse == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(vdTabLapseId));
        }

        int vdTabRealId = R.id.vdTabReal;
        MaterialButton vdTabReal = ViewBindings.findChildViewById(rootView, vdTabRealId);
        if (vdTabReal == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(vdTabRealId));
        }

        int videoBtnBackId = R.id.videoBtnBack;
        MaterialTextView videoBtnBack = ViewBindings.findChildViewById(rootView, videoBtnBackId);
        if (videoBtnBack == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(videoBtnBackId));
        }

        // findChildViewById is generic over the requested type, so a view with this ID but of
        // another class throws ClassCastException at this assignment instead of
        // NullPointerException.
        int videoPlayerId = R.id.videoPlayer;
        NDrawVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, videoPlayerId);
        if (videoPlayer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(videoPlayerId));
        }

        int videoProgressBarId = R.id.videoProgressBar;
        ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, videoProgressBarId);
        if (videoProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(videoProgressBarId));
        }

        int videoTabsId = R.id.videoTabs;
        MaterialButtonToggleGroup videoTabs = ViewBindings.findChildViewById(rootView, videoTabsId);
        if (videoTabs == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(videoTabsId));
        }

        int videoToolbarTitleId = R.id.videoToolbarTitle;
        MaterialTextView videoToolbarTitle = ViewBindings.findChildViewById(rootView, videoToolbarTitleId);
        if (videoToolbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(videoToolbarTitleId));
        }

        // This is the last required view, so reaching the constructor means all eight lookups
        // returned non-null.
        int videoViewId = R.id.videoView;
        VideoView videoView = ViewBindings.findChildViewById(rootView, videoViewId);
        if (videoView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(videoViewId));
        }

        // The cast to ConstraintLayout happens only after all lookups, so a wrong root type shows
        // up as ClassCastException even when every child exists.
        return new ActivityVideoBinding(
                (ConstraintLayout) rootView,
                vdTabLapse,
                vdTabReal,
                videoBtnBack,
                videoPlayer,
                videoProgressBar,
                videoTabs,
                videoToolbarTitle,
                videoView);
    }
}

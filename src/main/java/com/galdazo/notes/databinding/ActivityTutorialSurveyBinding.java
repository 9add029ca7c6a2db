/*
 * Binds the tutorial survey layout. It uses the same tabLayout, tutorialBtnNext, tutorialBtnSkip
 * and viewPager IDs as the tutorial binding but has no no-show or simple-skip buttons. A caller
 * either goes through an inflate overload, which ends in bind, or binds an existing root directly.
 * bind requires all four children and throws NullPointerException at the first missing one, so a
 * constructed binding holds only non-null views.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.galdazo.notes.R;

/**
 * Binding para la vista {@code R.layout.activity_tutorial_survey}.
 */
public final class ActivityTutorialSurveyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialButton tutorialBtnNext;

    @NonNull
    public final MaterialButton tutorialBtnSkip;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Reached only from bind, once every child has been found.
     */
    private ActivityTutorialSurveyBinding(
            @NonNull LinearLayout rootView,
            @NonNull TabLayout tabLayout,
            @NonNull MaterialButton tutorialBtnNext,
            @NonNull MaterialButton tutorialBtnSkip,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tutorialBtnNext = tutorialBtnNext;
        this.tutorialBtnSkip = tutorialBtnSkip;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTutorialSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root comes back detached, with no parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTutorialSurveyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and then calling addView on request keeps bind the single place where
        // the binding is put together; a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.activity_tutorial_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTutorialSurveyBinding bind(@NonNull View rootView) {
        // R.id values are shared across layouts, but this lookup searches only under rootView, so
        // only this layout's tabLayout can match.
        int tabLayoutId = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, tabLayoutId);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tabLayoutId));
        }

        int tutorialBtnNextId = R.id.tutorialBtnNext;
        MaterialButton tutorialBtnNext = ViewBindings.findChildViewById(rootView, tutorialBtnNextId);
        if (tutorialBtnNext == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tutorialBtnNextId));
        }

        int tutorialBtnSkipId = R.id.tutorialBtnSkip;
        MaterialButton tutorialBtnSkip = ViewBindings.findChildViewById(rootView, tutorialBtnSkipId);
        if (tutorialBtnSkip == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tutorialBtnSkipId));
        }

        // The pager is checked last, so its absence is reported only if every earlier view was
        // found.
        int viewPagerId = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, viewPagerId);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(viewPagerId));
        }

        // The root must be a LinearLayout; a different root type makes this cast throw
        // ClassCastException.
        return new ActivityTutorialSurveyBinding(
                (LinearLayout) rootView,
                tabLayout,
                tutorialBtnNext,
                tutorialBtnSkip,
                viewPager);
    }
}

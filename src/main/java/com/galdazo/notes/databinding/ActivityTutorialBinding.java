/*
 * Binds the tutorial layout: a TabLayout, a ViewPager2 and four MaterialButtons under a
 * LinearLayout root. Both inflate overloads inflate the layout unattached, add it to the parent if
 * asked, and then call bind. bind can also be called directly with an existing root. It resolves
 * the six children one by one and throws NullPointerException at the first absent one, naming it
 * by resource name, so it never returns a partial binding. The fields are public and final, set
 * once by the private constructor.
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
 * Binding para la vista {@code R.layout.activity_tutorial}.
 */
public final class ActivityTutorialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialButton tutorialBtnNext;

    @NonNull
    public final MaterialButton tutorialBtnNoShow;

    @NonNull
    public final MaterialButton tutorialBtnSkip;

    @NonNull
    public final MaterialButton tutorialBtnSkipSimple;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, after every view has been checked non-null.
     */
    private ActivityTutorialBinding(
            @NonNull LinearLayout rootView,
            @NonNull TabLayout tabLayout,
            @NonNull MaterialButton tutorialBtnNext,
            @NonNull MaterialButton tutorialBtnNoShow,
            @NonNull MaterialButton tutorialBtnSkip,
            @NonNull MaterialButton tutorialBtnSkipSimple,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tutorialBtnNext = tutorialBtnNext;
        this.tutorialBtnNoShow = tutorialBtnNoShow;
        this.tutorialBtnSkip = tutorialBtnSkip;
        this.tutorialBtnSkipSimple = tutorialBtnSkipSimple;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent-derived layout parameters and no
        // attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTutorialBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout parameters;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTutorialBinding bind(@NonNull View rootView) {
        // Lookups run in this fixed order, so a layout missing both tabLayout and viewPager
        // reports tabLayout.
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

        int tutorialBtnNoShowId = R.id.tutorialBtnNoShow;
        MaterialButton tutorialBtnNoShow = ViewBindings.findChildViewById(rootView, tutorialBtnNoShowId);
        if (tutorialBtnNoShow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tutorialBtnNoShowId));
        }

        // Each button ID is checked separately, so the exception always points to the exact button
        // that is missing.
        int tutorialBtnSkipId = R.id.tutorialBtnSkip;
        MaterialButton tutorialBtnSkip = ViewBindings.findChildViewById(rootView, tutorialBtnSkipId);
        if (tutorialBtnSkip == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tutorialBtnSkipId));
        }

        // tutorialBtnSkip and tutorialBtnSkipSimple are separate IDs and both are required, so the
        // layout must contain each of them.
        int tutorialBtnSkipSimpleId = R.id.tutorialBtnSkipSimple;
        MaterialButton tutorialBtnSkipSimple = ViewBindings.findChildViewById(rootView, tutorialBtnSkipSimpleId);
        if (tutorialBtnSkipSimple == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tutorialBtnSkipSimpleId));
        }

        int viewPagerId = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, viewPagerId);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(viewPagerId));
        }

        // The cast of the root to LinearLayout throws ClassCastException if the layout's root is
        // another type, even after every lookup has succeeded.
        return new ActivityTutorialBinding(
                (LinearLayout) rootView,
                tabLayout,
                tutorialBtnNext,
                tutorialBtnNoShow,
                tutorialBtnSkip,
                tutorialBtnSkipSimple,
                viewPager);
    }
}

/*
 * Holds typed references to the splash layout's FrameLayout root, its FragmentContainerView and
 * its AppCompatImageView. Both inflate overloads inflate the same layout and end in bind, which is
 * also the entry point when the root already exists. bind resolves the two children in a fixed
 * order and throws before constructing anything if either is absent, so the public fields are
 * non-null once the binding exists.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

/**
 * Binding para la vista {@code R.layout.activity_splash}.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView navHostFragment;

    @NonNull
    public final AppCompatImageView splashBanner;

    private ActivitySplashBinding(
            @NonNull FrameLayout rootView,
            @NonNull FragmentContainerView navHostFragment,
            @NonNull AppCompatImageView splashBanner) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
        this.splashBanner = splashBanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to calling the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view here and addView does so only on request, so bind
        // is the only place the binding is built; a null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The container is checked before the banner, so when both are missing the exception names
        // nav_host_fragment.
        int navHostFragmentId = R.id.nav_host_fragment;
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, navHostFragmentId);
        if (navHostFragment == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(navHostFragmentId));
        }

        int splashBannerId = R.id.splash_banner;
        AppCompatImageView splashBanner = ViewBindings.findChildViewById(rootView, splashBannerId);
        if (splashBanner == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(splashBannerId));
        }

        // Casting the untyped root to FrameLayout gives getRoot its narrower return type; a root
        // of another type throws ClassCastException.
        return new ActivitySplashBinding((FrameLayout) rootView, navHostFragment, splashBanner);
    }
}

/*
 * Holds references to the six child views of the password-change layout, under a LinearLayout
 * root. inflate builds the view tree from R.layout.fragment_user_password and hands it to bind.
 * bind looks up each child by ID in a fixed order and builds the binding only when all six are
 * found. If a lookup fails, bind throws a NullPointerException naming that ID's resource, so a
 * partly filled binding is never returned.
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

import com.galdazo.notes.R;

/**
 * The ViewBinding interface is implemented by generated classes which contain a direct reference to
 * all views that have IDs in the corresponding layout.
 * <p>
 * Instances of generated classes can be obtained by calling their {@code inflate} method, by passing
 * a {@link android.view.LayoutInflater} and a parent {@link android.view.ViewGroup}.
 */
public final class FragmentUserPasswordBinding implements ViewBinding {

    // Widgets
    @NonNull
    public final com.google.android.material.button.MaterialButton btnChangePassword;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView changePasswordMessage;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText editUserNewPassword;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText editUserPassword;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText editUserRetypePassword;
    @NonNull
    public final ProgressBar userProgress;

    /**
     * Root view reference
     */
    private final LinearLayout rootView;


    // Private

    private FragmentUserPasswordBinding(@NonNull LinearLayout rootView,
                                        @NonNull com.google.android.material.button.MaterialButton btnChangePassword,
                                        @NonNull com.google.android.material.textview.MaterialTextView changePasswordMessage,
                                        @NonNull com.google.android.material.textfield.TextInputEditText editUserNewPassword,
                                        @NonNull com.google.android.material.textfield.TextInputEditText editUserPassword,
                                        @NonNull com.google.android.material.textfield.TextInputEditText editUserRetypePassword,
                                        @NonNull ProgressBar userProgress) {

        // The constructor is private and bind is its only caller, so every argument here has
        // already passed bind's non-null check.
        this.rootView = rootView;

        this.btnChangePassword = btnChangePassword;
        this.changePasswordMessage = changePasswordMessage;
        this.editUserNewPassword = editUserNewPassword;
        this.editUserPassword = editUserPassword;
        this.editUserRetypePassword = editUserRetypePassword;
        this.userProgress = userProgress;

    }

    /**
     * The root of the layout of this binding.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same view that was passed to bind, already cast to LinearLayout there; no
        // lookup is repeated.
        return this.rootView;
    }


// Static methods

    @NonNull
    public static FragmentUserPasswordBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // With no parent and no attach, the root's layout parameters from the XML have no parent
        // to be resolved against.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static FragmentUserPasswordBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent. Here parent only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_user_password, parent, false);

        // The view is attached by hand so that bind still receives the layout root. If
        // attachToParent is true, parent must not be null, or addView is called on null and
        // throws.
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after attaching, so a missing child throws only after the view is already in
        // parent.
        return bind(view);
    }


    @NonNull
    public static FragmentUserPasswordBinding bind(
            @NonNull View view
    ) {

        // id always holds the ID of the lookup in progress, so after a break it still names the
        // view that was not found.
        int id;
        // Any failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw below. On success, the return leaves the method before the throw is
        // reached.
        missingId:
        {
            id = R.id.btnChangePassword;
            // The generic result is cast to the declared type when it is assigned, so a view with
            // this ID but a different class throws ClassCastException here rather than returning
            // null.
            com.google.android.material.button.MaterialButton btnChangePassword = ViewBindings.findChildViewById(view, id);
            if (btnChangePassword == null) {
                break missingId;
            }
            id = R.id.changePasswordMessage;
            com.google.android.material.textview.MaterialTextView changePasswordMessage = ViewBindings.findChildViewById(view, id);
            if (changePasswordMessage == null) {
                break missingId;
            }
            id = R.id.editUserNewPassword;
            com.google.android.material.textfield.TextInputEditText editUserNewPassword = ViewBindings.findChildViewById(view, id);
            if (editUserNewPassword == null) {
                break missingId;
            }
            id = R.id.editUserPassword;
            com.google.android.material.textfield.TextInputEditText editUserPassword = ViewBindings.findChildViewById(view, id);
            if (editUserPassword == null) {
                break missingId;
            }
            id = R.id.editUserRetypePassword;
            com.google.android.material.textfield.TextInputEditText editUserRetypePassword = ViewBindings.findChildViewById(view, id);
            if (editUserRetypePassword == null) {
                break missingId;
            }
            id = R.id.userProgress;
            // Checked last, so if several views are missing, the error names the first missing one
            // in this order (btnChangePassword first).
            ProgressBar userProgress = ViewBindings.findChildViewById(view, id);
            if (userProgress == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a LinearLayout; any other root
            // throws ClassCastException even after all six lookups succeed.
            return new FragmentUserPasswordBinding((LinearLayout) view
                    , btnChangePassword
                    , changePasswordMessage
                    , editUserNewPassword
                    , editUserPassword
                    , editUserRetypePassword
                    , userProgress
            );
        }
        // Turns the numeric ID into its full resource name, so the message shows which view the
        // layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

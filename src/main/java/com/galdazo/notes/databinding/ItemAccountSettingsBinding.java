/*
 * Holds references to the four child views of one account-settings row: an image and three text
 * views under a LinearLayout root. inflate builds the row from R.layout.item_account_settings and
 * passes it to bind. bind looks up the four children by ID in a fixed order and constructs the
 * binding only when every one is present. A missing child makes bind throw a NullPointerException
 * that names its resource.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
public final class ItemAccountSettingsBinding implements ViewBinding {

    // Widgets
    @NonNull
    public final android.widget.ImageView itemAccountSettingsIvA;
    @NonNull
    public final TextView itemAccountSettingsTvStatus;
    @NonNull
    public final TextView itemAccountSettingsTvTitle;
    @NonNull
    public final TextView itemAccountSettingsTvValue;

    /**
     * Root view reference
     */
    private final LinearLayout rootView;


    // Private

    private ItemAccountSettingsBinding(@NonNull LinearLayout rootView,
                                       @NonNull android.widget.ImageView itemAccountSettingsIvA,
                                       @NonNull TextView itemAccountSettingsTvStatus,
                                       @NonNull TextView itemAccountSettingsTvTitle,
                                       @NonNull TextView itemAccountSettingsTvValue

    ) {

        // Reached only from bind, after all four lookups have returned non-null views.
        this.rootView = rootView;

        this.itemAccountSettingsIvA = itemAccountSettingsIvA;
        this.itemAccountSettingsTvStatus = itemAccountSettingsTvStatus;
        this.itemAccountSettingsTvTitle = itemAccountSettingsTvTitle;
        this.itemAccountSettingsTvValue = itemAccountSettingsTvValue;

    }

    /**
     * The root of the layout of this binding.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the row's root LinearLayout, the same object bind received.
        return this.rootView;
    }


    // Static methods

    @NonNull
    public static ItemAccountSettingsBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Uses no parent and no attach, so the root's XML layout parameters have nothing to
        // resolve against.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static ItemAccountSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // attachToRoot is false, so the layout root is returned even when a parent is given; the
        // parent only shapes layout parameters.
        View view = inflater.inflate(R.layout.item_account_settings, parent, false);

        if (attachToParent) {
            // Attaching here needs a non-null parent; passing true with a null parent makes
            // addView throw.
            parent.addView(view);
        }

        // A failing bind can throw after the row was already added to parent.
        return bind(view);
    }


    @NonNull
    public static ItemAccountSettingsBinding bind(
            @NonNull View view
    ) {

        // Holds the ID being looked up, so the error below reports exactly the view that was not
        // found.
        int id;
        // A break from any of the four checks jumps past the return to the throw.
        missingId:
        {
            id = R.id.item_account_settings_iv_a;
            // The looked-up view is cast to ImageView when assigned; a view of another class with
            // this ID throws ClassCastException here.
            android.widget.ImageView itemAccountSettingsIvA = ViewBindings.findChildViewById(view, id);
            if (itemAccountSettingsIvA == null) {
                break missingId;
            }
            id = R.id.item_account_settings_tv_status;
            TextView itemAccountSettingsTvStatus = ViewBindings.findChildViewById(view, id);
            if (itemAccountSettingsTvStatus == null) {
                break missingId;
            }
            id = R.id.item_account_settings_tv_title;
            TextView itemAccountSettingsTvTitle = ViewBindings.findChildViewById(view, id);
            if (itemAccountSettingsTvTitle == null) {
                break missingId;
            }
            id = R.id.item_account_settings_tv_value;
            // Last of the four lookups, so the error names the first missing view in the order
            // image, status, title, value.
            TextView itemAccountSettingsTvValue = ViewBindings.findChildViewById(view, id);
            if (itemAccountSettingsTvValue == null) {
                break missingId;
            }

            // The root view must be a LinearLayout, or this cast throws after all lookups succeed.
            return new ItemAccountSettingsBinding((LinearLayout) view
                    , itemAccountSettingsIvA
                    , itemAccountSettingsTvStatus
                    , itemAccountSettingsTvTitle
                    , itemAccountSettingsTvValue
            );
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

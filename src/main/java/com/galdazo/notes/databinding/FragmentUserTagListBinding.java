package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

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
public final class FragmentUserTagListBinding implements ViewBinding {

    // Widgets
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView usertagsList;
    @NonNull
    public final ImageButton usertagsSaveBtn;

    /**
     * Root view reference
     */
    private final com.google.android.material.card.MaterialCardView rootView;


    // Private

    private FragmentUserTagListBinding(@NonNull com.google.android.material.card.MaterialCardView rootView,
                                       @NonNull androidx.recyclerview.widget.RecyclerView usertagsList,
                                       @NonNull ImageButton usertagsSaveBtn
    ) {

        this.rootView = rootView;

        this.usertagsList = usertagsList;
        this.usertagsSaveBtn = usertagsSaveBtn;

    }

    /**
     * The root of the layout of this binding.
     */
    @NonNull
    @Override
    public com.google.android.material.card.MaterialCardView getRoot() {
        return this.rootView;
    }


// Static methods

    @NonNull
    public static FragmentUserTagListBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Same as inflate(inflater, null, false): detached, and the card root's layout_ attributes
        // are ignored.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static FragmentUserTagListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflated detached and attached afterwards, so bind always receives the card itself.
        View view = inflater.inflate(R.layout.fragment_user_tag_list, parent, false);

        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(view);
        }

        return bind(view);
    }


    @NonNull
    public static FragmentUserTagListBinding bind(
            @NonNull View view
    ) {

        int id;
        // Both views must exist. The ID recorded last names the one that was missing.
        missingId:
        {
            id = R.id.usertags_list;
            androidx.recyclerview.widget.RecyclerView usertagsList = ViewBindings.findChildViewById(view, id);
            if (usertagsList == null) {
                break missingId;
            }
            id = R.id.usertags_save_btn;
            ImageButton usertagsSaveBtn = ViewBindings.findChildViewById(view, id);
            if (usertagsSaveBtn == null) {
                break missingId;
            }

            // The root must be a MaterialCardView, or this cast throws ClassCastException.
            return new FragmentUserTagListBinding((com.google.android.material.card.MaterialCardView) view
                    , usertagsList
                    , usertagsSaveBtn
            );
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

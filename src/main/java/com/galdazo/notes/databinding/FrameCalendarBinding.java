/*
 * Holds references to five child views of the calendar frame, whose root is a FrameLayout. inflate
 * builds the tree from R.layout.frame_calendar and passes it to bind. bind finds each child by ID
 * in a fixed order and builds the binding only if all five exist. Otherwise it throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
public final class FrameCalendarBinding implements ViewBinding {

    // Widgets
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView calendarList;
    @NonNull
    public final androidx.core.widget.NestedScrollView calendarPane;
    /**
     * Kept apart from rootView: this FrameLayout comes from an ID lookup in bind, while rootView
     * is whatever view bind was given.
     */
    @NonNull
    public final android.widget.FrameLayout frameCalendar;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView textEmptyItems;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView textSettingsPlanner;

    /**
     * Root view reference
     */
    private final android.widget.FrameLayout rootView;


    // Private

    private FrameCalendarBinding(@NonNull android.widget.FrameLayout rootView,
                                 @NonNull androidx.recyclerview.widget.RecyclerView calendarList,
                                 @NonNull androidx.core.widget.NestedScrollView calendarPane,
                                 @NonNull android.widget.FrameLayout frameCalendar,
                                 @NonNull com.google.android.material.textview.MaterialTextView textEmptyItems,
                                 @NonNull com.google.android.material.textview.MaterialTextView textSettingsPlanner) {

        // Only bind calls this private constructor, and only after every lookup has returned
        // non-null.
        this.rootView = rootView;

        this.calendarList = calendarList;
        this.calendarPane = calendarPane;
        this.frameCalendar = frameCalendar;
        this.textEmptyItems = textEmptyItems;
        this.textSettingsPlanner = textSettingsPlanner;
    }

    /**
     * The root of the layout of this binding.
     */
    @NonNull
    @Override
    public android.widget.FrameLayout getRoot() {
        // Returns the FrameLayout cast in bind; callers add this to a parent or set it as a
        // content view.
        return this.rootView;
    }


    // Static methods

    @NonNull
    public static FrameCalendarBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Passes a null parent, so layout parameters set on the XML root are not applied.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static FrameCalendarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflation never attaches the view itself, so the returned view is always the layout root
        // that bind expects.
        View view = inflater.inflate(R.layout.frame_calendar, parent, false);

        // parent must be non-null whenever attachToParent is true, or addView is called on null
        // and throws.
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after any attach, so if it throws, the view may already be in parent.
        return bind(view);
    }


    @NonNull
    public static FrameCalendarBinding bind(
            @NonNull View view
    ) {

        // Updated before each lookup, so after a failed lookup it names the view that was missing.
        int id;
        // A break from this block skips the return and reaches the throw. Falling off the end of
        // the block is impossible, because it ends in a return.
        missingId:
        {
            id = R.id.calendarList;
            // A view with this ID but of another class throws ClassCastException at this
            // assignment, not a NullPointerException.
            androidx.recyclerview.widget.RecyclerView calendarList = ViewBindings.findChildViewById(view, id);
            if (calendarList == null) {
                break missingId;
            }
            id = R.id.calendarPane;
            androidx.core.widget.NestedScrollView calendarPane = ViewBindings.findChildViewById(view, id);
            if (calendarPane == null) {
                break missingId;
            }
            id = R.id.frameCalendar;
            android.widget.FrameLayout frameCalendar = ViewBindings.findChildViewById(view, id);
            if (frameCalendar == null) {
                break missingId;
            }
            id = R.id.textEmptyItems;
            com.google.android.material.textview.MaterialTextView textEmptyItems = ViewBindings.findChildViewById(view, id);
            if (textEmptyItems == null) {
                break missingId;
            }
            id = R.id.textSettingsPlanner;
            // Checked last, so when several views are missing, the error names calendarList first,
            // then calendarPane, and so on in this order.
            com.google.android.material.textview.MaterialTextView textSettingsPlanner = ViewBindings.findChildViewById(view, id);
            if (textSettingsPlanner == null) {
                break missingId;
            }

            // The root given to bind must itself be a FrameLayout, or this cast throws even when
            // all five children were found.
            return new FrameCalendarBinding((FrameLayout) view
                    , calendarList
                    , calendarPane
                    , frameCalendar
                    , textEmptyItems
                    , textSettingsPlanner);
        }
        // Converts the numeric ID into its full resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

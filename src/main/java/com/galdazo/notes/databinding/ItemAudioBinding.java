/*
 * Holds references to eighteen child views of one audio list item, under a LinearLayout root. The
 * children include a JcPlayerView, a DoubleSeekBarView, a waveform seek bar and the text and image
 * views around them. inflate builds the item from R.layout.item_audio and hands it to bind. bind
 * looks up all eighteen children by ID in alphabetical-by-ID order and constructs the binding only
 * when none is missing. The first missing ID makes bind throw a NullPointerException that names
 * it, so the binding never holds a null view.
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

import com.example.jean.jcplayer.view.JcPlayerView;
import com.galdazo.notes.R;
import com.galdazo.notes.widget.DoubleSeekBarView;

/**
 * The ViewBinding interface is implemented by generated classes which contain a direct reference to
 * all views that have IDs in the corresponding layout.
 * <p>
 * Instances of generated classes can be obtained by calling their {@code inflate} method, by passing
 * a {@link android.view.LayoutInflater} and a parent {@link android.view.ViewGroup}.
 */
public final class ItemAudioBinding implements ViewBinding {

    // Widgets
    @NonNull
    public final TextView audioEditApply;
    @NonNull
    public final TextView audioEditCancel;
    @NonNull
    public final android.widget.ImageView audioEditPlay;
    @NonNull
    public final android.widget.ImageView audioImageDelete;
    @NonNull
    public final android.widget.ImageView audioImageMore;
    @NonNull
    public final TextView audioItemDate;
    @NonNull
    public final TextView audioItemName;
    @NonNull
    public final TextView audioItemPages;
    @NonNull
    public final TextView audioItemSize;
    @NonNull
    public final TextView audioItemTime;
    /**
     * details is a FrameLayout child found by ID; its contents are not known to this binding.
     */
    @NonNull
    public final android.widget.FrameLayout details;
    /**
     * edit and mainContent are both LinearLayout children; only their IDs tell them apart here.
     */
    @NonNull
    public final LinearLayout edit;
    /**
     * The player view comes from the JcPlayer library and is looked up like any other child, with
     * a cast to JcPlayerView.
     */
    @NonNull
    public final JcPlayerView jcPlayer;
    @NonNull
    public final LinearLayout mainContent;
    /**
     * This view's type comes from the app's own widget package; bind requires the view with ID
     * rangeSeekBar to be exactly this class or a subclass.
     */
    @NonNull
    public final DoubleSeekBarView rangeSeekBar;
    @NonNull
    public final TextView timeEditEnd;
    @NonNull
    public final TextView timeEditPlay;
    /**
     * The waveform seek bar is the last of the eighteen lookups in bind.
     */
    @NonNull
    public final com.masoudss.lib.WaveformSeekBar waveFormBar;

    /**
     * Root view reference
     */
    private final LinearLayout rootView;


    // Private

    private ItemAudioBinding(@NonNull LinearLayout rootView,
                             @NonNull TextView audioEditApply,
                             @NonNull TextView audioEditCancel,
                             @NonNull android.widget.ImageView audioEditPlay,
                             @NonNull android.widget.ImageView audioImageDelete,
                             @NonNull android.widget.ImageView audioImageMore,
                             @NonNull TextView audioItemDate,
                             @NonNull TextView audioItemName,
                             @NonNull TextView audioItemPages,
                             @NonNull TextView audioItemSize,
                             @NonNull TextView audioItemTime,
                             @NonNull android.widget.FrameLayout details,
                             @NonNull LinearLayout edit,
                             @NonNull JcPlayerView jcPlayer,
                             @NonNull LinearLayout mainContent,
                             @NonNull DoubleSeekBarView rangeSeekBar,
                             @NonNull TextView timeEditEnd,
                             @NonNull TextView timeEditPlay,
                             @NonNull com.masoudss.lib.WaveformSeekBar waveFormBar
    ) {

        // bind is the only caller of this private constructor, and it calls it only after all
        // eighteen lookups are non-null, so every field here is set.
        this.rootView = rootView;

        this.audioEditApply = audioEditApply;
        this.audioEditCancel = audioEditCancel;
        this.audioEditPlay = audioEditPlay;
        this.audioImageDelete = audioImageDelete;
        this.audioImageMore = audioImageMore;
        this.audioItemDate = audioItemDate;
        this.audioItemName = audioItemName;
        this.audioItemPages = audioItemPages;
        this.audioItemSize = audioItemSize;
        this.audioItemTime = audioItemTime;
        this.details = details;
        this.edit = edit;
        this.jcPlayer = jcPlayer;
        this.mainContent = mainContent;
        this.rangeSeekBar = rangeSeekBar;
        this.timeEditEnd = timeEditEnd;
        this.timeEditPlay = timeEditPlay;
        // Each field is final and set exactly once, so the references stay fixed for the life of
        // the binding.
        this.waveFormBar = waveFormBar;
    }

    /**
     * The root of the layout of this binding.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind received, which is the item's outer view.
        return this.rootView;
    }


    // Static methods

    @NonNull
    public static ItemAudioBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // A null parent means the item's XML layout parameters are not applied, which matters when
        // the view is later placed in a list.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static ItemAudioBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflates with attachToRoot false, so the result is always the item's root and not
        // parent. Here parent only provides layout parameters.
        View view = inflater.inflate(R.layout.item_audio, parent, false);

        // Attaching by hand needs a non-null parent whenever attachToParent is true; otherwise
        // addView is called on null and throws.
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after any attach, so a missing child throws only after the view may already be
        // in parent.
        return bind(view);
    }


    @NonNull
    public static ItemAudioBinding bind(
            @NonNull View view
    ) {

        // Set before each of the eighteen lookups, so after a break it still holds the ID that
        // failed.
        int id;
        // Every null check breaks out of this labeled block to reach the throw. The only way to
        // finish the block normally is the return at its end.
        missingId:
        {
            id = R.id.audio_edit_apply;
            // The generic lookup result is cast to the declared type on assignment, so a view with
            // this ID but the wrong class throws ClassCastException instead of
            // NullPointerException.
            TextView audioEditApply = ViewBindings.findChildViewById(view, id);
            if (audioEditApply == null) {
                break missingId;
            }
            id = R.id.audio_edit_cancel;
            TextView audioEditCancel = ViewBindings.findChildViewById(view, id);
            if (audioEditCancel == null) {
                break missingId;
            }
            id = R.id.audio_edit_play;
            android.widget.ImageView audioEditPlay = ViewBindings.findChildViewById(view, id);
            if (audioEditPlay == null) {
                break missingId;
            }
            id = R.id.audio_image_delete;
            android.widget.ImageView audioImageDelete = ViewBindings.findChildViewById(view, id);
            if (audioImageDelete == null) {
                break missingId;
            }
            id = R.id.audio_image_more;
            android.widget.ImageView audioImageMore = ViewBindings.findChildViewById(view, id);
            if (audioImageMore == null) {
                break missingId;
            }
            id = R.id.audio_item_date;
            TextView audioItemDate = ViewBindings.findChildViewById(view, id);
            if (audioItemDate == null) {
                break missingId;
            }
            id = R.id.audio_item_name;
            TextView audioItemName = ViewBindings.findChildViewById(view, id);
            if (audioItemName == null) {
                break missingId;
            }
            id = R.id.audio_item_pages;
            TextView audioItemPages = ViewBindings.findChildViewById(view, id);
            if (audioItemPages == null) {
                break missingId;
            }
            id = R.id.audio_item_size;
            TextView audioItemSize = ViewBindings.findChildViewById(view, id);
            if (audioItemSize == null) {
                break missingId;
            }
            id = R.id.audio_item_time;
            TextView audioItemTime = ViewBindings.findChildViewById(view, id);
            if (audioItemTime == null) {
                break missingId;
            }
            id = R.id.details;
            android.widget.FrameLayout details = ViewBindings.findChildViewById(view, id);
            if (details == null) {
                break missingId;
            }
            id = R.id.edit;
            LinearLayout edit = ViewBindings.findChildViewById(view, id);
            if (edit == null) {
                break missingId;
            }
            // The cast to JcPlayerView happens here. If the layout's view with this ID is another
            // class, bind fails at this line even though the ID exists.
            id = R.id.jcPlayer;
            JcPlayerView jcPlayer = ViewBindings.findChildViewById(view, id);
            if (jcPlayer == null) {
                break missingId;
            }
            id = R.id.mainContent;
            LinearLayout mainContent = ViewBindings.findChildViewById(view, id);
            if (mainContent == null) {
                break missingId;
            }
            // Like the player view, the seek bar is checked both for presence and, through the
            // assignment cast, for its class.
            id = R.id.rangeSeekBar;
            DoubleSeekBarView rangeSeekBar = ViewBindings.findChildViewById(view, id);
            if (rangeSeekBar == null) {
                break missingId;
            }
            id = R.id.time_edit_end;
            TextView timeEditEnd = ViewBindings.findChildViewById(view, id);
            if (timeEditEnd == null) {
                break missingId;
            }
            id = R.id.time_edit_play;
            TextView timeEditPlay = ViewBindings.findChildViewById(view, id);
            if (timeEditPlay == null) {
                break missingId;
            }
            // Final lookup; reaching the return below means all eighteen views were found with the
            // expected classes.
            id = R.id.waveFormBar;
            com.masoudss.lib.WaveformSeekBar waveFormBar = ViewBindings.findChildViewById(view, id);
            if (waveFormBar == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order exactly. The root must be a
            // LinearLayout, or this cast throws after every child lookup has passed.
            return new ItemAudioBinding((LinearLayout) view
                    , audioEditApply
                    , audioEditCancel
                    , audioEditPlay
                    , audioImageDelete
                    , audioImageMore
                    , audioItemDate
                    , audioItemName
                    , audioItemPages
                    , audioItemSize
                    , audioItemTime
                    , details
                    , edit
                    , jcPlayer
                    , mainContent
                    , rangeSeekBar
                    , timeEditEnd
                    , timeEditPlay
                    , waveFormBar
            );
        }
        // Converts the numeric ID into its full resource name, so the message shows which of the
        // eighteen views the layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

/*
 * Holds typed references to the views of the activity_n_drawer layout, so callers reach them
 * without their own lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind looks up every required child by id, wraps the noteToolbar child in its own
 * ContentNoteToolbarBinding, and passes everything to the private constructor. Since that
 * constructor is reached only through bind, each public field of a returned instance refers to a
 * view that was found; if one is absent, bind throws and no partial object is returned. getRoot
 * exposes the LinearLayout at the top of the tree.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.material.card.MaterialCardView;
import com.galdazo.notes.R;
import com.galdazo.notes.n_draw.NDrawerViewPager;
import com.galdazo.notes.widget.SnappingSeekBar;

public final class ActivityNDrawerBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barPage;

  @NonNull
  public final JcPlayerView jcPlayer;

  @NonNull
  public final FrameLayout nDrawerExFrame;

  @NonNull
  public final ProgressBar nDrawerPb;

  @NonNull
  public final NDrawerViewPager nDrawerViewpager;

  @NonNull
  public final ImageView noteColorPalette;

  @NonNull
  public final MaterialCardView noteColorPickerCard;

  @NonNull
  public final LinearLayout noteColorsContainer;

  @NonNull
  public final ImageButton noteLockPenPressure;

  @NonNull
  public final ImageButton noteMenuRemove;

  @NonNull
  public final ImageButton noteMenuShare;

  @NonNull
  public final ImageButton notePageAudio;

  @NonNull
  public final ImageButton notePageFavourite;

  @NonNull
  public final ImageButton notePageTags;

  @NonNull
  public final SnappingSeekBar noteThickBar;

  /**
   * A nested binding rather than a raw view: the toolbar's inner views are reached through this
   * object instead of being looked up here.
   */
  @NonNull
  public final ContentNoteToolbarBinding noteToolbar;

  @NonNull
  public final FrameLayout playerView;

  @NonNull
  public final FrameLayout smartnoteWidgetsFrame;

  /**
   * Private, so the only way to get an instance is bind, which has already null-checked every
   * argument before calling this; it only stores the references.
   */
  private ActivityNDrawerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barPage,
      @NonNull JcPlayerView jcPlayer, @NonNull FrameLayout nDrawerExFrame,
      @NonNull ProgressBar nDrawerPb, @NonNull NDrawerViewPager nDrawerViewpager,
      @NonNull ImageView noteColorPalette, @NonNull MaterialCardView noteColorPickerCard,
      @NonNull LinearLayout noteColorsContainer, @NonNull ImageButton noteLockPenPressure,
      @NonNull ImageButton noteMenuRemove, @NonNull ImageButton noteMenuShare,
      @NonNull ImageButton notePageAudio, @NonNull ImageButton notePageFavourite,
      @NonNull ImageButton notePageTags, @NonNull SnappingSeekBar noteThickBar,
      @NonNull ContentNoteToolbarBinding noteToolbar, @NonNull FrameLayout playerView,
      @NonNull FrameLayout smartnoteWidgetsFrame) {
    this.rootView = rootView;
    this.barPage = barPage;
    this.jcPlayer = jcPlayer;
    this.nDrawerExFrame = nDrawerExFrame;
    this.nDrawerPb = nDrawerPb;
    this.nDrawerViewpager = nDrawerViewpager;
    this.noteColorPalette = noteColorPalette;
    this.noteColorPickerCard = noteColorPickerCard;
    this.noteColorsContainer = noteColorsContainer;
    this.noteLockPenPressure = noteLockPenPressure;
    this.noteMenuRemove = noteMenuRemove;
    this.noteMenuShare = noteMenuShare;
    this.notePageAudio = notePageAudio;
    this.notePageFavourite = notePageFavourite;
    this.notePageTags = notePageTags;
    this.noteThickBar = noteThickBar;
    this.noteToolbar = noteToolbar;
    this.playerView = playerView;
    this.smartnoteWidgetsFrame = smartnoteWidgetsFrame;
  }

  /**
   * Returns the same object that was passed to bind, already cast to LinearLayout there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the returned
   * root is not added to any view group.
   */
  @NonNull
  public static ActivityNDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is then called directly on
   * it.
   */
  @NonNull
  public static ActivityNDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout's own root
    // rather than the parent, and bind gets the right view; the parent still lets the inflater
    // build layout params for the root.
    View root = inflater.inflate(R.layout.activity_n_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first lookup that returns null breaks out of the labeled block, and the id recorded just
   * before it becomes the exception message. For example, if bar_page is found but jcPlayer is
   * not, id still holds R.id.jcPlayer when the break fires, so the message names that id and later
   * views are never looked up.
   */
  @NonNull
  public static ActivityNDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The block ends in a return, so control reaches the lines after it only through a break, that
    // is, only when a lookup failed.
    missingId: {
      id = R.id.bar_page;
      LinearLayout barPage = ViewBindings.findChildViewById(rootView, id);
      if (barPage == null) {
        break missingId;
      }

      id = R.id.jcPlayer;
      JcPlayerView jcPlayer = ViewBindings.findChildViewById(rootView, id);
      if (jcPlayer == null) {
        break missingId;
      }

      id = R.id.n_drawer_ex_frame;
      FrameLayout nDrawerExFrame = ViewBindings.findChildViewById(rootView, id);
      if (nDrawerExFrame == null) {
        break missingId;
      }

      id = R.id.n_drawer_pb;
      ProgressBar nDrawerPb = ViewBindings.findChildViewById(rootView, id);
      if (nDrawerPb == null) {
        break missingId;
      }

      id = R.id.n_drawer_viewpager;
      NDrawerViewPager nDrawerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (nDrawerViewpager == null) {
        break missingId;
      }

      id = R.id.note_color_palette;
      ImageView noteColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (noteColorPalette == null) {
        break missingId;
      }

      id = R.id.note_color_picker_card;
      MaterialCardView noteColorPickerCard = ViewBindings.findChildViewById(rootView, id);
      if (noteColorPickerCard == null) {
        break missingId;
      }

      id = R.id.note_colors_container;
      LinearLayout noteColorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteColorsContainer == null) {
        break missingId;
      }

      id = R.id.noteLockPenPressure;
      ImageButton noteLockPenPressure = ViewBindings.findChildViewById(rootView, id);
      if (noteLockPenPressure == null) {
        break missingId;
      }

      id = R.id.note_menu_remove;
      ImageButton noteMenuRemove = ViewBindings.findChildViewById(rootView, id);
      if (noteMenuRemove == null) {
        break missingId;
      }

      id = R.id.note_menu_share;
      ImageButton noteMenuShare = ViewBindings.findChildViewById(rootView, id);
      if (noteMenuShare == null) {
        break missingId;
      }

      id = R.id.note_page_audio;
      ImageButton notePageAudio = ViewBindings.findChildViewById(rootView, id);
      if (notePageAudio == null) {
        break missingId;
      }

      id = R.id.note_page_favourite;
      ImageButton notePageFavourite = ViewBindings.findChildViewById(rootView, id);
      if (notePageFavourite == null) {
        break missingId;
      }

      id = R.id.note_page_tags;
      ImageButton notePageTags = ViewBindings.findChildViewById(rootView, id);
      if (notePageTags == null) {
        break missingId;
      }

      id = R.id.note_thick_bar;
      SnappingSeekBar noteThickBar = ViewBindings.findChildViewById(rootView, id);
      if (noteThickBar == null) {
        break missingId;
      }

      id = R.id.noteToolbar;
      // Looked up as a plain View; the toolbar's own binding, not this class, handles its inner
      // types.
      View noteToolbar = ViewBindings.findChildViewById(rootView, id);
      if (noteToolbar == null) {
        break missingId;
      }
      // Wrapped at once, before the remaining lookups, so this nested bind has already run even if
      // playerView or smartnote_widgets_frame turns out to be missing next.
      ContentNoteToolbarBinding binding_noteToolbar = ContentNoteToolbarBinding.bind(noteToolbar);

      id = R.id.playerView;
      FrameLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.smartnote_widgets_frame;
      FrameLayout smartnoteWidgetsFrame = ViewBindings.findChildViewById(rootView, id);
      if (smartnoteWidgetsFrame == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout; any other root type fails here with ClassCastException.
      return new ActivityNDrawerBinding((LinearLayout) rootView, barPage, jcPlayer, nDrawerExFrame,
          nDrawerPb, nDrawerViewpager, noteColorPalette, noteColorPickerCard, noteColorsContainer,
          noteLockPenPressure, noteMenuRemove, noteMenuShare, notePageAudio, notePageFavourite,
          notePageTags, noteThickBar, binding_noteToolbar, playerView, smartnoteWidgetsFrame);
    }
    // getResourceName yields the package:type/entry form of the id, so the message names the
    // missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a wrong layout surface at binding time rather than later as a null field
    // dereference somewhere in the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

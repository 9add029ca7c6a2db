/*
 * Gives typed access to the activity_pages layout: a row of ImageButtons, two SwitchMaterials, an
 * autocomplete text field, a TabLayout, a ProgressBar, several MaterialButtons and the
 * LinearLayouts that group them. inflate builds the layout and passes its root to bind. bind looks
 * up all twenty-one children by id in a fixed order and calls the private constructor only after
 * every lookup succeeds, so a returned instance never holds a null field. If any lookup fails,
 * bind throws with the resource name of the first missing id, and no binding is created.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.galdazo.notes.R;

public final class ActivityPagesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bar;

  /**
   * Typed as plain View, so whatever view class carries this id is accepted, and callers need a
   * cast to use anything beyond View methods.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView imgNoteAlert;

  @NonNull
  public final MaterialCardView materialCardView2;

  @NonNull
  public final ImageButton pagelistBackup;

  @NonNull
  public final ImageButton pagelistFavourite;

  @NonNull
  public final ImageButton pagelistLock;

  @NonNull
  public final ImageButton pagelistPageTags;

  @NonNull
  public final ImageButton pagelistRemove;

  @NonNull
  public final ImageButton pagelistShare;

  @NonNull
  public final TabLayout pagesFullTabLayout;

  @NonNull
  public final SwitchMaterial pagesListAudiousOnlySwitch;

  @NonNull
  public final MaterialAutoCompleteTextView pagesListEditSearch;

  @NonNull
  public final LinearLayout pagesListEditSearchChips;

  @NonNull
  public final SwitchMaterial pagesListFavouritesOnlySwitch;

  @NonNull
  public final ProgressBar pagesLoader;

  @NonNull
  public final MaterialButton pagesRecentlyDeletedBtn;

  @NonNull
  public final LinearLayout pagesSearchtools;

  @NonNull
  public final MaterialButton pagesSelectAllBtn;

  @NonNull
  public final MaterialButton pagesSelectBtn2;

  @NonNull
  public final LinearLayout pagesSelectTools;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the body only stores them.
   */
  private ActivityPagesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bar,
      @NonNull View divider2, @NonNull ImageView imgNoteAlert,
      @NonNull MaterialCardView materialCardView2, @NonNull ImageButton pagelistBackup,
      @NonNull ImageButton pagelistFavourite, @NonNull ImageButton pagelistLock,
      @NonNull ImageButton pagelistPageTags, @NonNull ImageButton pagelistRemove,
      @NonNull ImageButton pagelistShare, @NonNull TabLayout pagesFullTabLayout,
      @NonNull SwitchMaterial pagesListAudiousOnlySwitch,
      @NonNull MaterialAutoCompleteTextView pagesListEditSearch,
      @NonNull LinearLayout pagesListEditSearchChips,
      @NonNull SwitchMaterial pagesListFavouritesOnlySwitch, @NonNull ProgressBar pagesLoader,
      @NonNull MaterialButton pagesRecentlyDeletedBtn, @NonNull LinearLayout pagesSearchtools,
      @NonNull MaterialButton pagesSelectAllBtn, @NonNull MaterialButton pagesSelectBtn2,
      @NonNull LinearLayout pagesSelectTools) {
    this.rootView = rootView;
    this.bar = bar;
    this.divider2 = divider2;
    this.imgNoteAlert = imgNoteAlert;
    this.materialCardView2 = materialCardView2;
    this.pagelistBackup = pagelistBackup;
    this.pagelistFavourite = pagelistFavourite;
    this.pagelistLock = pagelistLock;
    this.pagelistPageTags = pagelistPageTags;
    this.pagelistRemove = pagelistRemove;
    this.pagelistShare = pagelistShare;
    this.pagesFullTabLayout = pagesFullTabLayout;
    this.pagesListAudiousOnlySwitch = pagesListAudiousOnlySwitch;
    this.pagesListEditSearch = pagesListEditSearch;
    this.pagesListEditSearchChips = pagesListEditSearchChips;
    this.pagesListFavouritesOnlySwitch = pagesListFavouritesOnlySwitch;
    this.pagesLoader = pagesLoader;
    this.pagesRecentlyDeletedBtn = pagesRecentlyDeletedBtn;
    this.pagesSearchtools = pagesSearchtools;
    this.pagesSelectAllBtn = pagesSelectAllBtn;
    this.pagesSelectBtn2 = pagesSelectBtn2;
    this.pagesSelectTools = pagesSelectTools;
  }

  /**
   * Returns the object given to bind, already cast to LinearLayout there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root comes back detached and
   * without parent-derived layout params.
   */
  @NonNull
  public static ActivityPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static ActivityPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent, which is the view bind must receive; the parent, if given, only supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.activity_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first miss. For example, if bar, divider2 and
   * img_note_alert are found but materialCardView2 is absent, id still holds
   * R.id.materialCardView2 at the break, so the exception names that id and the other seventeen
   * views are never looked up.
   */
  @NonNull
  public static ActivityPagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every path through this block ends in either a return or a break, so the code after it runs
    // only for a missing view.
    missingId: {
      id = R.id.bar;
      LinearLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.divider2;
      // Stored as a plain View, so this lookup succeeds whatever widget type the layout gives
      // divider2.
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.img_note_alert;
      ImageView imgNoteAlert = ViewBindings.findChildViewById(rootView, id);
      if (imgNoteAlert == null) {
        break missingId;
      }

      id = R.id.materialCardView2;
      MaterialCardView materialCardView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView2 == null) {
        break missingId;
      }

      id = R.id.pagelist_backup;
      ImageButton pagelistBackup = ViewBindings.findChildViewById(rootView, id);
      if (pagelistBackup == null) {
        break missingId;
      }

      id = R.id.pagelist_favourite;
      ImageButton pagelistFavourite = ViewBindings.findChildViewById(rootView, id);
      if (pagelistFavourite == null) {
        break missingId;
      }

      id = R.id.pagelist_lock;
      ImageButton pagelistLock = ViewBindings.findChildViewById(rootView, id);
      if (pagelistLock == null) {
        break missingId;
      }

      id = R.id.pagelist_page_tags;
      ImageButton pagelistPageTags = ViewBindings.findChildViewById(rootView, id);
      if (pagelistPageTags == null) {
        break missingId;
      }

      id = R.id.pagelist_remove;
      ImageButton pagelistRemove = ViewBindings.findChildViewById(rootView, id);
      if (pagelistRemove == null) {
        break missingId;
      }

      id = R.id.pagelist_share;
      ImageButton pagelistShare = ViewBindings.findChildViewById(rootView, id);
      if (pagelistShare == null) {
        break missingId;
      }

      id = R.id.pagesFullTabLayout;
      TabLayout pagesFullTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagesFullTabLayout == null) {
        break missingId;
      }

      id = R.id.pagesList_audious_only_switch;
      SwitchMaterial pagesListAudiousOnlySwitch = ViewBindings.findChildViewById(rootView, id);
      if (pagesListAudiousOnlySwitch == null) {
        break missingId;
      }

      id = R.id.pagesList_EditSearch;
      MaterialAutoCompleteTextView pagesListEditSearch = ViewBindings.findChildViewById(rootView, id);
      if (pagesListEditSearch == null) {
        break missingId;
      }

      id = R.id.pagesList_EditSearch_chips;
      LinearLayout pagesListEditSearchChips = ViewBindings.findChildViewById(rootView, id);
      if (pagesListEditSearchChips == null) {
        break missingId;
      }

      id = R.id.pagesList_favourites_only_switch;
      SwitchMaterial pagesListFavouritesOnlySwitch = ViewBindings.findChildViewById(rootView, id);
      if (pagesListFavouritesOnlySwitch == null) {
        break missingId;
      }

      id = R.id.pages_loader;
      ProgressBar pagesLoader = ViewBindings.findChildViewById(rootView, id);
      if (pagesLoader == null) {
        break missingId;
      }

      id = R.id.pages_recently_deleted_btn;
      MaterialButton pagesRecentlyDeletedBtn = ViewBindings.findChildViewById(rootView, id);
      if (pagesRecentlyDeletedBtn == null) {
        break missingId;
      }

      id = R.id.pages_searchtools;
      LinearLayout pagesSearchtools = ViewBindings.findChildViewById(rootView, id);
      if (pagesSearchtools == null) {
        break missingId;
      }

      id = R.id.pages_select_all_btn;
      MaterialButton pagesSelectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (pagesSelectAllBtn == null) {
        break missingId;
      }

      id = R.id.pages_select_btn2;
      MaterialButton pagesSelectBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (pagesSelectBtn2 == null) {
        break missingId;
      }

      id = R.id.pages_select_tools;
      LinearLayout pagesSelectTools = ViewBindings.findChildViewById(rootView, id);
      if (pagesSelectTools == null) {
        break missingId;
      }

      // Reached only after all twenty-one views were found. The cast requires the layout's root to
      // be a LinearLayout, otherwise ClassCastException is thrown instead of the
      // NullPointerException below.
      return new ActivityPagesBinding((LinearLayout) rootView, bar, divider2, imgNoteAlert,
          materialCardView2, pagelistBackup, pagelistFavourite, pagelistLock, pagelistPageTags,
          pagelistRemove, pagelistShare, pagesFullTabLayout, pagesListAudiousOnlySwitch,
          pagesListEditSearch, pagesListEditSearchChips, pagesListFavouritesOnlySwitch, pagesLoader,
          pagesRecentlyDeletedBtn, pagesSearchtools, pagesSelectAllBtn, pagesSelectBtn2,
          pagesSelectTools);
    }
    // Turns the last recorded id into its package:type/entry resource name, so the message
    // identifies the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required id fail at bind time, before any caller
    // can read a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

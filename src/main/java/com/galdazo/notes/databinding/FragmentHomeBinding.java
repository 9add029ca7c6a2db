/*
 * Binds the fragment_home layout, whose ConstraintLayout root holds a RecyclerView, a ViewPager2,
 * a MaterialButtonToggleGroup, a ConstraintLayout Group, several TextViews and MaterialButtons,
 * and a plain View. Unlike the other fields, drawViewContainer is the root itself: bind takes it
 * by casting rootView, so it and getRoot return the same object. bind looks up the other fifteen
 * children by ID in a fixed order and builds the binding only when each is found. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.galdazo.notes.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backTitle;

  /**
   * Same object as rootView, so changes made through either reference affect the root.
   */
  @NonNull
  public final ConstraintLayout drawViewContainer;

  /**
   * A ConstraintLayout Group applies visibility and elevation to the views it references rather
   * than containing them.
   */
  @NonNull
  public final Group groupMigrate;

  @NonNull
  public final MaterialButton homeButtonMigrate;

  @NonNull
  public final MaterialButton homeGroupGrid;

  @NonNull
  public final MaterialButton homeGroupList;

  @NonNull
  public final MaterialButtonToggleGroup homeGroupMode;

  @NonNull
  public final MaterialButton homeGroupPager;

  @NonNull
  public final MaterialButton homeInputSearch;

  @NonNull
  public final RecyclerView homeNoteGrid;

  @NonNull
  public final ViewPager2 homeNotePager;

  @NonNull
  public final TextView homeNoteVersionTxt;

  @NonNull
  public final TextView homeTextEmptyNote;

  @NonNull
  public final MaterialButton homeTextMigrateNoShow;

  @NonNull
  public final TextView homeTextMigrateNote;

  @NonNull
  public final TextView homeTitleText;

  /**
   * bind passes the same instance as both rootView and drawViewContainer.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View backTitle,
      @NonNull ConstraintLayout drawViewContainer, @NonNull Group groupMigrate,
      @NonNull MaterialButton homeButtonMigrate, @NonNull MaterialButton homeGroupGrid,
      @NonNull MaterialButton homeGroupList, @NonNull MaterialButtonToggleGroup homeGroupMode,
      @NonNull MaterialButton homeGroupPager, @NonNull MaterialButton homeInputSearch,
      @NonNull RecyclerView homeNoteGrid, @NonNull ViewPager2 homeNotePager,
      @NonNull TextView homeNoteVersionTxt, @NonNull TextView homeTextEmptyNote,
      @NonNull MaterialButton homeTextMigrateNoShow, @NonNull TextView homeTextMigrateNote,
      @NonNull TextView homeTitleText) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.drawViewContainer = drawViewContainer;
    this.groupMigrate = groupMigrate;
    this.homeButtonMigrate = homeButtonMigrate;
    this.homeGroupGrid = homeGroupGrid;
    this.homeGroupList = homeGroupList;
    this.homeGroupMode = homeGroupMode;
    this.homeGroupPager = homeGroupPager;
    this.homeInputSearch = homeInputSearch;
    this.homeNoteGrid = homeNoteGrid;
    this.homeNotePager = homeNotePager;
    this.homeNoteVersionTxt = homeNoteVersionTxt;
    this.homeTextEmptyNote = homeTextEmptyNote;
    this.homeTextMigrateNoShow = homeTextMigrateNoShow;
    this.homeTextMigrateNote = homeTextMigrateNote;
    this.homeTitleText = homeTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; parent, if given,
    // only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast for drawViewContainer runs right after backTitle
   * is found and throws ClassCastException for any other root type.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.backTitle;
      // The search starts below the root and never matches the root view itself.
      View backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      // No search is done, so no null check follows, and id keeps R.id.backTitle until the next
      // assignment.
      ConstraintLayout drawViewContainer = (ConstraintLayout) rootView;

      id = R.id.groupMigrate;
      Group groupMigrate = ViewBindings.findChildViewById(rootView, id);
      if (groupMigrate == null) {
        break missingId;
      }

      id = R.id.homeButtonMigrate;
      MaterialButton homeButtonMigrate = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonMigrate == null) {
        break missingId;
      }

      id = R.id.homeGroupGrid;
      MaterialButton homeGroupGrid = ViewBindings.findChildViewById(rootView, id);
      if (homeGroupGrid == null) {
        break missingId;
      }

      id = R.id.homeGroupList;
      MaterialButton homeGroupList = ViewBindings.findChildViewById(rootView, id);
      if (homeGroupList == null) {
        break missingId;
      }

      id = R.id.homeGroupMode;
      MaterialButtonToggleGroup homeGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (homeGroupMode == null) {
        break missingId;
      }

      id = R.id.homeGroupPager;
      MaterialButton homeGroupPager = ViewBindings.findChildViewById(rootView, id);
      if (homeGroupPager == null) {
        break missingId;
      }

      id = R.id.homeInputSearch;
      MaterialButton homeInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (homeInputSearch == null) {
        break missingId;
      }

      id = R.id.homeNoteGrid;
      RecyclerView homeNoteGrid = ViewBindings.findChildViewById(rootView, id);
      if (homeNoteGrid == null) {
        break missingId;
      }

      id = R.id.homeNotePager;
      ViewPager2 homeNotePager = ViewBindings.findChildViewById(rootView, id);
      if (homeNotePager == null) {
        break missingId;
      }

      id = R.id.homeNoteVersionTxt;
      TextView homeNoteVersionTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeNoteVersionTxt == null) {
        break missingId;
      }

      id = R.id.homeTextEmptyNote;
      TextView homeTextEmptyNote = ViewBindings.findChildViewById(rootView, id);
      if (homeTextEmptyNote == null) {
        break missingId;
      }

      id = R.id.homeTextMigrateNoShow;
      MaterialButton homeTextMigrateNoShow = ViewBindings.findChildViewById(rootView, id);
      if (homeTextMigrateNoShow == null) {
        break missingId;
      }

      id = R.id.homeTextMigrateNote;
      TextView homeTextMigrateNote = ViewBindings.findChildViewById(rootView, id);
      if (homeTextMigrateNote == null) {
        break missingId;
      }

      id = R.id.homeTitleText;
      TextView homeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleText == null) {
        break missingId;
      }

      // The root goes in twice: once as rootView and once as drawViewContainer.
      return new FragmentHomeBinding((ConstraintLayout) rootView, backTitle, drawViewContainer,
          groupMigrate, homeButtonMigrate, homeGroupGrid, homeGroupList, homeGroupMode,
          homeGroupPager, homeInputSearch, homeNoteGrid, homeNotePager, homeNoteVersionTxt,
          homeTextEmptyNote, homeTextMigrateNoShow, homeTextMigrateNote, homeTitleText);
    }
    // For example, if homeNotePager is absent, the nine earlier lookups succeed and id holds
    // R.id.homeNotePager. The message then ends with id/homeNotePager, and the five later views
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

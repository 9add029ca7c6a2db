/*
 * Gives typed access to a toolbar layout with an AppBarLayout root: a toggle group with two
 * material buttons, several image buttons and image views, a text view, two DrawSettingIconView
 * instances and a PlannerSettingIconView. The inflate overloads create the layout and pass its
 * root to bind. bind resolves seventeen children by id, in the order the fields are declared,
 * stops at the first one absent and throws with its resource name. The resulting object only holds
 * final references.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.galdazo.notes.R;
import com.galdazo.notes.ui.note.DrawSettingIconView;
import com.galdazo.notes.widget.PlannerSettingIconView;

public final class ContentNoteToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final LinearLayout pageEditContentEnd;

  /**
   * bind finds this toggle group on its own; pageEditModeEdit and pageEditModeMarkup are looked up
   * from the root, not through this group.
   */
  @NonNull
  public final MaterialButtonToggleGroup pageEditGroupMode;

  @NonNull
  public final MaterialButton pageEditModeEdit;

  @NonNull
  public final MaterialButton pageEditModeMarkup;

  @NonNull
  public final TextView toolbarMenuAudio3;

  @NonNull
  public final ImageView toolbarNoteDrawBtn;

  /**
   * Same custom type as toolbarToolsPageColor; the two are told apart only by their ids.
   */
  @NonNull
  public final DrawSettingIconView toolbarNoteDrawSettingBtn;

  @NonNull
  public final PlannerSettingIconView toolbarNoteTranscribeBtn;

  @NonNull
  public final ImageView toolbarNoteVideoBtn;

  @NonNull
  public final LinearLayout toolbarToolsColor;

  @NonNull
  public final ImageButton toolbarToolsLang;

  @NonNull
  public final DrawSettingIconView toolbarToolsPageColor;

  @NonNull
  public final FrameLayout toolbarToolsPageEdit;

  @NonNull
  public final ImageButton toolbarToolsPageLayers;

  @NonNull
  public final ImageButton toolbarToolsPageRedo;

  @NonNull
  public final ImageButton toolbarToolsPageRemove;

  @NonNull
  public final ImageButton toolbarToolsPageUndo;

  /**
   * Private, so instances only come from bind, which has already checked that every argument was
   * found.
   */
  private ContentNoteToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull LinearLayout pageEditContentEnd,
      @NonNull MaterialButtonToggleGroup pageEditGroupMode,
      @NonNull MaterialButton pageEditModeEdit, @NonNull MaterialButton pageEditModeMarkup,
      @NonNull TextView toolbarMenuAudio3, @NonNull ImageView toolbarNoteDrawBtn,
      @NonNull DrawSettingIconView toolbarNoteDrawSettingBtn,
      @NonNull PlannerSettingIconView toolbarNoteTranscribeBtn,
      @NonNull ImageView toolbarNoteVideoBtn, @NonNull LinearLayout toolbarToolsColor,
      @NonNull ImageButton toolbarToolsLang,
      @NonNull DrawSettingIconView toolbarToolsPageColor,
      @NonNull FrameLayout toolbarToolsPageEdit,
      @NonNull ImageButton toolbarToolsPageLayers,
      @NonNull ImageButton toolbarToolsPageRedo,
      @NonNull ImageButton toolbarToolsPageRemove,
      @NonNull ImageButton toolbarToolsPageUndo) {
    this.rootView = rootView;
    this.pageEditContentEnd = pageEditContentEnd;
    this.pageEditGroupMode = pageEditGroupMode;
    this.pageEditModeEdit = pageEditModeEdit;
    this.pageEditModeMarkup = pageEditModeMarkup;
    this.toolbarMenuAudio3 = toolbarMenuAudio3;
    this.toolbarNoteDrawBtn = toolbarNoteDrawBtn;
    this.toolbarNoteDrawSettingBtn = toolbarNoteDrawSettingBtn;
    this.toolbarNoteTranscribeBtn = toolbarNoteTranscribeBtn;
    this.toolbarNoteVideoBtn = toolbarNoteVideoBtn;
    this.toolbarToolsColor = toolbarToolsColor;
    this.toolbarToolsLang = toolbarToolsLang;
    this.toolbarToolsPageColor = toolbarToolsPageColor;
    this.toolbarToolsPageEdit = toolbarToolsPageEdit;
    this.toolbarToolsPageLayers = toolbarToolsPageLayers;
    this.toolbarToolsPageRedo = toolbarToolsPageRedo;
    this.toolbarToolsPageRemove = toolbarToolsPageRemove;
    this.toolbarToolsPageUndo = toolbarToolsPageUndo;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    // Returns the AppBarLayout passed to bind; here the root is not also exposed as a public
    // field.
    return rootView;
  }

  @NonNull
  public static ContentNoteToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent; the caller must then attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNoteToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the AppBarLayout root, which the manual addView
    // then attaches; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.content_note_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNoteToolbarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each step records its id before the lookup, so a break leaves id on the missing view. For
    // example, if only toolbar_tools_page_undo is absent, sixteen lookups succeed, id ends as
    // R.id.toolbar_tools_page_undo, and the message names it.
    missingId: {
      id = R.id.pageEditContentEnd;
      LinearLayout pageEditContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (pageEditContentEnd == null) {
        break missingId;
      }

      id = R.id.pageEditGroupMode;
      MaterialButtonToggleGroup pageEditGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (pageEditGroupMode == null) {
        break missingId;
      }

      id = R.id.pageEditModeEdit;
      MaterialButton pageEditModeEdit = ViewBindings.findChildViewById(rootView, id);
      if (pageEditModeEdit == null) {
        break missingId;
      }

      id = R.id.pageEditModeMarkup;
      MaterialButton pageEditModeMarkup = ViewBindings.findChildViewById(rootView, id);
      if (pageEditModeMarkup == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_audio3;
      TextView toolbarMenuAudio3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuAudio3 == null) {
        break missingId;
      }

      id = R.id.toolbar_note_draw_btn;
      ImageView toolbarNoteDrawBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNoteDrawBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_note_draw_setting_btn;
      // The lookup casts to the requested type without a check, so a view of another class under
      // this id fails with ClassCastException here rather than with the missing-view message.
      DrawSettingIconView toolbarNoteDrawSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNoteDrawSettingBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_note_transcribe_btn;
      PlannerSettingIconView toolbarNoteTranscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNoteTranscribeBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_note_video_btn;
      ImageView toolbarNoteVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNoteVideoBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_tools_color;
      LinearLayout toolbarToolsColor = ViewBindings.findChildViewById(rootView, id);
      if (toolbarToolsColor == null) {
        break missingId;
      }

      id = R.id.toolbar_tools_lang;
      ImageButton toolbarToolsLang = ViewBindings.findChildViewById(rootView, id);
      if (toolbarToolsLang == null) {
        break missingId;
      }

      // Second DrawSettingIconView; only its id separates it from toolbarNoteDrawSettingBtn.
      id = R.id.toolbar_tools_page_color;
      DrawSettingIconView toolbarToolsPageColor = ViewBindings.findChildViewById(rootView, id);
      if (toolbarToolsPageColor == null) {
        break missingId;
      }

      id = R.id.toolbar_tools_page_edit;
      FrameLayout toolbarToolsPageEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarToolsPageEdit == null) {
        break missingId;
      }

      id = R.id.toolbar_tools_page_layers;
      ImageButton toolbarToolsPageLayers = ViewBindings.findChildViewById(rootView, id);
      if (toolbarToolsPageLayers == null) {
        break missingId;
      }

      id = R.id.toolbar_tools_page_redo;
      ImageButton toolbarToolsPageRedo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarToolsPageRedo == null) {
        break missingId;
      }

      id = R.id.toolbar_tools_page_remove;
      ImageButton toolbarToolsPageRemove = ViewBindings.findChildViewById(rootView, id);
      if (toolbarToolsPageRemove == null) {
        break missingId;
      }

      // Last lookup; once it passes, every constructor argument is non-null.
      id = R.id.toolbar_tools_page_undo;
      ImageButton toolbarToolsPageUndo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarToolsPageUndo == null) {
        break missingId;
      }

      // Reached only with all seventeen views found; a root that is not an AppBarLayout throws
      // ClassCastException in this cast.
      return new ContentNoteToolbarBinding((AppBarLayout) rootView, pageEditContentEnd,
          pageEditGroupMode, pageEditModeEdit, pageEditModeMarkup, toolbarMenuAudio3,
          toolbarNoteDrawBtn, toolbarNoteDrawSettingBtn, toolbarNoteTranscribeBtn,
          toolbarNoteVideoBtn, toolbarToolsColor, toolbarToolsLang, toolbarToolsPageColor,
          toolbarToolsPageEdit, toolbarToolsPageLayers, toolbarToolsPageRedo,
          toolbarToolsPageRemove, toolbarToolsPageUndo);
    }
    // Converts the last assigned id into a package:id/name string for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

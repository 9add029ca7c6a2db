/*
 * Gives typed access to the menu screen's views, a ScrollView root plus ten named children.
 * Callers either inflate the layout through inflate, which hands the new root to bind, or pass an
 * already inflated root straight to bind. bind looks up each required child by id in a fixed
 * order. It stops at the first one that is absent and throws a NullPointerException naming that
 * id's resource. When every lookup succeeds, bind builds the binding through the private
 * constructor, so each public field is set once and is non-null.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialTextView menuAccount;

  @NonNull
  public final LinearLayout menuAccountBlock;

  @NonNull
  public final ImageView menuAccountBlockAvatar;

  @NonNull
  public final TextView menuAccountBlockName;

  @NonNull
  public final MaterialTextView menuNotebooks;

  @NonNull
  public final MaterialTextView menuNotebox;

  @NonNull
  public final MaterialTextView menuPen;

  @NonNull
  public final MaterialTextView menuSettings;

  @NonNull
  public final MaterialTextView menuSupport;

  @NonNull
  public final MaterialTextView menuTrashbin;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private FragmentMenuBinding(@NonNull ScrollView rootView, @NonNull MaterialTextView menuAccount,
      @NonNull LinearLayout menuAccountBlock, @NonNull ImageView menuAccountBlockAvatar,
      @NonNull TextView menuAccountBlockName, @NonNull MaterialTextView menuNotebooks,
      @NonNull MaterialTextView menuNotebox, @NonNull MaterialTextView menuPen,
      @NonNull MaterialTextView menuSettings, @NonNull MaterialTextView menuSupport,
      @NonNull MaterialTextView menuTrashbin) {
    this.rootView = rootView;
    this.menuAccount = menuAccount;
    this.menuAccountBlock = menuAccountBlock;
    this.menuAccountBlockAvatar = menuAccountBlockAvatar;
    this.menuAccountBlockName = menuAccountBlockName;
    this.menuNotebooks = menuNotebooks;
    this.menuNotebox = menuNotebox;
    this.menuPen = menuPen;
    this.menuSettings = menuSettings;
    this.menuSupport = menuSupport;
    this.menuTrashbin = menuTrashbin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflated root gets no layout params from a parent, and nothing
   * is attached.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, even when a parent is given. With attachment the
    // inflater would return the parent instead of the layout root, and bind would then search the
    // wrong view; the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent fails here
    // with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the block can name exactly the
    // child that was missing.
    int id;
    // Any break leaves this block, skips the return and falls through to the throw below; only the
    // path where all ten lookups succeed reaches the return.
    missingId: {
      id = R.id.menu_account;
      // The search covers views below rootView and yields null when no view has the id; the
      // declared type must match the view's real class, or the assignment fails with a
      // ClassCastException.
      MaterialTextView menuAccount = ViewBindings.findChildViewById(rootView, id);
      if (menuAccount == null) {
        break missingId;
      }

      id = R.id.menu_account_block;
      LinearLayout menuAccountBlock = ViewBindings.findChildViewById(rootView, id);
      if (menuAccountBlock == null) {
        break missingId;
      }

      id = R.id.menu_account_block_avatar;
      ImageView menuAccountBlockAvatar = ViewBindings.findChildViewById(rootView, id);
      if (menuAccountBlockAvatar == null) {
        break missingId;
      }

      id = R.id.menu_account_block_name;
      TextView menuAccountBlockName = ViewBindings.findChildViewById(rootView, id);
      if (menuAccountBlockName == null) {
        break missingId;
      }

      id = R.id.menu_notebooks;
      MaterialTextView menuNotebooks = ViewBindings.findChildViewById(rootView, id);
      if (menuNotebooks == null) {
        break missingId;
      }

      id = R.id.menu_notebox;
      MaterialTextView menuNotebox = ViewBindings.findChildViewById(rootView, id);
      if (menuNotebox == null) {
        break missingId;
      }

      id = R.id.menu_pen;
      MaterialTextView menuPen = ViewBindings.findChildViewById(rootView, id);
      if (menuPen == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      MaterialTextView menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_support;
      MaterialTextView menuSupport = ViewBindings.findChildViewById(rootView, id);
      if (menuSupport == null) {
        break missingId;
      }

      id = R.id.menu_trashbin;
      MaterialTextView menuTrashbin = ViewBindings.findChildViewById(rootView, id);
      if (menuTrashbin == null) {
        break missingId;
      }

      // The cast requires the given root to be a ScrollView; any other root type throws
      // ClassCastException even when all children exist.
      return new FragmentMenuBinding((ScrollView) rootView, menuAccount, menuAccountBlock,
          menuAccountBlockAvatar, menuAccountBlockName, menuNotebooks, menuNotebox, menuPen,
          menuSettings, menuSupport, menuTrashbin);
    }
    // Turns the numeric id into its readable resource name in the form package:type/entry, so the
    // error shows which view is absent, for example one ending in id/menu_pen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

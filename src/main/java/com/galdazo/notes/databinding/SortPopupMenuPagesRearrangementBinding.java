/*
 * Holds typed references to the views of the page-rearrangement sort popup: two rows, each with a
 * container, a text button and a descending-order icon, plus the popup root itself. Callers get an
 * instance only through the static methods, because the constructor is private. inflate inflates
 * the layout and hands the root to bind, while bind also works on a view that is already inflated.
 * bind looks up each child by id and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class SortPopupMenuPagesRearrangementBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exportPagereglamentSorteByLastupdateBtn;

  @NonNull
  public final LinearLayout exportPagereglamentSorteByLastupdateContainer;

  @NonNull
  public final ImageView exportPagereglamentSorteByLastupdateDescIcon;

  @NonNull
  public final TextView exportPagereglamentSorteByPagenumberBtn;

  @NonNull
  public final LinearLayout exportPagereglamentSorteByPagenumberContainer;

  @NonNull
  public final ImageView exportPagereglamentSorteByPagenumberDescIcon;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and rootView always
   * refer to the same object.
   */
  @NonNull
  public final LinearLayout exportPagereglamentSortePopup;

  private SortPopupMenuPagesRearrangementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exportPagereglamentSorteByLastupdateBtn,
      @NonNull LinearLayout exportPagereglamentSorteByLastupdateContainer,
      @NonNull ImageView exportPagereglamentSorteByLastupdateDescIcon,
      @NonNull TextView exportPagereglamentSorteByPagenumberBtn,
      @NonNull LinearLayout exportPagereglamentSorteByPagenumberContainer,
      @NonNull ImageView exportPagereglamentSorteByPagenumberDescIcon,
      @NonNull LinearLayout exportPagereglamentSortePopup) {
    this.rootView = rootView;
    this.exportPagereglamentSorteByLastupdateBtn = exportPagereglamentSorteByLastupdateBtn;
    this.exportPagereglamentSorteByLastupdateContainer = exportPagereglamentSorteByLastupdateContainer;
    this.exportPagereglamentSorteByLastupdateDescIcon = exportPagereglamentSorteByLastupdateDescIcon;
    this.exportPagereglamentSorteByPagenumberBtn = exportPagereglamentSorteByPagenumberBtn;
    this.exportPagereglamentSorteByPagenumberContainer = exportPagereglamentSorteByPagenumberContainer;
    this.exportPagereglamentSorteByPagenumberDescIcon = exportPagereglamentSorteByPagenumberDescIcon;
    this.exportPagereglamentSortePopup = exportPagereglamentSortePopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view is not attached and the root's layout params are not
   * resolved against any container.
   */
  @NonNull
  public static SortPopupMenuPagesRearrangementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortPopupMenuPagesRearrangementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and added by hand, so the binding's
    // root is the inflated view and not parent; attachToParent true with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.sort_popup_menu_pages_rearrangement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortPopupMenuPagesRearrangementBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so that after a break out of the
    // labelled block the error can name the view that was not found.
    int id;
    // Lookups run in field order and the first null ends the block; for example, if both the
    // last-update button and its icon were absent, only the button's id is reported.
    missingId: {
      id = R.id.export_pagereglament_sorte_by_lastupdate_btn;
      TextView exportPagereglamentSorteByLastupdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentSorteByLastupdateBtn == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_sorte_by_lastupdate_container;
      LinearLayout exportPagereglamentSorteByLastupdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentSorteByLastupdateContainer == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_sorte_by_lastupdate_desc_icon;
      ImageView exportPagereglamentSorteByLastupdateDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentSorteByLastupdateDescIcon == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_sorte_by_pagenumber_btn;
      TextView exportPagereglamentSorteByPagenumberBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentSorteByPagenumberBtn == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_sorte_by_pagenumber_container;
      LinearLayout exportPagereglamentSorteByPagenumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentSorteByPagenumberContainer == null) {
        break missingId;
      }

      id = R.id.export_pagereglament_sorte_by_pagenumber_desc_icon;
      ImageView exportPagereglamentSorteByPagenumberDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (exportPagereglamentSorteByPagenumberDescIcon == null) {
        break missingId;
      }

      // The popup field is the root cast again rather than a child lookup, so no id check guards
      // it.
      LinearLayout exportPagereglamentSortePopup = (LinearLayout) rootView;

      return new SortPopupMenuPagesRearrangementBinding((LinearLayout) rootView,
          exportPagereglamentSorteByLastupdateBtn, exportPagereglamentSorteByLastupdateContainer,
          exportPagereglamentSorteByLastupdateDescIcon, exportPagereglamentSorteByPagenumberBtn,
          exportPagereglamentSorteByPagenumberContainer, exportPagereglamentSorteByPagenumberDescIcon,
          exportPagereglamentSortePopup);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

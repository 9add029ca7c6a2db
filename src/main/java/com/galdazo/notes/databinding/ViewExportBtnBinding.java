/*
 * Wraps a view_export_btn layout in typed, non-null references to its root and four child views,
 * so callers do not have to look them up again. Both inflate overloads inflate the layout and then
 * call bind. bind resolves every child by id and fails at once if any is absent. getRoot then
 * returns the root so it can be placed on a screen.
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

public final class ViewExportBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exportbtnChecked;

  @NonNull
  public final TextView exportbtnDesc;

  @NonNull
  public final LinearLayout exportbtnList;

  @NonNull
  public final TextView exportbtnTitle;

  /**
   * Private, so the only way to get an instance is through inflate or bind, after all four
   * children have been found.
   */
  private ViewExportBtnBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView exportbtnChecked, @NonNull TextView exportbtnDesc,
      @NonNull LinearLayout exportbtnList, @NonNull TextView exportbtnTitle) {
    this.rootView = rootView;
    this.exportbtnChecked = exportbtnChecked;
    this.exportbtnDesc = exportbtnDesc;
    this.exportbtnList = exportbtnList;
    this.exportbtnTitle = exportbtnTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExportBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExportBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. With
    // attachToParent true, a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.view_export_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExportBtnBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the child that was not found.
    int id;
    missingId: {
      id = R.id.exportbtn_checked;
      ImageView exportbtnChecked = ViewBindings.findChildViewById(rootView, id);
      if (exportbtnChecked == null) {
        break missingId;
      }

      id = R.id.exportbtn_desc;
      TextView exportbtnDesc = ViewBindings.findChildViewById(rootView, id);
      if (exportbtnDesc == null) {
        break missingId;
      }

      id = R.id.exportbtn_list;
      LinearLayout exportbtnList = ViewBindings.findChildViewById(rootView, id);
      if (exportbtnList == null) {
        break missingId;
      }

      id = R.id.exportbtn_title;
      TextView exportbtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportbtnTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ViewExportBtnBinding((LinearLayout) rootView, exportbtnChecked, exportbtnDesc,
          exportbtnList, exportbtnTitle);
    }
    // Reached only through a break. The failing id is turned into its full resource name for the
    // exception text, and it is the first of the four children, in lookup order, that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

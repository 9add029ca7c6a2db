/*
 * Binds the search tag date item, a LinearLayout root with a single MaterialTextView. Both inflate
 * overloads build the layout and pass its root to bind, the only path to an instance, which checks
 * the one child before constructing the binding.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ViewholderSearchTagDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView itemsearchtagdateTxt;

  private ViewholderSearchTagDateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView itemsearchtagdateTxt) {
    this.rootView = rootView;
    this.itemsearchtagdateTxt = itemsearchtagdateTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchTagDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no container to resolve against, so
    // the three-argument form is needed to get params sized for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchTagDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_search_tag_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchTagDateBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means itemsearchtagdate_txt was missing, so the
    // message below names that ID.
    missingId: {
      id = R.id.itemsearchtagdate_txt;
      MaterialTextView itemsearchtagdateTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchtagdateTxt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ViewholderSearchTagDateBinding((LinearLayout) rootView, itemsearchtagdateTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

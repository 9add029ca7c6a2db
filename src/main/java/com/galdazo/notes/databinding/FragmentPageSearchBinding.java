/*
 * Holds the two RecyclerViews of the fragment_page_search layout under a LinearLayout root.
 * inflate inflates the layout, optionally adds it to a parent and passes the root to bind. bind
 * looks up pagesFullAdapter and then searchTagList, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class FragmentPageSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView pagesFullAdapter;

  @NonNull
  public final RecyclerView searchTagList;

  private FragmentPageSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pagesFullAdapter, @NonNull RecyclerView searchTagList) {
    this.rootView = rootView;
    this.pagesFullAdapter = pagesFullAdapter;
    this.searchTagList = searchTagList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root; a true
    // attachToParent then needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_page_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // pagesFullAdapter is checked first, so if both lists are missing the error names its id.
      id = R.id.pagesFullAdapter;
      RecyclerView pagesFullAdapter = ViewBindings.findChildViewById(rootView, id);
      if (pagesFullAdapter == null) {
        break missingId;
      }

      id = R.id.searchTagList;
      RecyclerView searchTagList = ViewBindings.findChildViewById(rootView, id);
      if (searchTagList == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout.
      return new FragmentPageSearchBinding((LinearLayout) rootView, pagesFullAdapter,
          searchTagList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

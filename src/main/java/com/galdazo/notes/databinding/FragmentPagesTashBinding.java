/*
 * Holds typed references to the five views of the fragment_pages_tash layout, whose root is a
 * LinearLayout: an empty-state text, the list, a bottom sheet container and two buttons. inflate
 * inflates the layout without attaching, adds it to the parent on request and passes the root to
 * bind. bind checks the ids in a fixed order and throws a NullPointerException naming the first
 * one not found.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentPagesTashBinding implements ViewBinding {
  /**
   * Returned by getRoot; because of the cast in bind, only a LinearLayout root is accepted.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView pagesTrashEmpty;

  @NonNull
  public final RecyclerView pagestrahList;

  /**
   * Found by pagestrash_bottomsheet under the root like the other views, so it must be a
   * descendant of the root and cannot be the root itself.
   */
  @NonNull
  public final ConstraintLayout pagestrashBottomsheet;

  @NonNull
  public final MaterialButton pagestrashDeleteBtn;

  @NonNull
  public final MaterialButton pagestrashRecoverBtn;

  private FragmentPagesTashBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView pagesTrashEmpty, @NonNull RecyclerView pagestrahList,
      @NonNull ConstraintLayout pagestrashBottomsheet, @NonNull MaterialButton pagestrashDeleteBtn,
      @NonNull MaterialButton pagestrashRecoverBtn) {
    this.rootView = rootView;
    this.pagesTrashEmpty = pagesTrashEmpty;
    this.pagestrahList = pagestrahList;
    this.pagestrashBottomsheet = pagestrashBottomsheet;
    this.pagestrashDeleteBtn = pagestrashDeleteBtn;
    this.pagestrashRecoverBtn = pagestrashRecoverBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagesTashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagesTashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_pages_tash, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagesTashBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // pages_trash_empty is checked first and pagestrash_recover_btn last, so this order decides
      // which id the error names when several views are missing.
      id = R.id.pages_trash_empty;
      MaterialTextView pagesTrashEmpty = ViewBindings.findChildViewById(rootView, id);
      if (pagesTrashEmpty == null) {
        break missingId;
      }

      id = R.id.pagestrah_list;
      RecyclerView pagestrahList = ViewBindings.findChildViewById(rootView, id);
      if (pagestrahList == null) {
        break missingId;
      }

      id = R.id.pagestrash_bottomsheet;
      ConstraintLayout pagestrashBottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (pagestrashBottomsheet == null) {
        break missingId;
      }

      id = R.id.pagestrash_delete_btn;
      MaterialButton pagestrashDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (pagestrashDeleteBtn == null) {
        break missingId;
      }

      id = R.id.pagestrash_recover_btn;
      MaterialButton pagestrashRecoverBtn = ViewBindings.findChildViewById(rootView, id);
      if (pagestrashRecoverBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the cast throws if rootView is
      // not a LinearLayout.
      return new FragmentPagesTashBinding((LinearLayout) rootView, pagesTrashEmpty, pagestrahList,
          pagestrashBottomsheet, pagestrashDeleteBtn, pagestrashRecoverBtn);
    }
    // id still holds the id of the failed lookup, and getResourceName gives its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

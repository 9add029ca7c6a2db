/*
 * Binds the item_pager_tutorial_survey layout, whose LinearLayout root holds two MaterialTextViews
 * and a RecyclerView. The inflate overloads build the tree and pass it to bind. bind finds each
 * child by ID and returns a binding only when all three exist, otherwise throwing with the missing
 * view's resource name.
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

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class ItemPagerTutorialSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final MaterialTextView text;

  /**
   * Declared as RecyclerView, so a view of another class under this ID makes bind throw
   * ClassCastException on assignment.
   */
  @NonNull
  public final RecyclerView tutorialContentList;

  private ItemPagerTutorialSurveyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView header, @NonNull MaterialTextView text,
      @NonNull RecyclerView tutorialContentList) {
    this.rootView = rootView;
    this.header = header;
    this.text = text;
    this.tutorialContentList = tutorialContentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerTutorialSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached, with the layout parameters from the layout file
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerTutorialSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added manually, so bind always receives the layout's
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_pager_tutorial_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerTutorialSurveyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, text, tutorialContentList, and the first null breaks out with id naming
    // it. If header and tutorialContentList are both absent, header is reported.
    missingId: {
      id = R.id.header;
      MaterialTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tutorialContentList;
      RecyclerView tutorialContentList = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContentList == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise the cast throws.
      return new ItemPagerTutorialSurveyBinding((LinearLayout) rootView, header, text,
          tutorialContentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

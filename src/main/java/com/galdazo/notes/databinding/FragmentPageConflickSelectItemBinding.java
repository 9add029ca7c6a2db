/*
 * Holds typed references to the views of the fragment_page_conflick_select_item layout, whose root
 * is a FrameLayout, so callers do not repeat findViewById. The inflate overloads inflate the
 * layout, optionally add it to a parent, and hand the root to bind. bind looks up all sixteen
 * child views by id in a fixed order, then either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The public fields form a cloud group
 * and a local group with matching roles (banner, container, date, name, page number, selected
 * image), plus two preview texts and two newer labels.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class FragmentPageConflickSelectItemBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it receives to FrameLayout, so it
   * accepts only a root of that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView leftNewerLabel;

  /**
   * First view of the cloud group, which holds the banner, container, date, name, page number and
   * selected image for the cloud side, all found under noteconflictselect_cloud ids.
   */
  @NonNull
  public final ImageView noteconflictselectCloudBanner;

  @NonNull
  public final LinearLayout noteconflictselectCloudContainer;

  @NonNull
  public final TextView noteconflictselectCloudDate;

  @NonNull
  public final TextView noteconflictselectCloudName;

  @NonNull
  public final TextView noteconflictselectCloudPageNumber;

  @NonNull
  public final ImageView noteconflictselectCloudSelected;

  /**
   * Local-side counterparts of the cloud views above, found under the noteconflictselect_local ids
   * with the same suffixes.
   */
  @NonNull
  public final ImageView noteconflictselectLocalBanner;

  @NonNull
  public final LinearLayout noteconflictselectLocalContainer;

  @NonNull
  public final TextView noteconflictselectLocalDate;

  @NonNull
  public final TextView noteconflictselectLocalName;

  @NonNull
  public final TextView noteconflictselectLocalPageNumber;

  @NonNull
  public final ImageView noteconflictselectLocalSelected;

  /**
   * Preview texts for each side; like every field here they are non-null once bind has returned.
   */
  @NonNull
  public final TextView previewCloud;

  @NonNull
  public final TextView previewLocal;

  @NonNull
  public final TextView rightNewerLabel;

  /**
   * Private so instances come only from bind, which has already rejected any missing view; it only
   * stores the references.
   */
  private FragmentPageConflickSelectItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView leftNewerLabel, @NonNull ImageView noteconflictselectCloudBanner,
      @NonNull LinearLayout noteconflictselectCloudContainer,
      @NonNull TextView noteconflictselectCloudDate, @NonNull TextView noteconflictselectCloudName,
      @NonNull TextView noteconflictselectCloudPageNumber,
      @NonNull ImageView noteconflictselectCloudSelected,
      @NonNull ImageView noteconflictselectLocalBanner,
      @NonNull LinearLayout noteconflictselectLocalContainer,
      @NonNull TextView noteconflictselectLocalDate, @NonNull TextView noteconflictselectLocalName,
      @NonNull TextView noteconflictselectLocalPageNumber,
      @NonNull ImageView noteconflictselectLocalSelected, @NonNull TextView previewCloud,
      @NonNull TextView previewLocal, @NonNull TextView rightNewerLabel) {
    this.rootView = rootView;
    this.leftNewerLabel = leftNewerLabel;
    this.noteconflictselectCloudBanner = noteconflictselectCloudBanner;
    this.noteconflictselectCloudContainer = noteconflictselectCloudContainer;
    this.noteconflictselectCloudDate = noteconflictselectCloudDate;
    this.noteconflictselectCloudName = noteconflictselectCloudName;
    this.noteconflictselectCloudPageNumber = noteconflictselectCloudPageNumber;
    this.noteconflictselectCloudSelected = noteconflictselectCloudSelected;
    this.noteconflictselectLocalBanner = noteconflictselectLocalBanner;
    this.noteconflictselectLocalContainer = noteconflictselectLocalContainer;
    this.noteconflictselectLocalDate = noteconflictselectLocalDate;
    this.noteconflictselectLocalName = noteconflictselectLocalName;
    this.noteconflictselectLocalPageNumber = noteconflictselectLocalPageNumber;
    this.noteconflictselectLocalSelected = noteconflictselectLocalSelected;
    this.previewCloud = previewCloud;
    this.previewLocal = previewLocal;
    this.rightNewerLabel = rightNewerLabel;
  }

  /**
   * Returns the FrameLayout that was passed to bind, the view to place in a hierarchy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * until something adds it.
   */
  @NonNull
  public static FragmentPageConflickSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageConflickSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so that inflate returns the layout root itself and not the
    // parent; a given parent only supplies the root's layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_page_conflick_select_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, and because the lookups search under root, the parent does
    // not affect them.
    return bind(root);
  }

  /**
   * Finds the sixteen required children of rootView and wraps them. It throws instead of returning
   * null, so a layout without one of these ids fails here rather than later at the point of use.
   */
  @NonNull
  public static FragmentPageConflickSelectItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The labelled block lets every failed lookup jump past the constructor call with id still
    // holding the failing id; the block ends in return, so control reaches the code after it only
    // through a break.
    missingId: {
      // Lookups run in this fixed order, from leftNewerLabel to rightNewerLabel, so when several
      // views are missing only the first one in this order is reported.
      id = R.id.leftNewerLabel;
      TextView leftNewerLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftNewerLabel == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_cloud_banner;
      ImageView noteconflictselectCloudBanner = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectCloudBanner == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_cloud_container;
      LinearLayout noteconflictselectCloudContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectCloudContainer == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_cloud_date;
      TextView noteconflictselectCloudDate = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectCloudDate == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_cloud_name;
      TextView noteconflictselectCloudName = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectCloudName == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_cloud_page_number;
      TextView noteconflictselectCloudPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectCloudPageNumber == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_cloud_selected;
      ImageView noteconflictselectCloudSelected = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectCloudSelected == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_local_banner;
      ImageView noteconflictselectLocalBanner = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectLocalBanner == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_local_container;
      LinearLayout noteconflictselectLocalContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectLocalContainer == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_local_date;
      TextView noteconflictselectLocalDate = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectLocalDate == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_local_name;
      TextView noteconflictselectLocalName = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectLocalName == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_local_page_number;
      TextView noteconflictselectLocalPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectLocalPageNumber == null) {
        break missingId;
      }

      id = R.id.noteconflictselect_local_selected;
      ImageView noteconflictselectLocalSelected = ViewBindings.findChildViewById(rootView, id);
      if (noteconflictselectLocalSelected == null) {
        break missingId;
      }

      id = R.id.previewCloud;
      TextView previewCloud = ViewBindings.findChildViewById(rootView, id);
      if (previewCloud == null) {
        break missingId;
      }

      id = R.id.previewLocal;
      TextView previewLocal = ViewBindings.findChildViewById(rootView, id);
      if (previewLocal == null) {
        break missingId;
      }

      id = R.id.rightNewerLabel;
      TextView rightNewerLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightNewerLabel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentPageConflickSelectItemBinding((FrameLayout) rootView, leftNewerLabel,
          noteconflictselectCloudBanner, noteconflictselectCloudContainer,
          noteconflictselectCloudDate, noteconflictselectCloudName,
          noteconflictselectCloudPageNumber, noteconflictselectCloudSelected,
          noteconflictselectLocalBanner, noteconflictselectLocalContainer,
          noteconflictselectLocalDate, noteconflictselectLocalName,
          noteconflictselectLocalPageNumber, noteconflictselectLocalSelected, previewCloud,
          previewLocal, rightNewerLabel);
    }
    // id still holds the id of the failed lookup. getResourceName turns it into the full
    // package:type/entry form, so a missing previewCloud yields a name ending in id/previewCloud.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

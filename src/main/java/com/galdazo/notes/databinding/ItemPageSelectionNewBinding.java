/*
 * Inflates the item_page_selection_new layout and binds its seven required children: three text
 * views, three image views and a color list container. inflate uses the layout inflater with
 * attachToRoot false, optionally adds the root to the parent itself, and then calls bind. bind
 * looks the children up by id in a fixed order; if one is missing it stops at that child and
 * throws NullPointerException with that id's resource name. The root must be a LinearLayout.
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

/**
 * Instances come only from bind, which passes non-null views for every field.
 */
public final class ItemPageSelectionNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageAudioSize;

  @NonNull
  public final LinearLayout pageColorList;

  @NonNull
  public final ImageView pageFavoriteIcon;

  @NonNull
  public final TextView pageId;

  @NonNull
  public final TextView pageLastUsageDate;

  @NonNull
  public final ImageView pageSelectingImg;

  @NonNull
  public final ImageView pageWallpaper;

  private ItemPageSelectionNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageAudioSize, @NonNull LinearLayout pageColorList,
      @NonNull ImageView pageFavoriteIcon, @NonNull TextView pageId,
      @NonNull TextView pageLastUsageDate, @NonNull ImageView pageSelectingImg,
      @NonNull ImageView pageWallpaper) {
    this.rootView = rootView;
    this.pageAudioSize = pageAudioSize;
    this.pageColorList = pageColorList;
    this.pageFavoriteIcon = pageFavoriteIcon;
    this.pageId = pageId;
    this.pageLastUsageDate = pageLastUsageDate;
    this.pageSelectingImg = pageSelectingImg;
    this.pageWallpaper = pageWallpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageSelectionNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageSelectionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and addView
    // does the attaching.
    View root = inflater.inflate(R.layout.item_page_selection_new, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageSelectionNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and the first null result jumps past the return, leaving id set to the
    // missing view's id for the message below.
    missingId: {
      id = R.id.page_audio_size;
      TextView pageAudioSize = ViewBindings.findChildViewById(rootView, id);
      if (pageAudioSize == null) {
        break missingId;
      }

      id = R.id.page_color_list;
      LinearLayout pageColorList = ViewBindings.findChildViewById(rootView, id);
      if (pageColorList == null) {
        break missingId;
      }

      id = R.id.page_favorite_icon;
      ImageView pageFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.page_id;
      TextView pageId = ViewBindings.findChildViewById(rootView, id);
      if (pageId == null) {
        break missingId;
      }

      id = R.id.page_last_usage_date;
      TextView pageLastUsageDate = ViewBindings.findChildViewById(rootView, id);
      if (pageLastUsageDate == null) {
        break missingId;
      }

      id = R.id.page_selecting_img;
      ImageView pageSelectingImg = ViewBindings.findChildViewById(rootView, id);
      if (pageSelectingImg == null) {
        break missingId;
      }

      id = R.id.page_wallpaper;
      ImageView pageWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (pageWallpaper == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException.
      return new ItemPageSelectionNewBinding((LinearLayout) rootView, pageAudioSize, pageColorList,
          pageFavoriteIcon, pageId, pageLastUsageDate, pageSelectingImg, pageWallpaper);
    }
    // Builds the message from the full resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pen-connecting-fail dialog layout, whose root is a MaterialCardView, to its one
 * required button. Inflating detaches first, optionally adds the view to a parent, and then hands
 * the view to bind. bind looks the button up by id and throws NullPointerException with the id's
 * resource name if the button is absent.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.galdazo.notes.R;

public final class FragmentDialogPenConnectingFailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Bound to the id pem_pen_connecting_fail_add_new_btn; a layout without that view makes bind
   * throw.
   */
  @NonNull
  public final MaterialButton pemPenConnectingFailAddNewBtn;

  private FragmentDialogPenConnectingFailBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton pemPenConnectingFailAddNewBtn) {
    this.rootView = rootView;
    this.pemPenConnectingFailAddNewBtn = pemPenConnectingFailAddNewBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPenConnectingFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPenConnectingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated card as the returned view. Attaching is done by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_pen_connecting_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPenConnectingFailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // With a single lookup, the label still serves: a null result leaves id at this one value for
    // the error message.
    missingId: {
      id = R.id.pem_pen_connecting_fail_add_new_btn;
      MaterialButton pemPenConnectingFailAddNewBtn = ViewBindings.findChildViewById(rootView, id);
      if (pemPenConnectingFailAddNewBtn == null) {
        break missingId;
      }

      // Requires the layout root to be a MaterialCardView; otherwise the cast throws
      // ClassCastException.
      return new FragmentDialogPenConnectingFailBinding((MaterialCardView) rootView,
          pemPenConnectingFailAddNewBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

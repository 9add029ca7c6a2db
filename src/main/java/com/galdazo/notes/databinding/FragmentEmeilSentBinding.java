/*
 * Wraps the fragment_emeil_sent layout, a ConstraintLayout root with four child views, in a holder
 * whose final fields give typed access to those views. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up every child by ID and throws a NullPointerException
 * naming the first ID it cannot find. The constructor is private, so bind is the only route to an
 * instance, and an instance exists only when all four views were found.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

/**
 * The fields are assigned once in the constructor, so a binding always points at the tree it was
 * built from; inflating the layout again needs a new binding.
 */
public final class FragmentEmeilSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailsentDesc;

  @NonNull
  public final ImageView emailsentImg;

  @NonNull
  public final MaterialTextView emailsentOpenInbox;

  @NonNull
  public final TextView emailsentTitle;

  private FragmentEmeilSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailsentDesc, @NonNull ImageView emailsentImg,
      @NonNull MaterialTextView emailsentOpenInbox, @NonNull TextView emailsentTitle) {
    this.rootView = rootView;
    this.emailsentDesc = emailsentDesc;
    this.emailsentImg = emailsentImg;
    this.emailsentOpenInbox = emailsentOpenInbox;
    this.emailsentTitle = emailsentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmeilSentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmeilSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching happens
    // through addView below, so calling with attachToParent true and a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_emeil_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmeilSentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.emailsent_desc;
      // The lookup is generic, so a view under this ID with a type other than TextView causes a
      // ClassCastException at this assignment rather than a null result.
      TextView emailsentDesc = ViewBindings.findChildViewById(rootView, id);
      if (emailsentDesc == null) {
        break missingId;
      }

      id = R.id.emailsent_img;
      ImageView emailsentImg = ViewBindings.findChildViewById(rootView, id);
      if (emailsentImg == null) {
        break missingId;
      }

      id = R.id.emailsent_open_inbox;
      MaterialTextView emailsentOpenInbox = ViewBindings.findChildViewById(rootView, id);
      if (emailsentOpenInbox == null) {
        break missingId;
      }

      id = R.id.emailsent_title;
      TextView emailsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailsentTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentEmeilSentBinding((ConstraintLayout) rootView, emailsentDesc, emailsentImg,
          emailsentOpenInbox, emailsentTitle);
    }
    // getResourceName turns the numeric ID back into its resource name for the message. Checks run
    // in the order desc, img, open_inbox, title, so if both img and title are absent only img is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the edit_note_fragment layout, a LinearLayout root with two EditText fields, a tags
 * container and a LinearLayout tag list, to typed fields. inflate creates the tree and calls bind,
 * which checks the four children in a fixed order and throws on the first absent one, so a
 * returned instance always has all four set.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdazo.notes.R;

public final class EditNoteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editnoteDesc;

  @NonNull
  public final EditText editnoteName;

  /**
   * Typed as plain View, so a view of any class with this ID is accepted.
   */
  @NonNull
  public final View editnoteTagsContainer;

  @NonNull
  public final LinearLayout editnoteTagsList;

  private EditNoteFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText editnoteDesc,
      @NonNull EditText editnoteName, @NonNull View editnoteTagsContainer,
      @NonNull LinearLayout editnoteTagsList) {
    this.rootView = rootView;
    this.editnoteDesc = editnoteDesc;
    this.editnoteName = editnoteName;
    this.editnoteTagsContainer = editnoteTagsContainer;
    this.editnoteTagsList = editnoteTagsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters, and attaching is left to
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_note_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNoteFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The description is looked up before the name, so if both are missing the exception names
      // editnote_desc.
      id = R.id.editnote_desc;
      EditText editnoteDesc = ViewBindings.findChildViewById(rootView, id);
      if (editnoteDesc == null) {
        break missingId;
      }

      id = R.id.editnote_name;
      EditText editnoteName = ViewBindings.findChildViewById(rootView, id);
      if (editnoteName == null) {
        break missingId;
      }

      id = R.id.editnote_tags_container;
      // The target type is View, so this lookup can fail only by absence, never by
      // ClassCastException.
      View editnoteTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editnoteTagsContainer == null) {
        break missingId;
      }

      id = R.id.editnote_tags_list;
      LinearLayout editnoteTagsList = ViewBindings.findChildViewById(rootView, id);
      if (editnoteTagsList == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root class is noticed only after every child has been
      // found.
      return new EditNoteFragmentBinding((LinearLayout) rootView, editnoteDesc, editnoteName,
          editnoteTagsContainer, editnoteTagsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

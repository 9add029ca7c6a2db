/*
 * Binds the fragment_backup_audio layout: two buttons, a blank text view, a title, and two
 * checkable include and exclude rows. The inflate overloads inflate the layout and pass its root
 * to bind, and bind can also wrap a view that is already inflated. bind resolves the six required
 * views in a fixed order and constructs the binding only when all are found. Otherwise it throws
 * an exception naming the first missing id.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentBackupAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonBackupAudioCancel;

  @NonNull
  public final MaterialButton buttonBackupAudioProceed;

  @NonNull
  public final TextView fragmentDialogExportLayersTvBlank;

  @NonNull
  public final CheckedTextView textBackupAudioExclude;

  @NonNull
  public final CheckedTextView textBackupAudioInclude;

  @NonNull
  public final MaterialTextView textExportTitle;

  private FragmentBackupAudioBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonBackupAudioCancel,
      @NonNull MaterialButton buttonBackupAudioProceed,
      @NonNull TextView fragmentDialogExportLayersTvBlank,
      @NonNull CheckedTextView textBackupAudioExclude,
      @NonNull CheckedTextView textBackupAudioInclude, @NonNull MaterialTextView textExportTitle) {
    this.rootView = rootView;
    this.buttonBackupAudioCancel = buttonBackupAudioCancel;
    this.buttonBackupAudioProceed = buttonBackupAudioProceed;
    this.fragmentDialogExportLayersTvBlank = fragmentDialogExportLayersTvBlank;
    this.textBackupAudioExclude = textBackupAudioExclude;
    this.textBackupAudioInclude = textBackupAudioInclude;
    this.textExportTitle = textExportTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is returned unattached and the caller places it. When it
    // is true, the root is added to the parent here before binding.
    View root = inflater.inflate(R.layout.fragment_backup_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupAudioBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. Each step writes id before
    // searching, so when a view is null the code after the block still knows which id was sought.
    // Views are checked in the order written, so if several are missing, only the first is
    // reported.
    missingId: {
      id = R.id.button_backup_audio_cancel;
      MaterialButton buttonBackupAudioCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackupAudioCancel == null) {
        break missingId;
      }

      id = R.id.button_backup_audio_proceed;
      MaterialButton buttonBackupAudioProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackupAudioProceed == null) {
        break missingId;
      }

      // Kept under the same field name and id as the layout declares it. The lookup is required
      // like the others, so a layout without this id fails to bind.
      id = R.id.fragment_dialog_export_layers_tv_blank;
      TextView fragmentDialogExportLayersTvBlank = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogExportLayersTvBlank == null) {
        break missingId;
      }

      // Both CheckedTextView rows are resolved one after another. Any handling of their checked
      // state lives outside this binding.
      id = R.id.text_backup_audio_exclude;
      CheckedTextView textBackupAudioExclude = ViewBindings.findChildViewById(rootView, id);
      if (textBackupAudioExclude == null) {
        break missingId;
      }

      id = R.id.text_backup_audio_include;
      CheckedTextView textBackupAudioInclude = ViewBindings.findChildViewById(rootView, id);
      if (textBackupAudioInclude == null) {
        break missingId;
      }

      id = R.id.textExportTitle;
      MaterialTextView textExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (textExportTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, because getRoot exposes it with that type.
      return new FragmentBackupAudioBinding((LinearLayout) rootView, buttonBackupAudioCancel,
          buttonBackupAudioProceed, fragmentDialogExportLayersTvBlank, textBackupAudioExclude,
          textBackupAudioInclude, textExportTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

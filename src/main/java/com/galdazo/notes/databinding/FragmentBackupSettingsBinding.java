/*
 * Binds the fragment_backup_settings layout, whose FrameLayout root holds a button list, cancel
 * and proceed buttons, a custom ExportTypeBtn, two headers, and a progress panel with its own text
 * and two progress widgets. Callers inflate through either inflate overload, which passes the new
 * root to bind, or call bind on an existing view. bind resolves all eleven child views in
 * declaration order and builds the instance only if every one exists. Otherwise it throws an
 * exception naming the first id it could not find.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.ui.note.export.ExportTypeBtn;

public final class FragmentBackupSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Container for the backup option buttons. bind requires it to be present.
   */
  @NonNull
  public final LinearLayout backupBtnList;

  @NonNull
  public final MaterialButton backupButtonCancel;

  @NonNull
  public final MaterialButton backupButtonProceed;

  /**
   * A plain ProgressBar, distinct from the CircularProgressIndicator below. Both are required, so
   * the layout must declare both ids.
   */
  @NonNull
  public final ProgressBar backupPg;

  @NonNull
  public final CircularProgressIndicator backupProgressBar;

  /**
   * Container for the progress widgets and the progress text. It is typed as ConstraintLayout, so
   * the layout view with this id must be one.
   */
  @NonNull
  public final ConstraintLayout backupProgressPanel;

  @NonNull
  public final MaterialTextView backupProgressText;

  @NonNull
  public final MaterialTextView backupToolbarHeader;

  /**
   * Custom view type from the export package. The lookup casts to it, so a view of another class
   * under this id throws ClassCastException in bind.
   */
  @NonNull
  public final ExportTypeBtn buttonBackup;

  @NonNull
  public final MaterialTextView importDoneHeader;

  /**
   * The field is typed ConstraintLayout despite its name. bind expects that class for the view
   * with this id.
   */
  @NonNull
  public final ConstraintLayout linearLayout6;

  private FragmentBackupSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backupBtnList, @NonNull MaterialButton backupButtonCancel,
      @NonNull MaterialButton backupButtonProceed, @NonNull ProgressBar backupPg,
      @NonNull CircularProgressIndicator backupProgressBar,
      @NonNull ConstraintLayout backupProgressPanel, @NonNull MaterialTextView backupProgressText,
      @NonNull MaterialTextView backupToolbarHeader, @NonNull ExportTypeBtn buttonBackup,
      @NonNull MaterialTextView importDoneHeader, @NonNull ConstraintLayout linearLayout6) {
    this.rootView = rootView;
    this.backupBtnList = backupBtnList;
    this.backupButtonCancel = backupButtonCancel;
    this.backupButtonProceed = backupButtonProceed;
    this.backupPg = backupPg;
    this.backupProgressBar = backupProgressBar;
    this.backupProgressPanel = backupProgressPanel;
    this.backupProgressText = backupProgressText;
    this.backupToolbarHeader = backupToolbarHeader;
    this.buttonBackup = buttonBackup;
    this.importDoneHeader = importDoneHeader;
    this.linearLayout6 = linearLayout6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false yields this layout's FrameLayout root. The optional
    // addView attaches it, so bind always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_backup_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup. A null result breaks out of the labeled block,
    // and the code after the block reports that recorded id. For example, if backup_pg is absent,
    // the eight views after it are never searched, and the message names backup_pg.
    missingId: {
      id = R.id.backup_btn_list;
      LinearLayout backupBtnList = ViewBindings.findChildViewById(rootView, id);
      if (backupBtnList == null) {
        break missingId;
      }

      id = R.id.backup_button_cancel;
      MaterialButton backupButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (backupButtonCancel == null) {
        break missingId;
      }

      id = R.id.backup_button_proceed;
      MaterialButton backupButtonProceed = ViewBindings.findChildViewById(rootView, id);
      if (backupButtonProceed == null) {
        break missingId;
      }

      id = R.id.backup_pg;
      ProgressBar backupPg = ViewBindings.findChildViewById(rootView, id);
      if (backupPg == null) {
        break missingId;
      }

      id = R.id.backup_progress_bar;
      CircularProgressIndicator backupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (backupProgressBar == null) {
        break missingId;
      }

      id = R.id.backup_progress_panel;
      ConstraintLayout backupProgressPanel = ViewBindings.findChildViewById(rootView, id);
      if (backupProgressPanel == null) {
        break missingId;
      }

      id = R.id.backup_progress_text;
      MaterialTextView backupProgressText = ViewBindings.findChildViewById(rootView, id);
      if (backupProgressText == null) {
        break missingId;
      }

      id = R.id.backupToolbarHeader;
      MaterialTextView backupToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (backupToolbarHeader == null) {
        break missingId;
      }

      // findChildViewById returns whatever view carries the id. The assignment casts it to
      // ExportTypeBtn, so a type mismatch fails here instead of later in the caller.
      id = R.id.button_backup;
      ExportTypeBtn buttonBackup = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackup == null) {
        break missingId;
      }

      id = R.id.importDoneHeader;
      MaterialTextView importDoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (importDoneHeader == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast to FrameLayout matches the
      // type returned by getRoot.
      return new FragmentBackupSettingsBinding((FrameLayout) rootView, backupBtnList,
          backupButtonCancel, backupButtonProceed, backupPg, backupProgressBar, backupProgressPanel,
          backupProgressText, backupToolbarHeader, buttonBackup, importDoneHeader, linearLayout6);
    }
    // Resource names come from the root view's Resources, which turns the failing numeric id into
    // a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

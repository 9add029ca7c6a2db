/*
 * Binds the fragment_about layout, a ScrollView root with two LinearLayout sections, a row of
 * MaterialTextView entries and one Switch, to public typed fields. inflate creates the tree from
 * the layout and passes it to bind, and bind also works on any tree built from the same layout.
 * bind checks seventeen children one after another and throws on the first one missing, so a
 * returned instance has every field non-null. All fields are final and set once in the private
 * constructor, so the binding never changes which views it refers to.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout feedbackSection;

  @NonNull
  public final LinearLayout settingsContent;

  @NonNull
  public final MaterialTextView textAboutSupport;

  @NonNull
  public final MaterialTextView textAboutVersion;

  @NonNull
  public final MaterialTextView textContactUs;

  @NonNull
  public final MaterialTextView textRateApp;

  @NonNull
  public final MaterialTextView textSuggestion;

  @NonNull
  public final MaterialTextView textSuggestionLogout;

  /**
   * The only field typed as Switch; a view of another class with this ID makes bind throw
   * ClassCastException at its lookup.
   */
  @NonNull
  public final Switch tutorialAll;

  @NonNull
  public final MaterialTextView tutorialDrawEdit;

  @NonNull
  public final MaterialTextView tutorialExport;

  @NonNull
  public final MaterialTextView tutorialNoteMain;

  @NonNull
  public final MaterialTextView tutorialNoteManage;

  @NonNull
  public final MaterialTextView tutorialNoteWrite;

  @NonNull
  public final MaterialTextView tutorialSmartPlanner;

  @NonNull
  public final MaterialTextView tutorialSurvey;

  @NonNull
  public final MaterialTextView tutorialTranscript;

  /**
   * Parameters follow the order of the lookups in bind, which passes them by position. Most are
   * MaterialTextView, so reordering one list without the other would still compile but would swap
   * views.
   */
  private FragmentAboutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout feedbackSection, @NonNull LinearLayout settingsContent,
      @NonNull MaterialTextView textAboutSupport, @NonNull MaterialTextView textAboutVersion,
      @NonNull MaterialTextView textContactUs, @NonNull MaterialTextView textRateApp,
      @NonNull MaterialTextView textSuggestion, @NonNull MaterialTextView textSuggestionLogout,
      @NonNull Switch tutorialAll, @NonNull MaterialTextView tutorialDrawEdit,
      @NonNull MaterialTextView tutorialExport, @NonNull MaterialTextView tutorialNoteMain,
      @NonNull MaterialTextView tutorialNoteManage, @NonNull MaterialTextView tutorialNoteWrite,
      @NonNull MaterialTextView tutorialSmartPlanner, @NonNull MaterialTextView tutorialSurvey,
      @NonNull MaterialTextView tutorialTranscript) {
    this.rootView = rootView;
    this.feedbackSection = feedbackSection;
    this.settingsContent = settingsContent;
    this.textAboutSupport = textAboutSupport;
    this.textAboutVersion = textAboutVersion;
    this.textContactUs = textContactUs;
    this.textRateApp = textRateApp;
    this.textSuggestion = textSuggestion;
    this.textSuggestionLogout = textSuggestionLogout;
    this.tutorialAll = tutorialAll;
    this.tutorialDrawEdit = tutorialDrawEdit;
    this.tutorialExport = tutorialExport;
    this.tutorialNoteMain = tutorialNoteMain;
    this.tutorialNoteManage = tutorialNoteManage;
    this.tutorialNoteWrite = tutorialNoteWrite;
    this.tutorialSmartPlanner = tutorialSmartPlanner;
    this.tutorialSurvey = tutorialSurvey;
    this.tutorialTranscript = tutorialTranscript;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters for the root and no attaching, which suits callers that
    // add the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the addView below does the attaching and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block with id left at the ID that was not found, so
    // the return at the end is reached only when all seventeen lookups succeed.
    missingId: {
      // Searched first, so if this section is missing no other lookup runs and this is the ID
      // reported.
      id = R.id.feedbackSection;
      LinearLayout feedbackSection = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSection == null) {
        break missingId;
      }

      id = R.id.settings_content;
      LinearLayout settingsContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsContent == null) {
        break missingId;
      }

      id = R.id.textAboutSupport;
      MaterialTextView textAboutSupport = ViewBindings.findChildViewById(rootView, id);
      if (textAboutSupport == null) {
        break missingId;
      }

      id = R.id.textAboutVersion;
      MaterialTextView textAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAboutVersion == null) {
        break missingId;
      }

      id = R.id.textContactUs;
      MaterialTextView textContactUs = ViewBindings.findChildViewById(rootView, id);
      if (textContactUs == null) {
        break missingId;
      }

      id = R.id.textRateApp;
      MaterialTextView textRateApp = ViewBindings.findChildViewById(rootView, id);
      if (textRateApp == null) {
        break missingId;
      }

      id = R.id.textSuggestion;
      MaterialTextView textSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (textSuggestion == null) {
        break missingId;
      }

      id = R.id.textSuggestionLogout;
      MaterialTextView textSuggestionLogout = ViewBindings.findChildViewById(rootView, id);
      if (textSuggestionLogout == null) {
        break missingId;
      }

      id = R.id.tutorialAll;
      // The generic result is cast to Switch on assignment, so a view of another class with this
      // ID throws ClassCastException rather than the missing-ID error.
      Switch tutorialAll = ViewBindings.findChildViewById(rootView, id);
      if (tutorialAll == null) {
        break missingId;
      }

      id = R.id.tutorialDrawEdit;
      MaterialTextView tutorialDrawEdit = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDrawEdit == null) {
        break missingId;
      }

      id = R.id.tutorialExport;
      MaterialTextView tutorialExport = ViewBindings.findChildViewById(rootView, id);
      if (tutorialExport == null) {
        break missingId;
      }

      id = R.id.tutorialNoteMain;
      MaterialTextView tutorialNoteMain = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNoteMain == null) {
        break missingId;
      }

      id = R.id.tutorialNoteManage;
      MaterialTextView tutorialNoteManage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNoteManage == null) {
        break missingId;
      }

      id = R.id.tutorialNoteWrite;
      MaterialTextView tutorialNoteWrite = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNoteWrite == null) {
        break missingId;
      }

      id = R.id.tutorialSmartPlanner;
      MaterialTextView tutorialSmartPlanner = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSmartPlanner == null) {
        break missingId;
      }

      id = R.id.tutorialSurvey;
      MaterialTextView tutorialSurvey = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSurvey == null) {
        break missingId;
      }

      id = R.id.tutorialTranscript;
      // Last lookup, so a missing tutorialTranscript is reported only after the sixteen views
      // before it have been found.
      MaterialTextView tutorialTranscript = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTranscript == null) {
        break missingId;
      }

      // The ScrollView cast of the root runs only here, so a wrong root class is noticed after all
      // children resolve.
      return new FragmentAboutBinding((ScrollView) rootView, feedbackSection, settingsContent,
          textAboutSupport, textAboutVersion, textContactUs, textRateApp, textSuggestion,
          textSuggestionLogout, tutorialAll, tutorialDrawEdit, tutorialExport, tutorialNoteMain,
          tutorialNoteManage, tutorialNoteWrite, tutorialSmartPlanner, tutorialSurvey,
          tutorialTranscript);
    }
    // For example, if every view before tutorialExport is found and tutorialExport is absent, id
    // is R.id.tutorialExport here, and the message is the fixed prefix followed by that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

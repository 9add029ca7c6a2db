/*
 * Builds the about and support screen: it shows a version label, checks the Play Store for an
 * update, opens support, rating and suggestion pages, sends feedback mail with a log attached, and
 * starts tutorial screens. onViewCreated sets up every listener and then asks the view model to
 * load pen data. getPens and getNotes read that view model state later, when ReportUtil builds the
 * mail body. Two result launchers refresh parts of the UI from stored preferences when their
 * activities return. checkForUpdate runs asynchronously and may later rewrite the version label
 * set in onViewCreated.
 */
package com.galdazo.notes.ui.tutorial

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.text.color
import com.example.log_sender.LogSender
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.databinding.FragmentAboutBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.menu.account.signup.PrivacyDialog
import com.galdazo.notes.ui.suggestion.SuggestionActivity
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.ReportUtil
import com.galdazo.notes.util.StringPref
import com.galdazo.notes.util.UiUtils
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showAlertDialog
import meldeto.FlavorController
import kr.neolab.sdk.metadata.MetadataCtrl
import msk.note.sdk.NewPenManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutFragment : BaseViewBindingFragment<FragmentAboutBinding>() {
    /**
     * Counts calls to incrementUpdateCount; startUpdate runs only when the count reaches exactly
     * 6.
     */
    private var countForUpdate = 0
    private val viewModel: AboutViewModel by viewModel()

    val newPenManager: NewPenManager by inject()
    /**
     * Falls back to a fixed string when no pen is current, so getData always receives a non-null
     * address.
     */
    val penAddress: String get() = newPenManager.getCurrentPenAddress() ?: "0000000"

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAboutBinding {
        return FragmentAboutBinding.inflate(inflater, container, false)
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches the started state. On return, it re-reads the preference instead of
     * trusting the switch's old state.
     */
    private val codeTutorialLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val prefTutorialAll by BooleanPref(requireContext())
        binding.tutorialAll.isChecked = !prefTutorialAll
    }

    /**
     * After SuggestionActivity returns, the logout link is shown only if the stored user string is
     * non-empty; both null and "" hide it.
     */
    private val codeFeedbackLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val cannyUserPef by StringPref(requireContext())
        binding.textSuggestionLogout.setVisibleOrGone(!TextUtils.isEmpty(cannyUserPef))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            textAboutVersion.text =
                "${getString(R.string.LS_MenuSupport_Cell_About_text1)} 1.8.8"
            // The Play Store query completes later, so the plain label set above can be replaced
            // by startUpdate afterwards.
            checkForUpdate()
            // The whole feedback section is hidden when FlavorController.isGoogleAvailable is
            // false.
            feedbackSection.visibility = if (FlavorController.isGoogleAvailable) View.VISIBLE else View.GONE
            textAboutSupport.setOnClickListener { openSupportTab() }
            textRateApp.setOnClickListener { RateFunc.openRateTab(requireActivity(), false) }
            textSuggestion.setOnClickListener { openSuggestionsTab() }
            textContactUs.setOnClickListener { sendMail() }
            // A long press sends the same recipient and body as a tap, but with a different
            // subject, and passes the intent to LogSender.shareFile instead of sendMail.
            textContactUs.setOnLongClickListener {
                with(Intent()) {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("notesapp@mail.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "Galdazo Notes Report")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        ReportUtil.getEmailBody(requireContext(), :: getPens, :: getNotes)
                    )
                    LogSender.shareFile(requireActivity(), "com.galdazo.notes.fileprovider", this)
                }
                // Returning true consumes the long press, so the tap handler does not run when
                // the finger lifts.
                return@setOnLongClickListener true
            }

            // Declared as a delegated var so that assigning null in the dialog below writes
            // through to the stored preference.
            var cannyUserPef by StringPref(requireContext())
            textSuggestionLogout.setVisibleOrGone(
                !TextUtils.isEmpty(cannyUserPef)
            )
            textSuggestionLogout.setOnClickListener {
                // The slot named ok carries the cancel label and does nothing. The slot named
                // cancel carries the OK label and performs the logout.
                requireActivity().showAlertDialog(
                    R.style.alertStyle,
                    getString(R.string.LS_Alerts_MenuSupport_logOutFeedbackTitle),
                    getString(R.string.LS_Alerts_MenuSupport_logOutFeedbackDescriptionText),
                    ok = getString(R.string.LS_Wizard_ButtonText_cancel) to { },
                    cancel = getString(R.string.LS_Alerts_Action_ok) to {
                        cannyUserPef = null
                        // Google Drive is signed out only when auto upload to Drive is off, so an
                        // active auto upload keeps its sign-in.
                        if (!CloudProviderManager.isAutoUpload(CloudType.GOOGLE_DRIVE)) {
                            CloudProviderManager.getProvider(CloudType.GOOGLE_DRIVE)?.signOut {} // Turn off google on logout
                        }
                        // Reading the cleared preference again yields empty, which hides the
                        // logout link.
                        textSuggestionLogout.setVisibleOrGone(
                            !TextUtils.isEmpty(cannyUserPef)
                        )
                    }
                )
            }

            // The stored flag is the inverse of the switch: a stored true shows the switch off,
            // and checking the switch stores false.
            var prefTutorialAll by BooleanPref(requireContext())
            binding.tutorialAll.isChecked = !prefTutorialAll
            binding.tutorialAll.setOnCheckedChangeListener { _, isChecked ->
                prefTutorialAll = !isChecked
            }

            binding.tutorialSurvey.setOnClickListener {
                requireActivity().startActivity(Intent(requireContext(), TutorialSurveyActivity::class.java))
            }

            binding.tutorialNoteMain.setOnClickListener {
                showTutorial("main")
            }
            binding.tutorialNoteManage.setOnClickListener {
                showTutorial("note")
            }
            binding.tutorialNoteWrite.setOnClickListener {
                showTutorial("page")
            }
            binding.tutorialDrawEdit.setOnClickListener {
                showTutorial("draw_edit")
            }
            binding.tutorialTranscript.setOnClickListener {
                showTutorial("transcript")
            }
            binding.tutorialSmartPlanner.setOnClickListener {
                showTutorial("planner")
            }
            binding.tutorialExport.setOnClickListener {
                showTutorial("export")
            }
        }

        // Loads the state that getPens and getNotes read when a mail body is built.
        viewModel.getData(penAddress)
    }

    /**
     * Goes through the launcher rather than startActivity, so the tutorial switch is resynced from
     * the preference when TutorialActivity finishes.
     */
    private fun showTutorial(tutorialId: String) {
        codeTutorialLauncher.launch(
            Intent(requireContext(), TutorialActivity::class.java)
                .putExtra("tutorial_id", tutorialId)
        )
    }

    private fun checkForUpdate() {
        // Only a success listener is attached, so a failed query leaves the label unchanged. The
        // update itself is never started here; an available immediate update only changes the
        // label and makes it clickable.
        val appUpdateInfoTask = AppUpdateManagerFactory.create(requireContext()).appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                startUpdate()
            }
        }
    }

    private fun startUpdate() {
        // The label is rebuilt as the text resource, a space, the version, and then the disclosure
        // text in orange.
        binding.textAboutVersion.text = SpannableStringBuilder()
            .append(getString(R.string.LS_MenuSupport_Cell_About_text1))
            .append(" ")
            .append("1.8.8")
            .color(requireContext().getColor(R.color.text_orange)) {
                append(getString(R.string.LS_MenuSupport_Cell_Disclosure_text1))
            }

        binding.textAboutVersion.setOnClickListener {
            try {
                // Tries the market: scheme first. If no app handles it, ActivityNotFoundException
                // is caught and the https store page is opened instead.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.galdazo.notes")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.galdazo.notes")
                    )
                )
            }
        }
    }

    private fun incrementUpdateCount() {
        countForUpdate++
        if (countForUpdate == 6) {
            startUpdate()
        }
    }

    private fun openSupportTab() {
        // When custom tabs are not supported, the same support URL is shown inside a PrivacyDialog
        // instead.
        if (UiUtils.isSupportCustomTab(requireContext())) {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setStartAnimations(
                    requireContext(),
                    R.anim.nav_default_enter_anim,
                    R.anim.nav_default_exit_anim
                )
                .setExitAnimations(
                    requireContext(),
                    R.anim.nav_default_pop_enter_anim,
                    R.anim.nav_default_pop_exit_anim
                )
                .build()

            customTabsIntent.launchUrl(requireContext(), Uri.parse("https://store.example/rto/support"))
        } else {
            PrivacyDialog.newInstance("https://store.example/rto/support").show(childFragmentManager, "SimpleDialog")
        }
    }

    private fun openSuggestionsTab() {
        codeFeedbackLauncher.launch(
            Intent(requireContext(), SuggestionActivity::class.java)
        )
    }


    private fun sendMail() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("notesapp@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Galdazo Notes Feedback")
        intent.putExtra(Intent.EXTRA_TEXT, ReportUtil.getEmailBody(requireContext(), :: getPens, :: getNotes))
        // LogSender adds the log file to the intent through the app's file provider authority
        // before the intent is resolved.
        LogSender.attachLogFileToIntent(
            requireActivity(),
            "com.galdazo.notes.fileprovider",
            intent
        )

        // If an activity resolves, the intent is started directly. Otherwise any package
        // restriction is cleared and a chooser is shown. Both paths use context?, so nothing
        // starts if the fragment is detached.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            context?.startActivity(intent)
        } else {
            intent.setPackage(null)
            context?.startActivity(Intent.createChooser(intent, "Send E-mail"))
        }
    }

    /**
     * Passed to ReportUtil as a function reference, so it reads the label at the moment the mail
     * body is built.
     */
    internal fun getPens(): String {
        return viewModel.pensListLabel
    }

    internal fun getNotes(): String {
        val metadata = MetadataCtrl.getInstance()
        // With no notes, the result is just "<br/>". Each note adds "title (noteType)<br/>"; for
        // example, type 601 with no known title gives "Virtual (601)<br/>".
        var str = StringBuilder("<br/>")
        for (note_info in viewModel.notes) {
            var title: String? = metadata.getTitle(note_info.noteType)
            // MetadataCtrl returns null for types it has no title for, so "Virtual" keeps every
            // line labelled.
            if (title == null) {
                title = "Virtual"
            }
            str.append(title).append(" (").append(note_info.noteType).append(")<br/>")
        }
        return str.toString()
    }
}

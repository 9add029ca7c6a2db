/*
 * Lets the user configure a backup of notes to a cloud drive, start it and follow its progress.
 * onCreateView inflates the layout once and keeps it, onViewCreated wires the cancel and proceed
 * buttons, sets up the backup button, and subscribes to the BackupViewModel progress data. The
 * button's selector callbacks copy their state into the activity-scoped ExportViewModel before
 * navigating, so the selection screens can read it and report back. Proceed picks a cloud type
 * from the chosen format, signs in through AccountSettingsActivity if needed, and then startBackup
 * runs the backup and shows a toast with the result.
 */
package com.galdazo.notes.ui.note.backup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.log_sender.Logger
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.ui.note.export.ExportFile
import com.galdazo.notes.ui.note.export.ExportFormat
import com.galdazo.notes.ui.note.export.ExportLayer
import com.galdazo.notes.ui.note.export.ExportType
import com.galdazo.notes.ui.note.export.ExportTypeBtn
import com.galdazo.notes.ui.note.export.ExportViewModel
import com.galdazo.notes.ui.note.export.NoteType
import com.galdazo.notes.ui.settings.AccountSettingsActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class BackupSettingsFragment : Fragment() {

    private val mBackupViewModel: BackupViewModel by activityViewModel()
    private val mExportViewModel: ExportViewModel by activityViewModel()
    /**
     * Cached root view. onCreateView inflates only while this is null, so returning from a
     * selection screen reuses the same views and the button's choices.
     */
    private var binder: View? = null
    /**
     * Makes initButtonView run once per fragment instance. Without it, each return to the reused
     * view would reset the button to its defaults.
     */
    private var isButtonSettled = false

    /**
     * These lazy lookups resolve against the first view they see. They stay valid because the root
     * view is inflated only once per instance.
     */
    private val backupButton: ExportTypeBtn by lazy {
        requireView().findViewById<ExportTypeBtn>(R.id.button_backup)
    }

    private val progressBar: CircularProgressIndicator by lazy {
        requireView().findViewById(R.id.backup_progress_bar)
    }

    private val progressText: TextView by lazy {
        requireView().findViewById(R.id.backup_progress_text)
    }

    /**
     * An argsNoteId of 0 means no single note: note types become selectable, and the 0 is still
     * passed on to backupNote.
     */
    private val args: BackupSettingsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binder == null) {
            binder = inflater.inflate(R.layout.fragment_backup_settings, container, false)
        }
        return binder!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.backup_button_cancel).setOnClickListener {
            requireActivity().finish()
        }

        view.findViewById<View>(R.id.backup_button_proceed).setOnClickListener {
            initBackup()
        }

        initButtonView()
        initObservers()
    }

    private fun initButtonView() {
        if (isButtonSettled) return
        isButtonSettled = true
        backupButton.isChecked = true

        // Note types can only be chosen when no single note is given
        val defaultType = ExportType(
            ExportFile.DRIVE,
            getString(R.string.LS_ExportDataModule_MainCellTitle_drive),
            getString(R.string.LS_Export_type_pptx_desc),
            arrayListOf(ExportLayer.AUDIO),
            ExportFormat.defaultList,
            R.drawable.ic_outline_cloud_upload_24,
            if (args.argsNoteId == 0) NoteType.entries else null
        )

        backupButton.apply {
            type = defaultType
            // The current type is published to the shared ExportViewModel so the export screens
            // see the same type as this button.
            mExportViewModel.currentExportType = type
            // Each selector hands the button's current choice, the full option list and the
            // button's own select callback to ExportViewModel, then navigates. The next screen
            // reads these and reports the choice back through the callback. With no layer chosen
            // yet, the current layers default to [AUDIO].
            toSelectLayers = { nextClick ->
                mExportViewModel.apply {
                    currentLayers = backupButton.currentLayers ?: arrayListOf(ExportLayer.AUDIO)
                    fullLayers = nextClick
                    onLayersSelect = backupButton.onLayersSelect
                }
                findNavController().navigate(R.id.action_backupSettingsFragment_to_exportBackupAudioFragment)
            }
            toSelectFormats = { formatList ->
                mExportViewModel.apply {
                    currentFormat = backupButton.currentFormat ?: ExportFormat.default
                    fullFormats = formatList
                    onFormatSelect = backupButton.onFormatSelect
                }
                findNavController().navigate(
                    R.id.action_backupSettingsFragment_to_exportFormatFragment,
                    bundleOf("arg_file_export" to defaultType.file.ordinal)
                )
            }

            // With no note types chosen yet, all NoteType entries count as selected.
            toSelectNotesType = {next ->
                mExportViewModel.apply {
                    currentNoteTypes = backupButton.currentNotesType ?: NoteType.entries
                    fullNoteTypes = next
                    onNoteTypesSelect = backupButton.onNoteTypeSelect
                }
                findNavController().navigate(R.id.action_backupSettingsFragment_to_ExportNoteTypesFragment)
            }
        }
    }

    /**
     * This is registered as a property initializer, so registration happens during construction,
     * before the fragment starts, as the Activity Result API requires. On RESULT_OK it logs the
     * connection and starts the backup. On any other code it logs the extras text as the error,
     * but only for the GOOGLE_DRIVE or ONE_DRIVE formats.
     */
    private val accountSettingsActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (backupButton.currentFormat == ExportFormat.GOOGLE_DRIVE) Logger.backupConnectedGoogle()
                else Logger.backupConnectedOD()
                startBackup()
            } else {
                val error: String =
                    result.data?.extras.toString()
                if (backupButton.currentFormat == ExportFormat.GOOGLE_DRIVE) Logger.backupConnectedGoogleError(
                        error
                    )
                else if(backupButton.currentFormat == ExportFormat.ONE_DRIVE) Logger.backupConnectedODError(error)
            }
        }

    private fun initBackup() {

        // Any format other than ONE_DRIVE, including null, maps to GOOGLE_DRIVE.
        val cloudType: CloudType = if (backupButton.currentFormat == ExportFormat.ONE_DRIVE)
            CloudType.ONE_DRIVE
        else
            CloudType.GOOGLE_DRIVE

        if (cloudType == CloudType.GOOGLE_DRIVE) Logger.backupConnectingGoogle()
        else Logger.backupConnectingOD()

        // When the user is not signed in, the backup continues only from the launcher callback
        // after a successful sign-in.
        if (!CloudProviderManager.isSignedIn(cloudType)) {
            accountSettingsActivityLauncher.launch(
                Intent(requireContext(), AccountSettingsActivity::class.java)
                    .putExtra("extra_param_cloud_type", cloudType)
                    .putExtra("extra_param_main_login", true)
            )
        } else {
            if (cloudType == CloudType.GOOGLE_DRIVE) Logger.backupConnectedGoogle()
            else Logger.backupConnectedOD()
            startBackup()
        }
    }

    private fun startBackup() {

        view?.findViewById<View>(R.id.backup_progress_panel)?.visibility = View.VISIBLE

        // The cloud type is computed again here because this method is also reached from the
        // launcher callback, which has no cloudType at hand.
        val cloudType: CloudType = if (backupButton.currentFormat == ExportFormat.ONE_DRIVE)
            CloudType.ONE_DRIVE
        else
            CloudType.GOOGLE_DRIVE

        // Null note types become an empty list. Audio is included only when the chosen layers
        // contain AUDIO, so null layers give false.
        val backupStatus = mBackupViewModel.backupNote(
            args.argsNoteId,
            backupButton.currentNotesType ?: arrayListOf(),
            cloudType,
            backupButton.currentLayers?.contains(ExportLayer.AUDIO) ?: false
        )

        // A null value means the backup is still running. false shows the try-again text and true
        // the success text; both hide the progress panel first.
        backupStatus.observe(viewLifecycleOwner) {
            if (it != null) {
                view?.findViewById<View>(R.id.backup_progress_panel)?.visibility = View.GONE
                Toast.makeText(
                    context,
                    getString(if (!it) R.string.LS_Alerts_PenSettings_Firmware_tryAgain else R.string.LS_Export_Drive_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Builds text such as: label "name" (3/10), where 3 is the file's progress and 10 is
     * backupFileSize. The panel hides once the status is DONE.
     */
    private val backupNoteObserver = Observer<ProgressStatusFile> { progressFile ->
        Timber.d("progressFile$progressFile")
        if (progressFile != null) {
            val progressTextValue = getString(R.string.LS_Export_progress) +
                    " " + "\"${progressFile.name}\"" + " " + "(${progressFile.progress}/${mBackupViewModel.backupFileSize})"

            progressText.text = progressTextValue

            if (progressFile.status == Status.DONE) {
                view?.findViewById<View>(R.id.backup_progress_panel)?.visibility = View.GONE
            }
        }
    }

    private fun initObservers() {
        mBackupViewModel.progressStatusFile.observe(
            viewLifecycleOwner, backupNoteObserver
        )
        // Each emitted value is copied straight to the indicator's progress.
        mBackupViewModel.progressValue.observe(viewLifecycleOwner) {
            progressBar.progress = it
        }
    }

}

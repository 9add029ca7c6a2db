/*
 * Runs a two-step import: restoring the given files through the activity-scoped view model, then
 * optionally transcribing note pages. On first resume it wires LiveData observers for the message,
 * the progress bar and the process status, then starts restore on an IO coroutine. When restore
 * returns, the external action button is cleared and a dialog offers transcription. Accepting
 * opens the language screen, and its result starts transcription with a swapped progress observer.
 * Declining, or transcription ending, posts DONE, which the status observer forwards to
 * onProcessStatus; setActionView must run before onResume, since the lateinit button reference is
 * read in startRestore.
 */
package com.galdazo.notes.ui.import_

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.example.log_sender.Logger
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.galdazo.notes.R
import com.galdazo.notes.cloud.NFile
import com.galdazo.notes.databinding.ItemPagerImportProgressBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.note.transcabation.lang.MyScriptLangActivity
import com.galdazo.notes.util.showConfirmDialog
import com.galdazo.notes.util.showErrorDialog
import meldeto.FlavorController
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class ImportPagerProgressFragment(
    private val filesToTransfer: ArrayList<NFile>,
    private val onProcessStatus: (Int) -> Unit,
) : BaseViewBindingFragment<ItemPagerImportProgressBinding>() {
    /**
     * Keeps the setup in onResume to one run per fragment instance, so later resumes don't
     * register observers twice or restart the restore.
     */
    private var isStarted = false
    private val viewModel by activityViewModel<ImportNoteViewModel>()
    /**
     * Held weakly so the fragment doesn't keep the button alive; every use goes through get()?.,
     * so a collected button just skips the update.
     */
    lateinit var weakActionButton: WeakReference<MaterialButton>

    /**
     * Registered as a property initializer, during construction, as the Activity Result API
     * requires; the callback ignores the result code, so any return from the language screen
     * starts transcription.
     */
    private val myScriptLangActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            startTranscribe()
        }

    fun setActionView(importBtnNoShow: MaterialButton) {
        weakActionButton = WeakReference(importBtnNoShow)
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ItemPagerImportProgressBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        if (!isStarted) {
            isStarted = true
            Timber.d("progressFile onResume Start")
            viewModel.initFilesToRestore(filesToTransfer)

            // Bound to viewLifecycleOwner, so these observers are dropped automatically when the
            // fragment's view is destroyed.
            viewModel.progressFile.observe(viewLifecycleOwner, importNoteObserver)

            viewModel.progressValue.observe(viewLifecycleOwner) { value ->
                binding.importProgressProgress.progress = value
            }

            viewModel.processStatus.observe(viewLifecycleOwner) {
                // Only DONE is forwarded to the caller; any other status value is ignored here.
                if (it == ProcessStatus.DONE.ordinal) {
                    onProcessStatus.invoke(ProcessStatus.DONE.ordinal)
                }
            }

            startRestore()
            // The user property stays "pending" until the restore coroutine overwrites it with
            // migrationValue.
            if (FlavorController.isGoogleAvailable) {
                FirebaseAnalytics
                    .getInstance(requireContext())
                    .setUserProperty("migration", "pending")
            }
        }
    }

    fun startRestore() {
        weakActionButton.get()?.text = getString(R.string.Migration_Wizard_stop_transferring)
        weakActionButton.get()?.setOnClickListener(stopTransferClickListener)

        // Each call builds a new scope tied to nothing, so leaving the screen doesn't cancel it;
        // any throw inside goes to exceptionHandler, whose retry dialog calls startRestore again.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            Logger.migrationAccessingLocalArchive()
            viewModel.startRestore()
            Logger.migrationAccessedLocalArchive()
            if (FlavorController.isGoogleAvailable) {
                FirebaseAnalytics
                    .getInstance(requireContext())
                    .setUserProperty("migration", migrationValue)
            }

            // requireContext throws if the fragment has been detached by now; that exception also
            // ends up in exceptionHandler.
            val logContext = requireContext()
            viewModel.logs(logContext)
            // Views may only be touched on the main thread, so the button reset and the dialog
            // switch back to Main.
            withContext(Dispatchers.Main) {
                weakActionButton.get()?.text = ""
                weakActionButton.get()?.setOnClickListener(null)
                showTranscriptionDialog()
            }
        }
    }

    fun showTranscriptionDialog() {
        requireActivity().showConfirmDialog(
            getString(R.string.LS_Alerts_MigrationWizard_transcribeTitle),
            getString(R.string.Alerts_skipTranscribe_message),
            getString(R.string.LS_Alerts_Action_yes) to {
                myScriptLangActivityLauncher.launch(
                    Intent(requireContext(), MyScriptLangActivity::class.java)
                        .putExtra("param_show_done", true),
                )
            },
            getString(R.string.LS_Alerts_Action_no) to {
                // postValue delivers DONE on the main thread, where the status observer passes it
                // to onProcessStatus.
                viewModel.processStatus.postValue(ProcessStatus.DONE.ordinal)
            },
        )
    }

    private fun startTranscribe() {
        binding.importDoneHeader.setText(R.string.Migration_Wizard_transcribing_notes)
        weakActionButton.get()?.text = getString(R.string.Alerts_stopTranscribe_title)
        weakActionButton.get()?.setOnClickListener(stopTranscribeClickListener)

        // Swapping observers changes the message label and makes the total the page count instead
        // of the file count.
        viewModel.progressFile.removeObserver(importNoteObserver)
        viewModel.progressFile.observe(viewLifecycleOwner, transcribeNoteObserver)

        CoroutineScope(Dispatchers.IO + exceptionTranscribeHandler)
            .launch {
                // The finally posts DONE both on normal completion and on cancellation; any other
                // exception also passes through it before reaching exceptionTranscribeHandler.
                try {
                    viewModel.transcribePages(requireContext())
                } catch (ex: CancellationException) {
                    Timber.e("Work cancelled!")
                } finally {
                    Timber.e("Clean up!")
                    viewModel.processStatus.postValue(ProcessStatus.DONE.ordinal)
                }
            }
    }

    private val importNoteObserver: Observer<ProgressFile?> = Observer { progressFile ->
        Timber.d("progressFile" + progressFile)
        // The total is the list given to the constructor, so with 10 files and progress 3 the
        // message ends in "(3/10)".
        val total = filesToTransfer.size
        if (progressFile != null) {
            binding.importProgressMessage.text =
                "${getString(R.string.LS_MigrationWizard_processing)} \"${progressFile.name}\" (${progressFile.progress}/$total)"
        }
    }

    private val transcribeNoteObserver: Observer<ProgressFile?> = Observer { progressFile ->
        Timber.d("progressFile" + progressFile)
        // The total is the page count read from the view model each time a progress value arrives.
        val total = viewModel.notePages.size()
        if (progressFile != null) {
            binding.importProgressMessage.text =
                "${getString(R.string.LS_MigrationWizard_transcribing)} \"${progressFile.name}\" (${progressFile.progress}/$total)"
        }
    }

    /**
     * Read by the restore coroutine for the analytics property; exceptionHandler sets it to
     * "failed".
     */
    var migrationValue = "success"
    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            GlobalScope.launch(Dispatchers.Main) {
                if (isAdded) {
                    migrationValue = "failed"
                    val message = getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain) + "\nError: ${throwable.localizedMessage}"
                    Logger.migrationAccessingLocalArchiveError(message)
                    // The dialog's callback retries the whole restore by calling startRestore
                    // again.
                    requireActivity().showErrorDialog(message) {
                        startRestore()
                    }
                }
            }
        }

    private val exceptionTranscribeHandler =
        CoroutineExceptionHandler { _, throwable ->
            GlobalScope.launch(Dispatchers.Main) {
                if (isAdded) {
                    val message = getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain) + "\nError: ${throwable.localizedMessage}"
                    // requireView throws when the view is gone, so the message falls back to a
                    // short Toast.
                    try {
                        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
                    } catch (_: Throwable) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    private val stopTransferClickListener =
        View.OnClickListener {
            requireActivity().showConfirmDialog(
                getString(R.string.Migration_Wizard_stop_transferring),
                getString(R.string.Migration_Wizard_stop_transferring_process),
                getString(R.string.Alerts_Action_stop) to {
                    // Only asks the view model to stop; the button and the next dialog change once
                    // viewModel.startRestore returns in the restore coroutine.
                    viewModel.stopProcessing()
                },
                getString(R.string.LS_Alerts_Action_cancel) to {
                },
            )
        }

    private val stopTranscribeClickListener =
        View.OnClickListener {
            requireActivity().showConfirmDialog(
                getString(R.string.Alerts_stopTranscribe_title),
                getString(R.string.Alerts_stopTranscribe_message),
                getString(R.string.Alerts_Action_stop) to {
                    // stopProcessing runs off the main thread, and a throw there goes to
                    // exceptionHandler, which shows the restore retry dialog.
                    CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                        viewModel.stopProcessing()
                    }
                },
                getString(R.string.LS_Alerts_Action_cancel) to {
                },
            )
        }
}

/*
 * Shows the progress of a restore that a restore view model, shared with the activity, runs on an
 * IO coroutine. On its first resume the fragment prepares the files and subscribes to the view
 * model's current file, progress value and status, so the label, the progress bar and the hosting
 * activity follow the restore. It then launches the restore. Any failure goes to an exception
 * handler that logs it and shows a dialog whose action starts the restore again.
 */
package com.galdazo.notes.ui.note.restore

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.example.log_sender.Logger
import com.galdazo.notes.R
import com.galdazo.notes.databinding.PagerRestoreProgressBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.import_.ProcessStatus
import com.galdazo.notes.util.showErrorDialog

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

class RestorePagerProgressFragment :
    BaseViewBindingFragment<PagerRestoreProgressBinding>(){

    private val viewModel: RestoreViewModel by activityViewModel()


    /**
     * Makes setup and the restore run once per fragment instance, not again each time the fragment
     * comes back to the foreground.
     */
    private var isStarted = false

    private val importNoteObserver = Observer<ProgressFile> {
        Timber.d("progressFile"+it)

        // The total is the number of selected folders. For example, file "Work" with progress 3
        // and five selected folders gives the label "… \"Work\" (3/5)".
        val total = viewModel.selectedFolders?.size


        if(it != null){
            val selectedFoldersSize = viewModel.selectedFolders?.size
            Timber.d("progressFile"+it+selectedFoldersSize)
            binding.restoreProgressMessage.text =
                getString(R.string.LS_MigrationWizard_processing) + " \"" + it.name + "\"" +
                        " (${it.progress}/${total})"
        }



    }


    override fun onResume() {
        super.onResume()
        if (isStarted) return
        isStarted = true
        Timber.d("progressFile"+" onResume Start")



        viewModel.initFilesToRestore()

        viewModel.progressFile.observe(viewLifecycleOwner, importNoteObserver)

        viewModel.progressValue.observe(viewLifecycleOwner) {
            binding.restoreProgressProgress.progress = it

        }

        viewModel.processStatus.observe(viewLifecycleOwner) {
            // The status arrives as an Int and is compared with the enum's ordinal. Only DONE is
            // passed to the activity, and the cast requires the host to be a RestoreActivity.
            if (it == ProcessStatus.DONE.ordinal) {
                (activity as RestoreActivity).processStatus = ProcessStatus.DONE
            }
        }

        startRestore()
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): PagerRestoreProgressBinding {
        return PagerRestoreProgressBinding.inflate(inflater, container, false)
    }


    // Shows the error on the main thread and offers to retry the restore
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        GlobalScope.launch(Dispatchers.Main) {
            // The handler can run after the fragment has been detached. Returning here avoids
            // getString and requireActivity, which need an attached fragment.
            if (!isAdded) return@launch
            val exceptionString =
                "${getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain)}\nError: ${throwable.localizedMessage}"
            Logger.restoreNoteFail(exceptionString)
            requireActivity().showErrorDialog(exceptionString) {
                // A retry launches a new coroutine with this same handler, so a repeated failure
                // shows the dialog again.
                startRestore()
            }
        }

    }

    private fun startRestore() {
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            viewModel.startRestore()
        }
    }
}

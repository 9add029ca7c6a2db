/*
 * Lets the user pick which cloud notes to restore. When the fragment resumes and the shared
 * activity view model holds no selection, it lists notes from the chosen cloud provider on an IO
 * coroutine. It then fills the grid on the main thread with a NoteAdapter whose selection callback
 * writes into both the activity and the view model. An empty list, or any failure while loading,
 * leads to a dialog that finishes the activity.
 */
package com.galdazo.notes.ui.note.restore

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.databinding.ItemPagerImportNoteBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showConfirmDialog
import com.galdazo.notes.util.showErrorDialog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class RestorePagerNotesFragment : BaseViewBindingFragment<ItemPagerImportNoteBinding>() {

    /**
     * Scoped to the activity, so selectedFolders and cloudType are shared with everything else
     * using the activity's view model.
     */
    private val viewModel: RestoreViewModel by activityViewModel()

    private val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        // May run on an IO thread, so view and dialog work is moved to Main; the catch drops
        // errors such as a binding or activity that is no longer available.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            GlobalScope.launch(Dispatchers.Main) {
              try {
                  Timber.i("error %s", exception.message)
                  binding.importNoteProgress.setVisibleOrGone(false)
                  requireActivity().showErrorDialog(getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain)) {
                      requireActivity().finish()
                  }
              } catch (_:Throwable){}
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ItemPagerImportNoteBinding {
        return ItemPagerImportNoteBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The select-all control stays hidden until a non-empty list has been loaded.
        binding.textSelect.setVisibleOrGone(false)

        // The cast relies on setupNoteGrid having set a NoteAdapter; the control only becomes
        // visible after that happens.
        binding.textSelect.setOnClickListener {
            (binding.importNoteGrid.adapter as NoteAdapter).selectAll()
        }

        binding.message.text = getString(R.string.LS_RestoreWizard_ChooseNote_info)
        binding.header.text = getString(R.string.LS_RestoreWizard_ChooseNote_header)
    }

    private fun setupNoteGrid() {
        with(binding) {
            // Clearing the adapter keeps a stale list from showing while the reload runs.
            importNoteGrid.adapter = null

            textInfo.visibility = View.GONE
            textSelect.visibility = View.GONE
            viewDecor.visibility = View.GONE

            importNoteProgress.visibility = View.VISIBLE

            // A missing provider gives an empty list rather than an error; thrown exceptions go to
            // exceptionHandler.
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                val files = CloudProviderManager.getProvider(viewModel.cloudType)?.listNotes ?: emptyList()

                if (files.isEmpty()) {
                    launch(Dispatchers.Main) {
                        showEmptyDialog()
                    }
                    // Returning here leaves the grid, info and decor hidden behind the dialog.
                    return@launch
                }

                launch(Dispatchers.Main) {
                    // Selection changes are only stored while the fragment is resumed.
                    importNoteGrid.adapter =
                        NoteAdapter(files, viewModel.cloudType) { selected ->
                            if (isResumed) {
                                (activity as RestoreActivity).selectedFolders = selected
                                viewModel.selectedFolders = selected
                            }
                        }

                    // For example, 3 files give "3 " followed by the description text.
                    textInfo.text = TextUtils.concat(
                        "${files.size}",
                        " ",
                        getString(R.string.LS_MigrationWizard_Sixth_TableHeader_description)
                    )
                    // files is never empty at this point, so these always show and textEmpty is
                    // hidden.
                    textInfo.setVisibleOrGone(files.isNotEmpty())
                    textSelect.setVisibleOrGone(files.isNotEmpty())
                    viewDecor.setVisibleOrGone(files.isNotEmpty())

                    textEmpty.setVisibleOrGone(files.isEmpty())

                    importNoteProgress.setVisibleOrGone(false)
                    // A single note is selected right away
                    if (files.size == 1) {
                        // Triggers the select-all listener, so the only note gets selected through
                        // the normal callback.
                        textSelect.performClick()
                    }
                }
            }
        }
    }

    /**
     * Both buttons finish the activity, so either choice exits the wizard.
     */
    fun showEmptyDialog() {
        requireActivity().showConfirmDialog(getString(R.string.LS_Alerts_Action_error),
            getString(R.string.LS_RestoreWizard_Alert_emptyNotes),
            Pair(getString(android.R.string.ok)) {
                requireActivity().finish()
            },
            Pair(getString(R.string.LS_Wizard_ButtonText_cancel)) {
                requireActivity().finish()
            })
    }

    override fun onResume() {
        super.onResume()
        // Once a selection exists, returning to this page keeps the current grid instead of
        // reloading it.
        if (viewModel.selectedFolders == null) {
            setupNoteGrid()
        }
    }
}

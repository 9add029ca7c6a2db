/*
 * Lists importable notes, either from a Google provider folder or from a locally picked document
 * tree depending on the hosting ImportActivity's type, and reports the user's selection through
 * the constructor callback. Each resume starts a load on an IO coroutine, and the results are
 * posted to the main thread. There they fill a grid with a NoteAdapter, or show an empty state
 * that turns the externally supplied action button into a retry. Pausing cancels the running load,
 * and failures go to a shared handler that shows an error dialog and closes the activity.
 */
package com.galdazo.notes.ui.import_

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.documentfile.provider.DocumentFile
import com.example.log_sender.Logger
import com.google.android.material.button.MaterialButton
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.GFile
import com.galdazo.notes.cloud.LFile
import com.galdazo.notes.cloud.NFile
import com.galdazo.notes.databinding.ItemPagerImportNoteBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showErrorDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class ImportPagerNoteFragment(private val onCheckedItems: (List<NFile>) -> Unit) :
    BaseViewBindingFragment<ItemPagerImportNoteBinding>() {
    /**
     * Held weakly so the fragment does not keep a button owned by another view alive;
     * setActionView must run before an empty result arrives, since showEmptyDialog reads this
     * lateinit field.
     */
    private lateinit var weakActionButton: WeakReference<MaterialButton>
    private var loadJob: Job? = null
    /**
     * Runs for uncaught failures in loadJob, possibly on an IO thread, so it hops to Main before
     * touching views; dismissing the dialog finishes the whole activity.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        GlobalScope.launch(Dispatchers.Main) {
            Timber.e(throwable)

            binding.importNoteProgress.setVisibleOrGone(false)
            if (!isAdded) return@launch
            requireActivity().showErrorDialog(getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain)) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Falls back to GOOGLE whenever the activity is missing or is not an ImportActivity and the
     * cast throws.
     */
    private fun type() = try {
        (activity as ImportActivity).type
    } catch (e: Exception) {
        ImportPagerType.GOOGLE
    }

    fun setActionView(importBtnNoShow: MaterialButton) {
        weakActionButton = WeakReference(importBtnNoShow)
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemPagerImportNoteBinding {
        return ItemPagerImportNoteBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays hidden until a non-empty list is loaded in setupNoteGrid.
        binding.textSelect.setVisibleOrGone(false)
        binding.textSelect.setOnClickListener {
            (binding.importNoteGrid.adapter as NoteAdapter).selectAll()
        }
    }

    private fun setupNoteGrid() {
        binding.textEmptyBackup.visibility = View.GONE
        binding.importNoteProgress.visibility = View.VISIBLE
        binding.groupNotes.visibility = View.GONE

        // Cancelling first keeps a retry or repeated resume from running two loads that race to
        // fill the same views.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val list: List<NFile> =
                if (type() == ImportPagerType.GOOGLE) googleFiles()
                else localFiles()

            Logger.migrationNotesFound(list.size)

            if (list.isEmpty())
                launch(Dispatchers.Main) {
                    binding.importNoteProgress.visibility = View.GONE
                    showEmptyDialog()
                }
            else
                launch(Dispatchers.Main) {
                    // Clears the caller's selection before a fresh adapter replaces any earlier
                    // one.
                    onCheckedItems(emptyList())
                    binding.groupNotes.visibility = View.VISIBLE

                    binding.importNoteGrid.run {
                        // Selection changes are dropped unless the fragment is resumed, so a
                        // paused page cannot override the caller's state.
                        adapter = NoteAdapter(list) { selectedList ->
                            if (isResumed)
                                onCheckedItems(selectedList)
                        }
                    }
                    // With 3 notes this reads "3 " followed by the localized description.
                    binding.textInfo.text =
                        TextUtils.concat(
                            list.size.toString(),
                            " ",
                            getString(R.string.LS_MigrationWizard_Sixth_TableHeader_description)
                        )
                    // Only reached for a non-empty list, so these show the info, select and decor
                    // views and hide textEmpty.
                    binding.textInfo.setVisibleOrGone(list.isNotEmpty())
                    binding.textSelect.setVisibleOrGone(list.isNotEmpty())
                    binding.viewDecor.setVisibleOrGone(list.isNotEmpty())
                    binding.textEmpty.setVisibleOrGone(list.isEmpty())
                    binding.importNoteProgress.setVisibleOrGone(false)
                }
        }
    }

    /**
     * Turns the action button into a retry that disables itself until the next load ends in
     * another empty result.
     */
    private fun showEmptyDialog() {
        binding.textEmptyBackup.visibility = View.VISIBLE
        if (type() == ImportPagerType.LOCAL)
            binding.textEmptyBackup.setText(R.string.LS_MigrationWizard_Fifth_text3)
        weakActionButton.get()?.isEnabled = true
        weakActionButton.get()?.setText(R.string.LS_MigrationWizard_ButtonText_TryAgain)
        weakActionButton.get()?.setOnClickListener {
            weakActionButton.get()?.isEnabled = false
            setupNoteGrid()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isResumed)
            setupNoteGrid()
    }

    override fun onPause() {
        loadJob?.cancel()
        super.onPause()
    }

    /**
     * Yields an empty list when no Google provider is available or the lookup returns null.
     */
    private fun googleFiles(): List<GFile> {
        return CloudProviderManager.getGoogleProvider()?.getListNotebooks("GaldazoNotes(DO NOT MODIFY)")
            ?: emptyList()
    }

    /**
     * Each direct child of the chosen tree becomes one LFile holding only its own children whose
     * names contain ".msknotes" or ".neonotes", for example "a.msknotes"; children without such
     * files are skipped. With no stored root URI the result is an empty list, and the continuation
     * is resumed exactly once on either path.
     */
    private suspend fun localFiles(): List<LFile> = suspendCoroutine { continuation ->
        val rootUri = DataHolder.localDirNotes ?: return@suspendCoroutine continuation.resume(
            emptyList()
        )

        val rootFile = DocumentFile.fromTreeUri(requireContext(), rootUri)

        val files = mutableListOf<LFile>()
        rootFile?.listFiles()?.forEach { actualFile ->
            val fileList =
                actualFile.listFiles().filter { Regex("\\.(msk|neo)notes").containsMatchIn(it.name!!) }
            if (fileList.isNotEmpty())
                files.add(LFile(actualFile, fileList))
        }

        return@suspendCoroutine continuation.resume(files)
    }
}

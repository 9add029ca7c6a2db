/*
 * Final page of the import wizard. It logs the end of the migration once, when the fragment is
 * created. On every resume it rebuilds the summary text from the activity-scoped view model: the
 * number of note pages, plus the number of transcribed notes when that count is above zero.
 */
package com.galdazo.notes.ui.import_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.log_sender.Logger
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ItemPagerImportDoneBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ImportPagerDoneFragment :
    BaseViewBindingFragment<ItemPagerImportDoneBinding>() {
    /**
     * Scoped to the activity, so this page reads the same instance that earlier wizard pages
     * filled.
     */
    private val viewModel: ImportNoteViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not on every return to the page.
        Logger.migrationFinished()
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ItemPagerImportDoneBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // Rebuilt on each resume so the count matches the view model's current pages.
        binding.importDoneMessage.text =
            "${viewModel.notePages.size()} ${getString(R.string.LS_MigrationWizard_Eighth_description)}"
        // A null count is treated as 0. With 0 the transcribe message keeps the visibility set in
        // the layout.
        if ((viewModel.notesTranscribed.value ?: 0) > 0) {
            binding.importDoneTranscribeMessage.visibility = View.VISIBLE
            binding.importDoneTranscribeMessage.text = "${viewModel.notesTranscribed.value} ${getString(R.string.LS_MigrationWizard_done_transcribed)}"
        }
    }
}

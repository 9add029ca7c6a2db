/*
 * Shows the last restore wizard page. On each resume it takes the note page count from the
 * activity-scoped RestoreViewModel, puts it in front of a localized info string, and sets a
 * localized header.
 */
package com.galdazo.notes.ui.note.restore

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ItemPagerImportDoneBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RestorePagerDoneFragment : BaseViewBindingFragment<ItemPagerImportDoneBinding>() {

    private val viewModel by activityViewModel<RestoreViewModel>()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ItemPagerImportDoneBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // The text is built in onResume, not once at creation, so it reflects pages gathered
        // before this page became visible. For example, 3 pages gives "3 " followed by the info
        // text.
        binding.importDoneMessage.text =
            "${viewModel.notePages.size()} ${getString(R.string.LS_RestoreWizard_Done_info)}"
        binding.importDoneHeader.text = getString(R.string.LS_RestoreWizard_Done_header)
    }
}

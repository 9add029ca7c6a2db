/*
 * Presents page sync conflicts one at a time in a pager the user cannot swipe, reading the shared
 * conflict list from ConflictViewModel. Each change to that list is passed to the adapter and
 * updates the position counter, or navigates to the success screen when the list is empty. Next
 * saves the current page's choice through changePagesState and, once that result arrives, moves to
 * the following conflict or finishes. The local button asks for confirmation, keeps every page
 * local and then finishes. startProgress and stopProgress hide and restore both buttons around
 * each request.
 */
package com.galdazo.notes.ui.confilct.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentSyncConflictPageSelectBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.confilct.ConflictViewModel
import com.galdazo.notes.ui.confilct.note.adapter.PageConflictSelectAdapter
import com.galdazo.notes.util.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SyncPageSelectConflictFragment :
    BaseViewBindingFragment<FragmentSyncConflictPageSelectBinding>() {
    /**
     * Scoped to the activity, so other fragments in the same activity get this same view model
     * instance and its conflict list.
     */
    private val mViewModel by activityViewModel<ConflictViewModel>()
    private val adapter by lazy {
        PageConflictSelectAdapter(requireActivity())
    }
    /**
     * Zero-based position of the shown conflict, and the counter adds one: index 0 of 3 conflicts
     * shows 1 and 3.
     */
    private var currentItmIndex = 0

    /**
     * Keeps the index, the counter text and the pager page in step; the total shows 0 while
     * conflicts has no value.
     */
    private fun setCurrentItmIndex(index: Int) {
        currentItmIndex = index
        binding.syncconflictnoteselectCount.text = getString(
            R.string.LS_SyncConflict_count,
            currentItmIndex +1,
            mViewModel.conflicts.value?.size ?: 0
        )
        binding.syncconflictnoteselectViewpager.setCurrentItem(index)
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSyncConflictPageSelectBinding =
        FragmentSyncConflictPageSelectBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.conflicts.observe(viewLifecycleOwner) {
            adapter.submit(it)
            if (it.isEmpty()) {
                finish()
            } else {
                binding.syncconflictnoteselectCount.text = getString(
                    R.string.LS_SyncConflict_count,
                    currentItmIndex + 1,
                    it.size
                )
            }
        }
        binding.syncconflictnoteselectViewpager.adapter = adapter
        // With swiping off, the page changes only through setCurrentItmIndex after a choice has
        // been saved.
        binding.syncconflictnoteselectViewpager.isUserInputEnabled = false
        binding.syncconfilctLocalBtn.setOnClickListener {
            requireActivity().showConfirmDialog(
                getString(R.string.LS_SyncConflict_pages_alert_title),
                "",
                getString(android.R.string.ok) to {
                    startProgress()
                    // Ends the flow after one request for all pages, without stepping through the
                    // remaining conflicts.
                    mViewModel.keepPagesLocal().observe(viewLifecycleOwner) {
                        stopProgress()
                        finish()
                    }
                },
                getString(R.string.LS_Wizard_ButtonText_cancel) to {}
            )
        }
        // Applies the choice for the current page, then moves on to the next conflict or finishes
        binding.syncconfilctNextBtn.setOnClickListener {
            // If the adapter returns no item for this index, the flow skips straight to the
            // success screen.
            adapter.item(currentItmIndex)?.let {
                startProgress()
                mViewModel.changePagesState(it.pageConflict, it.isLocalSelect)
                    .observe(viewLifecycleOwner) {
                        stopProgress()
                        mViewModel.conflicts.value?.let { conflicts ->
                            if (currentItmIndex != conflicts.lastIndex)
                                setCurrentItmIndex(currentItmIndex + 1)
                            else {
                                finish()
                            }
                        }
                    }
            } ?: run {
                finish()
            }
        }
    }

    /**
     * Hiding both buttons keeps a second request from starting while one is still pending.
     */
    private fun startProgress(){
        binding.syncconfilctPb.visibility = View.VISIBLE
        binding.syncconfilctNextBtn.visibility = View.INVISIBLE
        binding.syncconfilctLocalBtn.visibility = View.INVISIBLE
    }

    private fun stopProgress(){
        binding.syncconfilctPb.visibility = View.GONE
        binding.syncconfilctNextBtn.visibility = View.VISIBLE
        binding.syncconfilctLocalBtn.visibility = View.VISIBLE
    }

    private fun finish() {
        findNavController()
            .navigate(R.id.action_syncPageSelectConflictFragment_to_syncConflictSuccessFragment)
    }
}

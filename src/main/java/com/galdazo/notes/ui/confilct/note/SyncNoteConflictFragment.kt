/*
 * Shows how many pages are in sync conflict and offers two ways forward: keep every local copy,
 * then go to a success screen, or go on to choose per page. Both paths read the conflict list from
 * an activity-scoped ConflictViewModel. The count text stays current through an observer that is
 * attached in onStart and detached in onStop.
 */
package com.galdazo.notes.ui.confilct.note

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.database.PageConflict
import com.galdazo.notes.databinding.FragmentSyncConflictBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.confilct.ConflictViewModel
import com.galdazo.notes.util.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SyncNoteConflictFragment : BaseViewBindingFragment<FragmentSyncConflictBinding>() {
    /**
     * Scoped to the host activity, so the conflict list is shared with the other conflict screens
     * it hosts.
     */
    private val mViewModel: ConflictViewModel by activityViewModel()

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSyncConflictBinding {
        return FragmentSyncConflictBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding.syncconfilctImg.setImageResource(R.drawable.ic_waring_no_bg)
        } catch (e:Throwable) {

        }

        binding.syncconfilctLocalBtn.setOnClickListener {
            showConfirmDialog(requireActivity(),
                getString(R.string.LS_SyncConflict_alert_title),
                getString(R.string.LS_SyncConflict_note_alert_desc), Pair(getString(android.R.string.ok)){
                    // Hides both buttons while keepAllLocal runs so neither can be tapped again;
                    // stopProgress brings them back when a result arrives.
                    startProgress()
                    // Tied to the view lifecycle; on each value emitted it ends the progress state
                    // and moves to the success screen.
                    mViewModel.keepAllLocal().observe(viewLifecycleOwner){
                        stopProgress()
                        findNavController().navigate(R.id.action_syncNoteConflictFragment_to_syncConflictSuccessFragment)
                    }
                },Pair(getString(R.string.LS_Wizard_ButtonText_cancel)){
                }
            )
        }

        binding.syncconfilctNextBtn.setOnClickListener {
            val list= mViewModel.conflicts.value
            // A null or empty list makes the tap do nothing.
            if (list?.isNotEmpty() == true) {
                findNavController().navigate(R.id.action_syncNoteConflictFragment_to_syncPageSelectConflictFragment)
            }
        }
    }

    private fun startProgress() {
        binding.syncconfilctPb.visibility = View.VISIBLE
        binding.syncconfilctNextBtn.visibility = View.INVISIBLE
        binding.syncconfilctLocalBtn.visibility = View.INVISIBLE
    }

    private fun stopProgress() {
        binding.syncconfilctPb.visibility = View.GONE
        binding.syncconfilctNextBtn.visibility = View.VISIBLE
        binding.syncconfilctLocalBtn.visibility = View.VISIBLE
    }

    /**
     * With three conflicts the text reads text1, a space, "3", a space, then text3.
     */
    private val notesObs = Observer<List<PageConflict>> {
        binding.syncconfilctDesc.text = TextUtils.concat(getString(R.string.LS_SyncConflict_Description_text1),
            " ", it.size.toString(),
            " ", getString(R.string.LS_SyncConflict_Description_text3)
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the count updates only while the fragment is
        // started.
        mViewModel.conflicts.observe(viewLifecycleOwner, notesObs)
    }

    override fun onStop() {
        super.onStop()
        mViewModel.conflicts.removeObserver(notesObs)
    }
}

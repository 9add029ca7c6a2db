/*
 * Shows the confirmation after a conflict is resolved, sharing the activity's ConflictViewModel.
 * Its button starts a sync and then closes the host activity.
 */
package com.galdazo.notes.ui.confilct.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentSyncConflictSuccessBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.confilct.ConflictViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SyncConflictSuccessFragment :
    BaseViewBindingFragment<FragmentSyncConflictSuccessBinding>() {

    private val mViewModel: ConflictViewModel by activityViewModel()

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSyncConflictSuccessBinding =
        FragmentSyncConflictSuccessBinding.inflate(
            inflater, container, false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Read once when the view is created, not observed. A null list counts as empty, so
            // the layout's default description stays unless conflicts remain, in which case text4
            // replaces it.
            val conflictLeft = mViewModel.conflicts.value.orEmpty()
            if (conflictLeft.isNotEmpty()) {
                syncconfilctDesc.setText(R.string.LS_SyncConflict_Resolved_Description_text4)
            }

            // Tapping the button starts the sync on the shared view model and then finishes the
            // activity, whether or not conflicts remain.
            syncconfilctNextBtn.setOnClickListener {
                mViewModel.startSync()
                requireActivity().finish()
            }
        }
    }
}

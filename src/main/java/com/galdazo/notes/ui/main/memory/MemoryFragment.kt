/*
 * Memory screen for one pen. It observes the pen's record by penAddress and binds it to the
 * layout. On request it starts a manual transfer of the pen's stored notes, and it writes the
 * auto-transfer toggle through the view model. The click handler and the observer share the one
 * LiveData cached by getPenData.
 */
package com.galdazo.notes.ui.main.memory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.galdazo.notes.R
import com.galdazo.notes.databinding.MemoryFragmentBinding
import com.galdazo.notes.ui.component.MenuBtnViewListener
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.showAlertDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class MemoryFragment : PenFragment<MemoryFragmentBinding>() {
    private val mViewModel: MemoryViewModel by viewModel<MemoryViewModel>()
    private val onTransferData = View.OnClickListener {
        // Reads the current value without observing. If the record has not loaded, pen is null,
        // both checks below are true, and the empty alert shows instead of a transfer.
        val pen = mViewModel.getPenData(penAddress).value
        if (pen?.dataNoteList.isNullOrEmpty() && pen?.dataNotePageList.isNullOrEmpty()) {
            activity?.let { context ->
                context.showAlertDialog(
                    0,
                    "",
                    getString(R.string.LS_EditPenSettings_Memory_emptyStrokes),
                    Pair("OK") {}
                )
            }
        } else {
            mViewModel.transferPenDataNotes(requireContext(), penAddress)
        }
    }
    private val onTransferStrokesAutoListener = object : MenuBtnViewListener {
        override fun onChecked(isChecked: Boolean) {
            // This only takes effect once the record has loaded, because the view model edits the
            // Pen held by its LiveData.
            mViewModel.setAutoTransferStrokesState(isChecked)
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MemoryFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.onTransferStrokes = onTransferData
        binding.onTransferStrokesAuto = onTransferStrokesAutoListener
        val penData = mViewModel.getPenData(penAddress)
        penData.observe(viewLifecycleOwner, Observer { pen ->
            binding.pen = pen
        })
    }
}

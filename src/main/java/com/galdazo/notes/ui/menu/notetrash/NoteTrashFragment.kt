/*
 * Shows deleted notes and lets the user restore or permanently clear chosen ones, or clear all of
 * them. Notes come from the view model's notesLiveData, which is observed from onStart to onStop;
 * each note gets its banner computed before the adapter receives the list. The select button
 * toggles the adapter's selection mode and swaps the bottom buttons. A second observer on the
 * adapter's selection enables or disables restore and clear. Each clear shows a progress bar, and
 * the view model's completion callback hides it on the UI thread.
 */
package com.galdazo.notes.ui.menu.notetrash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdazo.notes.R
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.repository.NoteTool
import com.galdazo.notes.databinding.FragmentNotetrahBinding
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.setVisible
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoteTrashFragment : PenFragment<FragmentNotetrahBinding>() {
    private val mViewModel: NoteTrashViewModel by viewModel()


    /**
     * An empty list hides the bottom bar and the select button and shows the empty placeholder.
     * Banners are set before submitList so that each view holder can draw them.
     */
    private val notesObs = Observer<List<FullNote>> {
        binding.notetrashBottomContent.setVisibleOrGone(!it.isEmpty())

        binding.notetrashSelectBtn.setVisibleOrGone(!it.isEmpty())

        binding.notetrashEmpty.setVisibleOrGone(it.isEmpty())

        for (note in it) {
            note.banner = NoteTool.getNoteBanner(requireContext(), note.note)
        }

        adapter.submitList(it)
    }

    /**
     * Declared after notesObs, but that lambda reads adapter only when it runs, and by then
     * adapter is initialized.
     */
    private val adapter = NoteTrashAdapter()

    /**
     * Does nothing outside selection mode. Inside it, the bottom bar shows and restore and clear
     * are enabled only while at least one note is selected.
     */
    private val selectingItemsObs = Observer<List<FullNote>> {
        if (!adapter.needSelecting) return@Observer

        binding.notetrashBottomContent.setVisible(!it.isEmpty())

        binding.notetrashRestore.isEnabled = !it.isEmpty()
        binding.notetrashClear.isEnabled = !it.isEmpty()

    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNotetrahBinding {
        return FragmentNotetrahBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            notetrashList.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }

                adapter = this@NoteTrashFragment.adapter
            }

            notetrashSelectBtn.setOnClickListener {

                // The observer is re-registered after the mode and buttons change. This gives it a
                // fresh observation, so LiveData delivers the current selection and the button
                // states match it.
                adapter.selectingList.removeObserver(selectingItemsObs)
                adapter.needSelecting = !adapter.needSelecting

                notetrashSelectBtn.text = getString(
                    when (adapter.needSelecting) {
                        true -> R.string.LS_Wizard_ButtonText_cancel
                        false -> R.string.LS_MenuTrashBin_ButtonText_select
                    }
                )

                // Entering selection mode hides the bottom bar until the selection observer shows
                // it again, and it swaps clear-all for restore and clear.
                notetrashBottomContent.setVisible(!adapter.needSelecting)

                notetrashClearAll.setVisible(!adapter.needSelecting)

                notetrashRestore.setVisible(adapter.needSelecting)
                notetrashClear.setVisible(adapter.needSelecting)

                adapter.selectingList.observe(viewLifecycleOwner, selectingItemsObs)
            }


            notetrashClearAll.setOnClickListener {
                requireActivity().showConfirmDialog(
                    getString(R.string.LS_MenuTrashBin_ButtonText_clearAll),
                    getString(R.string.LS_MenuTrashBin_clear_all_desc),
                    getString(R.string.LS_Alerts_Action_ok) to {
                        binding.progressBar.visibility = View.VISIBLE
                        // Passes a copy of the adapter's data. The callback goes through
                        // runOnUiThread before touching views and is skipped if the fragment has
                        // no activity.
                        mViewModel.clear(ArrayList(adapter.data)) {
                            this@NoteTrashFragment.activity?.runOnUiThread {
                                binding.progressBar.visibility = View.GONE
                            }
                        }
                    },
                    getString(R.string.LS_Alerts_Action_cancel) to {

                    }
                )
            }

            notetrashClear.setOnClickListener {
                requireActivity().showConfirmDialog(
                    getString(R.string.LS_MenuTrashBin_ButtonText_clear),
                    getString(R.string.LS_MenuTrashBin_clear_desc),
                    getString(R.string.LS_Alerts_Action_ok) to {
                        doClear()
                    },
                    getString(R.string.LS_Alerts_Action_cancel) to {

                    }
                )
            }

            notetrashRestore.setOnClickListener {
                // clone returns Any, hence the cast. The clone is restored, then the selection is
                // emptied and posted, which disables restore and clear through selectingItemsObs.
                adapter.selectingList.value?.clone()?.let {
                    mViewModel.restore(it as ArrayList<FullNote>)
                    adapter.selectingList.value?.clear()
                    adapter.selectingList.postValue(adapter.selectingList.value)
                }
            }

            adapter.apply {
                // A row's delete action calls restore with a one-item list holding that row's
                // note.
                onDelete = {
                    mViewModel.restore(arrayListOf(it))
                }
            }
        }
    }

    /**
     * Clears a clone of the selection. The selection is emptied only inside the callback, once the
     * view model calls back.
     */
    private fun doClear() {
        adapter.selectingList.value?.clone()?.let {
            binding.progressBar.visibility = View.VISIBLE

            mViewModel.clear(it as ArrayList<FullNote>) {
                adapter.selectingList.value?.clear()
                adapter.selectingList.postValue(adapter.selectingList.value)
                this@NoteTrashFragment.activity?.runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()

        // Registered in onStart and removed in onStop, so the list updates only while the fragment
        // is started.
        mViewModel.notesLiveData.observe(viewLifecycleOwner, notesObs)
    }

    override fun onStop() {
        super.onStop()

        mViewModel.notesLiveData.removeObserver(notesObs)
    }

}

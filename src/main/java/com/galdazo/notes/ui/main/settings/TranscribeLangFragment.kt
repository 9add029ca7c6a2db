/*
 * Shows two grids of languages, installed ones and the rest, both filled from one view-model
 * LiveData that is split by isExist. Taps in either grid go through one shared listener to the
 * view model for download, activation or removal, and each list the view model emits redraws both
 * grids. The edit toggle and the swipe-to-delete button act only on the installed grid. Download
 * failures appear as a toast.
 */
package com.galdazo.notes.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ItemTouchHelper
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentTranscribeLangBinding
import com.galdazo.notes.model.MyScriptLang
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.widget.SwipeHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class TranscribeLangFragment : BaseViewBindingFragment<FragmentTranscribeLangBinding>() {
    private val viewModel by viewModel<TranscribeLangViewModel>()

    private val onLangActionListener = object : OnLangActionListener {
        override fun onInstall(myScriptLang: MyScriptLang) {
            viewModel.download(myScriptLang)
        }

        override fun onSelectActiveLang(myScriptLang: MyScriptLang) {
            // A progress value from 0 to 99, for example 42, blocks selection; 100, or any value
            // outside that range, lets the language be made active.
            if (myScriptLang.progress in 0..99) return
            viewModel.selectActiveLang(myScriptLang)
        }

        override fun onRemove(myScriptLang: MyScriptLang) {
            // Only installed languages can be removed, so a tap on an entry from the other grid
            // does nothing.
            if (!myScriptLang.isExist) return
            viewModel.removeLang(myScriptLang)
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTranscribeLangBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both grids sit inside scrollLang, so their own nested scrolling is turned off and the
        // outer view does the scrolling.
        binding.gridLang.isNestedScrollingEnabled = false
        binding.gridOtherLang.isNestedScrollingEnabled = false

        val otherAdapter = LangAdapter(onLangActionListener)
        with(binding.gridOtherLang) {
            addItemDecoration(
                ItemDecorator()
            )
            adapter = otherAdapter
        }

        val adapter = LangAdapter(onLangActionListener)
        with(binding.gridLang) {
            addItemDecoration(
                ItemDecorator()
            )
            this.adapter = adapter
            itemAnimator = null
        }

        binding.textEditMode.setOnClickListener {
            binding.textEditMode.isChecked = !binding.textEditMode.isChecked
            adapter.setEditMode(binding.textEditMode.isChecked)
            binding.textEditMode.text = getString(
                if (binding.textEditMode.isChecked) R.string.LS_LangManage_Cell_done else R.string.LS_LangManage_Cell_edit
            )
            // After the first tap the handler replaces itself with an identical one, so every tap
            // flips the checked state, the adapter's edit mode and the done/edit label.
            binding.textEditMode.setOnClickListener {
                binding.textEditMode.isChecked = !binding.textEditMode.isChecked
                adapter.setEditMode(binding.textEditMode.isChecked)
                binding.textEditMode.text = getString(
                    if (binding.textEditMode.isChecked) R.string.LS_LangManage_Cell_done else R.string.LS_LangManage_Cell_edit
                )
            }
        }

        ItemTouchHelper(object : SwipeHelper(binding.gridLang) {
            override fun instantiateUnderlayButton(position: Int): MutableList<UnderlayButton> {
                val button = deleteButton(position)
                // The first language cannot be swiped away
                return if (position != 0) mutableListOf(button) else mutableListOf()
            }

        }).attachToRecyclerView(binding.gridLang)


        viewModel.getAllMyScriptLang().observe(viewLifecycleOwner) {
            it?.also { list ->
                binding.progressLoad.setVisibleOrGone(false)
                // The count is read before submitList, so it reflects the rows shown before this
                // update; if the installed rows grow, say from 2 to 3, the outer view scrolls to y
                // = -10.
                val langCount = adapter.itemCount
                adapter.submitList(list.filter { it.isExist })
                if (langCount < list.filter { it.isExist }.size) {
                    binding.scrollLang.smoothScrollTo(0, -10)
                }
                otherAdapter.submitList(list.filter { !it.isExist })
                // With one installed language or none, the toggle is hidden and forced off:
                // checked becomes true, then performClick flips it to false and calls
                // setEditMode(false).
                val exist = list.filter { it.isExist }.size > 1
                binding.textEditMode.setVisibleOrGone(exist)
                if (!exist) {
                    binding.textEditMode.isChecked = true
                    binding.textEditMode.performClick()
                }
                // This runs after the visibility set above, so the argument wins on every update;
                // INVISIBLE keeps the toggle's layout space.
                if (arguments?.getBoolean(HIDDEN_EDIT) == true)
                    binding.textEditMode.visibility = View.INVISIBLE
            }
        }

        viewModel.downloadError.observe(viewLifecycleOwner) {
            if (it) {
                Toast.makeText(requireContext(), "Download  error", Toast.LENGTH_SHORT).show()

            }
        }
    }


    /**
     * Builds the red Delete button shown under a swiped installed row; its click removes the
     * adapter item at the position captured when the button was built.
     */
    private fun deleteButton(position: Int): SwipeHelper.UnderlayButton {
        return SwipeHelper.UnderlayButton(
            requireContext(),
            "Delete",
            18.0f,
            R.color.text_red_dark,
            object : SwipeHelper.UnderlayButtonClickListener {
                override fun onClick() {
                    (binding.gridLang.adapter as LangAdapter).remove(position)
                }
            })

    }

    companion object {
        private const val HIDDEN_EDIT = "hidden_edit"
        fun newInstance(hiddenEdit: Boolean) = TranscribeLangFragment().apply {
            arguments = bundleOf(HIDDEN_EDIT to hiddenEdit)
        }
    }

}

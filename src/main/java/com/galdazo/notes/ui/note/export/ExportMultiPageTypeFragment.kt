/*
 * Lets the user choose how multiple pages are exported, either all in one or separately, from the
 * types the shared view model offers, and hands the choice back through a callback. The list is
 * rebuilt from scratch on every tap: updateFormats clears the container, inflates one row per type
 * and shows the check mark only on the row equal to currentMultiPageType. Proceed passes the
 * current type to onMultiPageTypeSelect and pops back. Cancel only pops back.
 */
package com.galdazo.notes.ui.note.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentExportFormatBinding
import com.galdazo.notes.util.setVisible

class ExportMultiPageTypeFragment :
    SmartExportBindingFragment<FragmentExportFormatBinding>() {

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExportFormatBinding =
        FragmentExportFormatBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            fragmentExportTitle.setText(R.string.LS_ExportDataModule_MultiPage_Action_Type_Select_Tittle)
            fragmentExportNote.setText(R.string.LS_ExportDataModule_MultiPage_Action_Type_Select_Note)
        }

        updateFormats()

        binding.exportCancel.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.exportProceed.setOnClickListener {
            mViewModel.onMultiPageTypeSelect?.let {
                // With no callback set the screen still pops, but with a callback and no selected
                // type this return leaves the listener before popBackStack, so the screen stays
                // open.
                val multiPageType = mViewModel.currentMultiPageType ?: return@setOnClickListener
                it(multiPageType)
            }
            findNavController().popBackStack()
        }
    }

    private fun updateFormats() {
        // Each row click calls this method again, so clearing first keeps rows from being
        // duplicated.
        binding.exportformatList.removeAllViews()

        for (type in mViewModel.currentMultiPagesTypes) {
            val itemFormat = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_format, binding.exportformatList, false)
            val name = itemFormat.findViewById<TextView>(R.id.format_name_txt)
            val check = itemFormat.findViewById<ImageView>(R.id.format_check_img)

            // This when is used as an expression, so any new ExportMultiPageType value needs a
            // title branch here.
            name.setText(when(type) {
                ExportMultiPageType.ALL_IN_ONE -> R.string.LS_ExportDataModule_MultiPage_Action_Type_All_in_one_Format_Title
                ExportMultiPageType.SEPARATE -> R.string.LS_ExportDataModule_MultiPage_Action_Type_Separate_Format_Title
            })
            check.setVisible(mViewModel.currentMultiPageType == type)


            itemFormat.setOnClickListener {
                // Store the choice first, then rebuild, so the check mark moves to the tapped row
                // only.
                mViewModel.currentMultiPageType = type
                updateFormats()
            }

            binding.exportformatList.addView(itemFormat)
        }
    }
}

/*
 * Shows a single-choice list of export formats from the shared view model and reports the chosen
 * format back. onViewCreated copies the view model's current format into a local pending choice,
 * renders the rows and wires the cancel and proceed buttons. Tapping a row only changes the
 * pending choice and rebuilds every row. Only proceed hands the choice to onFormatSelect before
 * popping back, so cancel leaves the view model untouched.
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

class ExportFormatFragment : SmartExportBindingFragment<FragmentExportFormatBinding>() {
    /**
     * The list reference is fetched once, on first use, and kept after that.
     */
    private val fullFormats by lazy { mViewModel.fullFormats }
    /**
     * Holds the pending choice, which stays null if the view model has no current format and no
     * row is tapped.
     */
    private var currentFormat: ExportFormat? = null

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentExportFormatBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentFormat = mViewModel.currentFormat
        updateFormats()

        binding.exportCancel.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.exportProceed.setOnClickListener {
            // The non-null assertion needs a pending choice, which exists only if the view model
            // supplied one or a row was tapped.
            mViewModel.onFormatSelect?.invoke(currentFormat!!)

            findNavController().popBackStack()
        }

        // Only the drive export type replaces the title text; every other type keeps the layout's
        // own title.
        when (mViewModel.currentExportType?.file) {
            ExportFile.DRIVE -> {
                view.findViewById<TextView>(R.id.fragment_export_title).text =
                    getString(R.string.LS_ExportDataModule_ViewTitle_drive)
            }
            else -> {} // show only for drive
        }
    }

    private fun updateFormats() {
        // Old rows are cleared first because each selection change re-inflates the full list, and
        // skipping this would duplicate the rows.
        binding.exportformatList.removeAllViews()
        fullFormats.forEach { format ->
            val item = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_format, binding.exportformatList, false)

            val formatNameTxt = item.findViewById<TextView>(R.id.format_name_txt)
            val formatSelectedImg = item.findViewById<ImageView>(R.id.format_check_img)

            formatNameTxt.text = format.getTitle(context)
            // The check mark shows only on the row whose format equals the pending choice.
            formatSelectedImg.setVisible(currentFormat == format)

            item.setOnClickListener {
                currentFormat = format

                updateFormats()
            }

            binding.exportformatList.addView(item)
        }
    }
}

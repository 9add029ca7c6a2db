/*
 * Shows one switch per note type from fullNoteTypes, pre-checked from currentNoteTypes, plus an
 * all switch, and returns the chosen types through onNoteTypesSelect. Each row switch edits a
 * local selection set and then calls checkSwitchAll, which syncs the all switch and disables
 * Proceed when nothing is checked. Toggling the all switch sets every row switch, and each row's
 * own listener then updates the set.
 */
package com.galdazo.notes.ui.note.export

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentExportNoteTypesBinding
import android.os.Bundle

class ExportNoteTypesFragment : SmartExportBindingFragment<FragmentExportNoteTypesBinding>() {

    private val layersSwitch = arrayListOf<Switch>()
    /**
     * toHashSet builds a new set, so edits here stay local until Proceed, and duplicate types
     * collapse to one entry.
     */
    private val currentLayers by lazy { mViewModel.currentNoteTypes.toHashSet() }
    private val fullLayers by lazy { mViewModel.fullNoteTypes }
    /**
     * Setting isChecked on a row fires that row's listener, so the selection set and
     * checkSwitchAll are updated per row rather than here.
     */
    private val allLayersChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        layersSwitch.forEach {
            it.isChecked = isChecked
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExportNoteTypesBinding {
        return FragmentExportNoteTypesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            for (type in fullLayers) {

                val itemView = LayoutInflater.from(requireContext()).inflate(
                    R.layout.item_export_layer_item,
                    fragmentDialogExportLayersRv,
                    false
                )
                val switch = itemView.findViewById<Switch>(R.id.item_export_layer_item_sw).apply {
                    text = type.getName(requireContext())
                    isChecked = currentLayers.contains(type)
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            currentLayers.add(type)
                        } else {
                            currentLayers.remove(type)
                        }

                        checkSwitchAll()
                    }
                }

                layersSwitch.add(switch)
                fragmentDialogExportLayersRv.addView(itemView)
            }

            checkSwitchAll()

            exportCancel.setOnClickListener {
                findNavController().popBackStack()
            }

            exportProceed.setOnClickListener {
                // The list follows HashSet iteration order, not the order of fullNoteTypes.
                mViewModel.onNoteTypesSelect?.let { it(currentLayers.toList()) }
                findNavController().popBackStack()
            }
        }
    }

    private fun checkSwitchAll() {
        binding.apply {
            // Detaching first keeps the isChecked change below from firing
            // allLayersChangeListener. Otherwise unchecking one of three rows would set the all
            // switch off and then uncheck the other two.
            fragmentDialogExportLayersSwAll.setOnCheckedChangeListener(null)

            // Reads the first switch, so at least one note type must have been added. For example,
            // with rows on, off, on, both flags end false: the all switch goes off and Proceed
            // stays enabled.
            var allOn = layersSwitch[0].isChecked
            var allOff = !layersSwitch[0].isChecked
            layersSwitch.forEach {
                allOn = allOn && it.isChecked
                allOff = allOff && !it.isChecked
            }

            fragmentDialogExportLayersSwAll.isChecked = allOn
            fragmentDialogExportLayersSwAll.setOnCheckedChangeListener(allLayersChangeListener)

            exportProceed.isEnabled = !allOff
            // Proceed is dimmed to 40% while no type is selected.
            exportProceed.alpha = if (allOff) { 0.4f } else { 1f }
        }
    }
}

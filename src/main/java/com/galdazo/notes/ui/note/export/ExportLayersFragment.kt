/*
 * Lets the user choose which export layers to include while a live preview of the page reflects
 * the choice. onViewCreated hosts an NDrawerFragments preview, builds one switch per entry of
 * mViewModel.fullLayers, and keeps a local set of selected layers that each toggle updates before
 * re-syncing the master switch and the preview. The master switch only fans its state out to the
 * layer switches, whose own listeners do the per-layer work. Proceed passes the selection to
 * mViewModel.onLayersSelect and pops the back stack; Cancel pops without passing anything.
 */
package com.galdazo.notes.ui.note.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentExportLayersBinding
import com.galdazo.notes.n_draw.NDrawerFragments
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType

class ExportLayersFragment : SmartExportBindingFragment<FragmentExportLayersBinding>() {

    private val layersSwitch = ArrayList<Switch>()
    /**
     * toHashSet builds a separate mutable set, so toggles leave the view model's list alone until
     * Proceed hands this set over.
     */
    private val currentLayers by lazy {
        mViewModel.currentLayers.toHashSet()
    }
    private val fullLayers by lazy {
        mViewModel.fullLayers
    }
    private val smartDrawView by lazy {
        NDrawerFragments().apply {
            arguments = Bundle().apply {
                putInt("page_ID", pageID)
            }
        }
    }

    /**
     * Setting each switch fires that switch's own listener, so the layer set, preview and master
     * switch are all updated through the per-layer path.
     */
    private val allLayersChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        layersSwitch.forEach {
            it.isChecked = isChecked
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentExportLayersBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_dialog_export_layer_smardraw_frame,
                smartDrawView
            ).commit()
        fullLayers.forEach { layer ->
            val item = LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.item_export_layer_item,
                    binding.fragmentDialogExportLayersRv,
                    false
                )
            val s = item.findViewById<Switch>(R.id.item_export_layer_item_sw)
            s.text = layer.getName(requireContext())
            s.isChecked = currentLayers.contains(layer)
            s.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    currentLayers.add(layer)
                } else {
                    currentLayers.remove(layer)
                }
                checkSwitchAll()
                // Pen and markup together, or neither of them, show ALL; either one alone shows
                // only that type, and background visibility follows BACKGROUND separately.
                smartDrawView.currentLayer = (
                    if (currentLayers.contains(ExportLayer.PEN)
                        && currentLayers.contains(ExportLayer.MARKUP)
                    ) {
                        SmartDrawViewType.ALL
                    } else if (currentLayers.contains(ExportLayer.PEN)) {
                        SmartDrawViewType.PEN
                    } else if (currentLayers.contains(ExportLayer.MARKUP)) {
                        SmartDrawViewType.MARKUP
                    } else {
                        SmartDrawViewType.ALL
                    }
                )
                smartDrawView.isBgEnable = currentLayers.contains(ExportLayer.BACKGROUND)
            }
            layersSwitch.add(s)
            binding.fragmentDialogExportLayersRv.addView(item)
        }
        // Sets the master switch, blank hint and Proceed state for the initial selection.
        checkSwitchAll()
        binding.exportCancel.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.exportProceed.setOnClickListener {
            mViewModel.onLayersSelect?.invoke(currentLayers.toList())
            findNavController().popBackStack()
        }

        // The switch listeners only fire on later toggles, so the initial selection is pushed to
        // the preview here; post defers it past the asynchronously committed child fragment
        // transaction.
        binding.fragmentDialogExportLayerSmardrawFrame.post {
            smartDrawView.currentLayer = (
                if (currentLayers.contains(ExportLayer.PEN)
                    && currentLayers.contains(ExportLayer.MARKUP)
                ) {
                    SmartDrawViewType.ALL
                } else if (currentLayers.contains(ExportLayer.PEN)) {
                    SmartDrawViewType.PEN
                } else if (currentLayers.contains(ExportLayer.MARKUP)) {
                    SmartDrawViewType.MARKUP
                } else {
                    SmartDrawViewType.ALL
                }
            )
            smartDrawView.isBgEnable = currentLayers.contains(ExportLayer.BACKGROUND)
        }
    }

    // Syncs the "all layers" switch and blocks proceeding when no layer is selected
    private fun checkSwitchAll() {
        // Detached while its state is set, otherwise allLayersChangeListener would fire and force
        // every layer switch to match, e.g. turning all of them off when one of three is turned
        // off.
        binding.fragmentDialogExportLayersSwAll.setOnCheckedChangeListener(null)
        // checked ends true only if every switch is on and unChecked only if every switch is off;
        // both start from the first switch, so at least one switch must exist. Example: [on, off,
        // on] gives false and false, so the master is off, the hint hidden and Proceed enabled.
        var checked = layersSwitch[0].isChecked
        var unChecked = !layersSwitch[0].isChecked
        layersSwitch.forEach {
            checked = if (!checked || !it.isChecked) {
                false
            } else {
                checked
            }
            unChecked = if (!unChecked || it.isChecked) {
                false
            } else {
                unChecked
            }
        }
        binding.fragmentDialogExportLayersSwAll.isChecked = checked
        binding.fragmentDialogExportLayersSwAll.setOnCheckedChangeListener(allLayersChangeListener)
        binding.fragmentDialogExportLayersTvBlank.visibility =
            if (unChecked) View.VISIBLE else View.INVISIBLE
        binding.exportProceed.isEnabled = !unChecked
    }

}

/*
 * Shows the battery details of the current pen by binding its stored record into the layout.
 * penAddress comes from PenFragment, and the pen LiveData is observed with the view lifecycle, so
 * updates stop when the view is destroyed.
 */
package com.galdazo.notes.ui.main.battery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdazo.notes.databinding.FragmentBatteryInfoBinding
import com.galdazo.notes.util.PenFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class BatteryInfoFragment : PenFragment<FragmentBatteryInfoBinding>() {

    private val viewModel: BatteryInfoViewModel by viewModel()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBatteryInfoBinding =
        FragmentBatteryInfoBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getPenData(penAddress).observe(viewLifecycleOwner) { pen ->
            if(pen != null) {
                binding.pen = pen
            }
        }
    }
}

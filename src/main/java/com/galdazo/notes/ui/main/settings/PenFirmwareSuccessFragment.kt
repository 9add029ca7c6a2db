/*
 * Shows the firmware version passed in the navigation arguments, bound into the layout once the
 * view exists.
 */
package com.galdazo.notes.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenFirmwareSuccessBinding

class PenFirmwareSuccessFragment : Fragment() {
    private lateinit var binding: FragmentPenFirmwareSuccessBinding
    /**
     * The value is read lazily on first use in onViewCreated, under the same string-resource key
     * the sender uses. It falls back to a literal when the key is absent and to an empty string
     * when there are no arguments.
     */
    private val fwVersion: String by lazy {
        arguments?.getString(getString(R.string.args_fw_version), "1.07") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPenFirmwareSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setFwVersion(fwVersion)
    }


}

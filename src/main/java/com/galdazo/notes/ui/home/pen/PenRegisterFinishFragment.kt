/*
 * Last screen of pen registration, from which the user enters the main app or opens calibration,
 * naming, password setup, or another registration. The click handlers are attached in
 * onViewCreated, after the binding is inflated. The three settings screens receive a Bundle whose
 * has-toolbar flag is true, while adding a pen restarts the wizard with no arguments.
 */
package com.galdazo.notes.ui.home.pen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenRegisterFinishBinding
import com.galdazo.notes.ui.tutorial.TutorialSurveyActivity
import com.galdazo.notes.util.BooleanPref

class PenRegisterFinishFragment : Fragment() {
    lateinit var binding : FragmentPenRegisterFinishBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {
        //View binding 설정
        binding = FragmentPenRegisterFinishBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //View click handler
        binding.prFinishBtnStart.setOnClickListener {
            //SharedPreference
            val prefTutorialSurvey by BooleanPref(requireActivity())

            findNavController().navigate(R.id.action_penRegisterFinishFragment_to_MainActivity)
            // The survey activity is started only while the flag is false, and only after
            // navigation to the main screen has been requested.
            if(!prefTutorialSurvey) {
                requireActivity().startActivity(Intent(requireContext(), TutorialSurveyActivity::class.java))
            }
        }

        binding.textCalibrate.setOnClickListener {
            // The key comes from a string resource, so the receiving screen must read it with the
            // same resource.
            val args = Bundle().apply { putBoolean(getString(R.string.args_has_toolbar), true) }

            findNavController().navigate(R.id.action_penRegisterFinishFragment_to_penCalibrateFragment, args)
        }

        binding.textName.setOnClickListener {
            val args = Bundle().apply { putBoolean(getString(R.string.args_has_toolbar), true) }

            findNavController().navigate(R.id.action_penRegisterFinishFragment_to_penNameFragment, args)
        }

        binding.textPassword.setOnClickListener {
            val args = Bundle().apply { putBoolean(getString(R.string.args_has_toolbar), true) }

            findNavController().navigate(R.id.action_penRegisterFinishFragment_to_penPasswordFragment, args)
        }

        binding.textAddPen.setOnClickListener {
            findNavController().navigate(R.id.action_penRegisterFinishFragment_to_penRegisterStartFragment)
        }
    }
}

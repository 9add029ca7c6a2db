/*
 * Screen shown when pen registration fails, with choices to search again, step back to the
 * previous screen, or cancel to the start of the wizard. The layout binding is inflated in
 * onCreateView, and the click handlers are attached in onViewCreated, so binding cannot be used
 * before the view exists.
 */
package com.galdazo.notes.ui.home.pen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenRegisterFailBinding

class PenRegisterFailFragment : Fragment() {
    private lateinit var binding : FragmentPenRegisterFailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPenRegisterFailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //View click handler
        binding.setOnStartSearch {
            // Goes to the search screen for another attempt.
            findNavController().navigate(R.id.action_penRegisterFailFragment_to_PenRegisterSearchFragment)
        }

        binding.setOnShowMeHow {
            // navigateUp returns to whichever destination came before, not to a fixed one.
            findNavController().navigateUp()
        }

        //Toolbar setting
        binding.toolbar.toolbarTitle.setText(R.string.LS_Wizard_title)

        //Toolbar navigation handler
        binding.toolbar.toolbarCancel.setOnClickListener {
            // Cancel goes back to the first wizard screen.
            findNavController().navigate(R.id.action_penRegisterFailFragment_to_PenRegisterStartFragment)
        }
    }
}

/*
 * Lets the user name a pen and then moves on. The fragment observes the pen at penAddress to fill
 * the layout. It checks the typed name when the next button or the Enter key is pressed, shows a
 * loading state and asks the view model to save the name. When the save's LiveData emits a
 * non-null pen, it returns up if opened from home and otherwise goes to the finish step. Cancel
 * jumps back to the registration start screen.
 */
package com.galdazo.notes.ui.home.pen

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenRegisterNamingBinding
import com.galdazo.notes.util.PenFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterNamingFragment: PenFragment<FragmentPenRegisterNamingBinding>() {
    private val viewModel: RegisterNamingViewModel by viewModel()

    /**
     * Read once, using a key taken from a string resource; it is false when there are no arguments
     * or the key is missing.
     */
    private val isHomeScreen: Boolean by lazy {
        arguments?.getBoolean(getString(R.string.args_is_home),false)?: false
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPenRegisterNamingBinding {
       return FragmentPenRegisterNamingBinding.inflate(inflater,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setIsHome(isHomeScreen)

        binding.setNextOnClick {
            if (binding.pmRegisterNameName.text.isNullOrEmpty()) {
                binding.pmRegisterNameNameTxtinputlayout.error = getString(R.string.LS_Error_fill_field)
            } else {
                binding.setOnLoad(true)
                changeName(binding.pmRegisterNameName.text.toString())
            }
        }

        binding.setBackOnClick{
            activity?.onBackPressed()
        }

        // Does the same as the next button for Enter presses. It returns true, consuming the key,
        // only when a save starts; an empty field returns false and lets the event continue.
        binding.pmRegisterNameName.setOnKeyListener { _, keyCode, event ->

            if(event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_ENTER) {

                if (binding.pmRegisterNameName.text.isNullOrEmpty()) {
                    binding.pmRegisterNameNameTxtinputlayout.error = getString(R.string.LS_Error_fill_field)
                    false
                } else {
                    binding.setOnLoad(true)
                    changeName(binding.pmRegisterNameName.text.toString())
                    true
                }
            } else false
        }

        binding.toolbar.toolbarTitle.setText(R.string.LS_Wizard_title)

        binding.toolbar.toolbarCancel.setOnClickListener {
            findNavController().navigate(R.id.action_penRegisterNamingFragment_to_penRegisterStartFragment)
        }


        // Stops the window from resizing or panning when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)


        viewModel.penLiveData(penAddress)
            .observe(viewLifecycleOwner){ pen ->
                if (pen != null)
                    binding.setPen(pen)
        }
    }

    private fun changeName(name: String) {
        viewModel.saveName(name)
            .observe(viewLifecycleOwner) { pen ->
                binding.setOnLoad(false)
                // The loading state is cleared on every emission, but navigation happens only for
                // a non-null pen, so a null leaves the user on this screen.
                if (pen != null) {

                    if (isHomeScreen) {
                        findNavController().navigateUp()
                    } else {
                        findNavController().navigate(R.id.action_penRegisterNamingFragment_to_penRegisterFinishFragment)
                    }
                }
            }
    }
}

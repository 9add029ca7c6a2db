/*
 * Runs the pin step of pen registration. Each pin entered goes through checkPassword, which asks
 * for a matching second entry in setup mode and holds back the zero pin in entry mode. A pin that
 * passes goes to the shared RegisterSearchViewModel, and the results come back through LiveData
 * observed in setupObservers. Those observers end the busy state, clear the pin, refresh the try
 * counts or navigate on. Back, skip and cancel each leave the step, and back first asks the view
 * model to disconnect the pen.
 */
package com.galdazo.notes.ui.home.pen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenRegisterPasswordBinding
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.showErrorDialog
import com.galdazo.notes.widget.pin.PinCodeView
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PenRegisterPasswordFragment : PenFragment<FragmentPenRegisterPasswordBinding>() {
    /**
     * Scoped to the activity, so the instance outlives this fragment, and any fragment of the same
     * activity that asks for it gets the same object.
     */
    private val viewModel: RegisterSearchViewModel by activityViewModel()

    private var isUserDisconnect = false
    /**
     * First pin typed in setup mode, kept until the second entry is compared with it. Empty means
     * no first entry yet. It is reset to empty on a mismatch or on the zero-pin error.
     */
    private var prevPenPassword: String = ""

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPenRegisterPasswordBinding = FragmentPenRegisterPasswordBinding.inflate(inflater, container, false).apply {
        lifecycleOwner = viewLifecycleOwner

        // fromBundle throws IllegalArgumentException if either penAddress or isSetupPassword is
        // absent, so every navigation here must supply both.
        val args = PenRegisterPasswordFragmentArgs.fromBundle(requireArguments())
        val isSetup = args.isSetupPassword

        isSetupPassword = isSetup

        varPenName = newPenManager.getPenName(penAddress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the fragment as lifecycle owner. System back then runs the same
        // disconnect path as the on-screen back button.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            binding.prPasswordBtnBack.performClick()
        }
        binding.penRegisterPasswordPinCode.setOnPinEnteredListener(onPinCodeListener)
        binding.prPasswordBtnBack.setOnClickListener {
            isUserDisconnect = true
            // Leaving happens later, not here: navigateUp runs only once onDisconnectSuccess emits
            // true or the manager's disconnect callback fires.
            viewModel.doClear()
            viewModel.disconnectPen(penAddress)
        }

        binding.prPasswordBtnSkip.setOnClickListener {
            viewModel.onSkip(penAddress)

            this.findNavController().navigate(R.id.action_penRegisterPasswordFragment_to_penRegisterNamingFragment)
        }

        binding.toolbar.toolbarTitle.setText(R.string.LS_Wizard_title)
        binding.toolbar.toolbarCancel.setOnClickListener {
            this.findNavController().navigate(R.id.action_penRegisterPasswordFragment_to_penRegisterStartFragment)
        }

        setupObservers()
    }

    /**
     * Only pins that pass checkPassword reach the view model. onLoad stays true until an observer
     * sets it false on a wrong, zero or accepted password.
     */
    private val onPinCodeListener = object : PinCodeView.OnPinEnteredListener {
        override fun onPinEntered(pinCode: String) {
            if (checkPassword(pinCode)) {
                binding.onLoad = true
                if (binding.isSetupPassword == true) {
                    viewModel.setPenPassword(penAddress, pinCode)
                } else {
                    viewModel.inputPenPassword(penAddress, pinCode)
                }
            }
        }
    }

    /**
     * Check password input and return result.
     *
     * @param pinCode pin code :[String]
     * @return :[Boolean]
     */
    private fun checkPassword(pinCode: String): Boolean {
        // In entry mode a pin of "0000" is never submitted. Instead zeroPasswordData is set true,
        // and its observer clears the input and shows the zero-pin error.
        if (pinCode == "0000" && binding.isSetupPassword==false) {
            viewModel.zeroPasswordData.value = true
            return false
        }
        // Setup takes two calls with equal pins. Entering 1234 then 1234 stores 1234 and returns
        // false, then falls through to true on the second call. Entering 1234 then 5678 clears the
        // stored pin, shows the mismatch dialog and returns false, so the user starts again.
        if (binding.isSetupPassword == true) {
            when {
                prevPenPassword.isEmpty() -> {
                    prevPenPassword = pinCode
                    binding.prPasswordTextSubtitleSetup.setText(R.string.LS_Wizard_Base_Pin_retypePassword)
                    binding.penRegisterPasswordPinCode.clear()
                    return false
                }
                prevPenPassword != pinCode -> {
                    prevPenPassword = ""
                    requireActivity().showErrorDialog(getString(R.string.LS_Pen_Password_mismatch_error)) {
                        // Runs when the dialog is dismissed and removes the retype prompt.
                        binding.prPasswordTextSubtitleSetup.text = ""
                    }
                    binding.penRegisterPasswordPinCode.clear()
                    return false
                }
            }
        }

        return true
    }

    /**
     * Setup observers for password operation.
     */
    private fun setupObservers() {
        //set try counter
        binding.tryCounter = viewModel.userInputPasswordTryCount(penAddress)
        // Each true value re-reads both counts for this pen. For example, resetPasswordCount 10
        // and a try count of 10 give isFirstTry true, while 10 and 9 give false.
        viewModel.onWrongPassword.observe(viewLifecycleOwner, {
            if (it) {
                binding.onLoad = false
                binding.penRegisterPasswordPinCode.clear()
                //set try counter
                binding.tryCounter = viewModel.userInputPasswordTryCount(penAddress)
                //first try when no attempt has been used up yet
                binding.isFirstTry = viewModel.resetPasswordCount(penAddress) - viewModel.userInputPasswordTryCount(penAddress) == 0
            }
        })

        viewModel.zeroPasswordData.observe(viewLifecycleOwner, {
            if(it) {
                binding.onLoad = false
                // Clearing prevPenPassword also restarts the two-entry setup sequence. The error
                // text goes to both subtitle views.
                prevPenPassword = ""
                binding.penRegisterPasswordPinCode.clear()
                binding.prPasswordTextSubtitleSetup.setText(R.string.LS_Pen_Password_zero_error)
                binding.prPasswordTextSubtitle.setText(R.string.LS_Pen_Password_zero_error)
            }
        })

        // Navigates with penAddress as an argument, whereas skip navigates by action id without
        // one.
        viewModel.onConnectWithPassword.observe(viewLifecycleOwner, {
            if (it) {
                binding.onLoad = false
                findNavController().navigate(
                    PenRegisterPasswordFragmentDirections
                        .actionPenRegisterPasswordFragmentToPenRegisterNamingFragment(penAddress)
                )
            }
        })
        viewModel.onDisconnectSuccess.observe(viewLifecycleOwner, {
            if (it) {
                findNavController().navigateUp()
            }
        })
        // The isAdded guard stops navigation once the fragment is detached. onDestroy sets this
        // back to null so the manager stops calling into this fragment.
        newPenManager.onPenDisconnectedForRegisterFlow = {
            if (isAdded) {
                findNavController().navigateUp()
            }
        }
    }

    override fun onDestroy() {
        // Resets the shared view model, since it outlives this fragment.
        viewModel.doClear()

        newPenManager.onPenDisconnectedForRegisterFlow = null
        super.onDestroy()
    }
}

/*
 * Runs the pen password screen, where a pin either checks the pen's current password or sets a new
 * one. Each pin from the PinCodeView goes through checkPassword and then to the view model, and
 * the view model answers through the LiveData observers set up in setupObservers.
 * binding.isSetupPassword picks the mode: it starts false, follows the pen data (true when the
 * stored password is "0000"), and turns true once a current password is accepted. prevPenPassword
 * holds the first entry of a new pin until the second entry is compared with it.
 */
package com.galdazo.notes.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenPasswordBinding
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showErrorDialog
import com.galdazo.notes.widget.pin.PinCodeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PenPasswordFragment : PenFragment<FragmentPenPasswordBinding>() {

    private val viewModel: PenPasswordViewModel by viewModel()

    /**
     * Read lazily from the arguments under a key taken from a string resource; missing arguments
     * or a missing key both give false.
     */
    private val hasToolbar by lazy {
        arguments?.getBoolean(getString(R.string.args_has_toolbar), false) ?: false
    }

    /**
     * First entry of a new pin during setup; empty means no first entry has been made yet.
     */
    private var prevPenPassword = ""

    private val onPinCodeListener = object : PinCodeView.OnPinEnteredListener {
        override fun onPinEntered(pinCode: String) {
            // Only a pin that passes checkPassword reaches the view model; onLoad stays true until
            // one of the observers resets it.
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

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPenPasswordBinding {
        val binding = FragmentPenPasswordBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle lets LiveData used in the layout stop updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // Starts in verify mode until penDataLive or a successful password check switches it.
        binding.isSetupPassword = false
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.penRegisterPasswordPinCode.setOnPinEnteredListener(onPinCodeListener)

        binding.toolbar.root.setVisibleOrGone(hasToolbar)
        binding.toolbar.toolbarTitle.text = newPenManager.getPenName(penAddress)
        binding.toolbar.toolbarTitle.isAllCaps = false
        binding.toolbar.toolbarCancel.setOnClickListener { findNavController().navigateUp() }

        setupObservers()
    }

    /**
     * In verify mode any pin passes at once. In setup mode a new pin needs two entries: entering
     * 1234 stores it, clears the field and returns false; entering 1234 again returns true;
     * entering 1235 instead empties prevPenPassword, shows the mismatch dialog and returns false.
     */
    private fun checkPassword(pinCode: String): Boolean {
        if (binding.isSetupPassword == false) {
            binding.onLoad = true
            return true
        }

        if (pinCode == "0000" && binding.isSetupPassword == false) {
            viewModel.zeroPasswordData.value = true
            return false
        }

        // Setting a new password needs the same pin entered twice
        if (binding.isSetupPassword == true) {
            when {
                prevPenPassword.isEmpty() -> {
                    prevPenPassword = pinCode
                    binding.prPasswordTextSubtitleSetup.setText(R.string.LS_SignUp_placeHolder4)
                    binding.penRegisterPasswordPinCode.clear()
                    return false
                }
                prevPenPassword != pinCode -> {
                    prevPenPassword = ""
                    requireActivity().showErrorDialog(getString(R.string.LS_Pen_Password_mismatch_error)) {
                        binding.prPasswordTextSubtitleSetup.setText("")
                    }
                    binding.penRegisterPasswordPinCode.clear()
                    return false
                }
            }
        }

        return true
    }


    private fun setupObservers() {
        viewModel.tryCountData.observe(viewLifecycleOwner, {
            Timber.i("Observer tryCountData $it")
            binding.onLoad = false
            binding.penRegisterPasswordPinCode.clear()
            binding.tryCounter = it
            // True only when the count equals resetCountData; with resetCountData 10 and a count
            // of 10 the difference is 0.
            binding.isFirstTry = viewModel.resetCountData - it == 0
        })

        viewModel.zeroPasswordData.observe(viewLifecycleOwner, {
            Timber.i("Observer zeroPasswordData $it")
            if (it) {
                // Emptying prevPenPassword makes the next entry count as a first entry again.
                prevPenPassword = ""
                binding.onLoad = false
                binding.penRegisterPasswordPinCode.clear()
                binding.prPasswordTextSubtitleSetup.setText(R.string.LS_Pen_Password_zero_error)
            }
        })

        viewModel.onSuccessAuth.observe(viewLifecycleOwner, {
            Timber.i("Observer onSuccessAuth $it")
            binding.onLoad = false
            if (it) {
                findNavController().navigateUp()
            }
        })

        viewModel.onDisconnectSuccess.observe(viewLifecycleOwner, {
            Timber.i("Observer onDisconnectSuccess $it")
            // After a successful disconnect, moves on to the pen search screen.
            if (it) findNavController().navigate(R.id.action_penRegisterPasswordFragment_to_penRegisterSearchFragment)
        })

        viewModel.onResetData.observe(viewLifecycleOwner, {
            Timber.i("Observer onResetData $it")
            if (it == true) {
                requireActivity().finish()
            }
        })

        // After the current password is accepted, switch the screen to setting a new one
        viewModel.onSuccessInputPassword.observe(viewLifecycleOwner, {
            if (it) {
                // Waits 500 ms off the main thread and then switches back to it, so the fields
                // change after the pause rather than at once.
                GlobalScope.launch(Dispatchers.IO) {
                    delay(500)
                    withContext(Dispatchers.Main) {
                        // The fragment may have left the screen during the delay, so the binding
                        // is only touched while it is still added.
                        if (isAdded) {
                            binding.isSetupPassword = true
                            binding.onLoad = false
                            binding.penRegisterPasswordPinCode.clear()
                            binding.prPasswordTextSubtitle.text = ""
                            binding.prPasswordTextSubtitleSetup.text = ""
                        }
                    }
                }
            }
        })

        // A pen still on "0000" has no password of its own yet
        viewModel.penDataLive.observe(viewLifecycleOwner, {
            binding.isSetupPassword = it.penPassword == "0000"
            // A pen with a password of its own is the opposite of setup mode.
            binding.hasPassword = binding.isSetupPassword == false
            binding.pen = it
        })
    }
}

/*
 * Lets the user sign in with email and password, then fetches the user name before leaving the
 * screen. Any text change re-checks whether the sign-in button is enabled. A click hides the
 * keyboard, swaps the button for a progress bar and observes the result of the view model's
 * signIn. On success the email is written to a string preference, which pre-fills the field next
 * time, and getUserName makes a second request whose success pops the back stack. A failure at
 * either step shows the error text and brings the button back.
 */
package com.galdazo.notes.ui.menu.account.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentSignInBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.menu.account.signup.SignUpViewModel
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.StringPref
import com.galdazo.notes.util.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInFragment : BaseViewBindingFragment<FragmentSignInBinding>() {

    private val mViewModel: SignUpViewModel by viewModel()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignInBinding {
        return FragmentSignInBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a delegated local, so reads and the assignment on success both go through
        // StringPref rather than a plain variable.
        var storedAcceptedEmail by StringPref(requireContext())

        binding.signinEmailEdittext.addTextChangedListener(afterTextChanged = {
            binding.signinSigninBtn.isEnabled = checkAllField()
        })
        // The email listener is attached before setText, so the pre-filled email runs
        // checkAllField. With an empty password it still returns false and the button stays
        // disabled.
        binding.signinEmailEdittext.setText(storedAcceptedEmail ?: "")
        binding.signinPasswordEdittext.addTextChangedListener(afterTextChanged = {
            binding.signinSigninBtn.isEnabled = checkAllField()
        })

        binding.signinForgotBtn.setOnClickListener {
            findNavController().navigate(R.id.action_signInFragment_to_forgotPasswordFragment)
        }
        binding.signinSigninBtn.setOnClickListener {
            hideKeyboard()
            // INVISIBLE rather than GONE keeps the layout in place, and the failure branches make
            // the button visible again.
            it.visibility = View.INVISIBLE
            binding.signinPb.visibility = View.VISIBLE
            // The LiveData returned for this call is observed with viewLifecycleOwner, so results
            // arrive only while this view exists.
            mViewModel.signIn(binding.signinEmailEdittext.text.toString(), binding.signinPasswordEdittext.text.toString())
                    .observe(viewLifecycleOwner) {
                        binding.signinPb.visibility = View.INVISIBLE
                        if (it) {
                            AnalyticsHelper.logLoginEvent()
                            Snackbar.make(binding.signinSigninBtn, "SignIn success", Snackbar.LENGTH_SHORT).show()
                            binding.signinError.visibility = View.GONE
                            storedAcceptedEmail = binding.signinEmailEdittext.text.toString()

                            this@SignInFragment.getUserName()
                        } else {
                            binding.signinError.visibility = View.VISIBLE
                            binding.signinSigninBtn.visibility = View.VISIBLE
                        }
                    }
        }
    }

    private fun getUserName() {
        mViewModel.getUserName().observe(viewLifecycleOwner) {
            binding.signinPb.visibility = View.INVISIBLE
            if (it) {
                Snackbar.make(binding.signinSigninBtn, "SignIn success", Snackbar.LENGTH_SHORT).show()
                binding.signinError.visibility = View.GONE

                findNavController().popBackStack()
            } else {
                binding.signinError.visibility = View.VISIBLE
                binding.signinSigninBtn.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns true only when both fields are non-empty. Whitespace counts as content, so a single
     * space in each field enables the button.
     */
    private fun checkAllField(): Boolean {
        return binding.signinEmailEdittext.text.toString().isNotEmpty() &&
                binding.signinPasswordEdittext.text.toString().isNotEmpty()
    }
}

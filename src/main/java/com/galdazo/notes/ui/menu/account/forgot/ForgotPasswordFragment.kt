/*
 * Checks the address as it is typed. A click passes the trimmed address to the sign-up view
 * model's restorePassword, and the fragment observes the result. On success it goes on to the
 * e-mail sent screen; on failure it brings the button back and shows an error.
 */
package com.galdazo.notes.ui.menu.account.forgot

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentForgotPasswordBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.menu.account.signup.SignUpViewModel
import com.galdazo.notes.util.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks the server to mail a password reset link to the given address, then shows the e-mail sent
 * screen.
 */
class ForgotPasswordFragment : BaseViewBindingFragment<FragmentForgotPasswordBinding>() {

    private val mViewModel: SignUpViewModel by viewModel()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentForgotPasswordBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The text listener only runs after an edit, so the button starts off until an address
            // matches.
            signinSigninBtn.isEnabled = false
            // Surrounding spaces are ignored here, and the same trimmed text is what gets sent.
            signupEmailEdittext.addTextChangedListener(afterTextChanged = {
                signinSigninBtn.isEnabled = Patterns.EMAIL_ADDRESS.matcher(it.toString().trim()).matches()
            })
            signinSigninBtn.setOnClickListener {
                hideKeyboard()
                // The button stays hidden while the request runs, so it cannot be tapped again.
                // Only a failed result shows it again.
                it.visibility = View.INVISIBLE
                signinPb.visibility = View.VISIBLE
                // The result is observed with the view's lifecycle, so it is not delivered once
                // the view is destroyed.
                mViewModel.restorePassword(signupEmailEdittext.text.toString().trim()).observe(viewLifecycleOwner) { success ->
                    signinPb.visibility = View.INVISIBLE
                    if (success) {
                        findNavController().navigate(R.id.eMailSentPassword)
                    } else {
                        signinSigninBtn.visibility = View.VISIBLE
                        Snackbar.make(signinSigninBtn, R.string.LS_SignIn_Error, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}

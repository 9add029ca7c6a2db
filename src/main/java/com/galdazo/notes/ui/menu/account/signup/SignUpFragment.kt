/*
 * Re-runs checkAllField after every edit of the four text fields and every toggle of the fourth
 * switch. Sign-up stays enabled only while the whole form passes. A click sends the trimmed name
 * and e-mail, the untrimmed password and all four switch states. Success pops back to the previous
 * screen.
 */
package com.galdazo.notes.ui.menu.account.signup

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentSignUpBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.util.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Creates an account on the app's server. The four switches are the consents sent with it, in the
 * order signUp takes them; the last (processing the user's data) must be on to sign up.
 */
class SignUpFragment : BaseViewBindingFragment<FragmentSignUpBinding>() {

    private val mViewModel: SignUpViewModel by viewModel()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSignUpBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Any field can flip the result, for example typing the last matching character into
            // the retype field.
            listOf(signupNameEdittext, signupEmailEdittext, signupPasswordEdittext, signupRetypePasswordEdittext).forEach {
                it.addTextChangedListener(afterTextChanged = { signupSignupBtn.isEnabled = checkAllField() })
            }
            // Only the fourth switch takes part in validation; the other three are read only when
            // the button is clicked.
            signupCheckAgree4.setOnCheckedChangeListener { _, _ -> signupSignupBtn.isEnabled = checkAllField() }
            signupSignupBtn.isEnabled = false
            signupSignupBtn.setOnClickListener {
                hideKeyboard()
                it.visibility = View.INVISIBLE
                signupPb.visibility = View.VISIBLE
                // The password is sent exactly as it was validated, while the name and e-mail are
                // trimmed.
                mViewModel.signUp(
                    signupNameEdittext.text.toString().trim(),
                    signupEmailEdittext.text.toString().trim(),
                    signupPasswordEdittext.text.toString(),
                    signupCheckAgree1.isChecked,
                    signupCheckAgree2.isChecked,
                    signupCheckAgree3.isChecked,
                    signupCheckAgree4.isChecked
                ).observe(viewLifecycleOwner) { success ->
                    signupPb.visibility = View.INVISIBLE
                    if (success) {
                        // Leaves sign-up and returns to whatever screen opened it.
                        findNavController().popBackStack()
                    } else {
                        signupSignupBtn.visibility = View.VISIBLE
                        Snackbar.make(signupSignupBtn, R.string.LS_SignIn_Error, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Same password rule as the reset screen: 8 or more ASCII letters and digits with a lowercase,
     * an uppercase and a digit.
     */
    private fun checkAllField(): Boolean = with(binding) {
        val password = signupPasswordEdittext.text.toString()
        // Shows the error only for a non-empty password that breaks the rule, so a fresh, empty
        // form is not flagged. This runs on every check.
        signupPasswordEdittext.error = if (password.isEmpty() || PASSWORD.matches(password)) null else getString(R.string.LS_Signup_error_password)
        // All five conditions must hold. For example, "Abcdefg1" with a matching retype and the
        // fourth switch on passes, while "abcdefg1" fails for lack of an uppercase letter.
        signupNameEdittext.text.toString().isNotBlank() &&
            Patterns.EMAIL_ADDRESS.matcher(signupEmailEdittext.text.toString().trim()).matches() &&
            PASSWORD.matches(password) &&
            password == signupRetypePasswordEdittext.text.toString() &&
            signupCheckAgree4.isChecked
    }

    companion object {
        /**
         * The lookaheads require a lowercase letter, an uppercase letter and a digit, and the
         * class allows only those characters. So "Abcdef1!" fails because of the "!".
         */
        private val PASSWORD = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[A-Za-z\\d]{8,}$")
    }
}

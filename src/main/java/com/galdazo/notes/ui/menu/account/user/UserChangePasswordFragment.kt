/*
 * Lets a user change their password using three fields: current, new and retyped. When a non-empty
 * field loses focus, its listener sets or clears an inline error and recomputes whether the submit
 * button is enabled. The retype field also recomputes the button state on every edit. All checks
 * read text straight from the binding, so they only work while the view exists. Pressing the
 * button swaps it for a progress indicator and observes the view model's result, navigating back
 * on success or restoring the button on failure.
 */
package com.galdazo.notes.ui.menu.account.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentUserPasswordBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.menu.account.signup.SignUpViewModel
import com.galdazo.notes.util.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserChangePasswordFragment : BaseViewBindingFragment<FragmentUserPasswordBinding>() {
    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val mViewModel: SignUpViewModel by viewModel()

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUserPasswordBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentUserPasswordBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            editUserPassword.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // A blank field is skipped, so leaving an empty field shows no error and
                    // leaves the button state as it was.
                    if (editUserPassword.text!!.isNotEmpty()) {
                        editUserPassword.error =
                            if (checkPasswordField(editUserPassword.text.toString())) {
                                null
                            } else {
                                getString(R.string.LS_Signup_error_password)
                            }
                        btnChangePassword.isEnabled = checkAllField()
                    }
                }
            }

            editUserNewPassword.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (editUserNewPassword.text!!.isNotEmpty()) {
                        editUserNewPassword.error =
                            if (checkPasswordField(editUserNewPassword.text.toString())) {
                                null
                            } else {
                                // For the new password, the failure message uses the help text
                                // instead of the error string used for the current password.
                                getString(R.string.LS_SignUp_helpInfo2)
                            }
                        btnChangePassword.isEnabled = checkAllField()
                    }
                }
            }
            editUserRetypePassword.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (editUserRetypePassword.text!!.isNotEmpty()) {
                        editUserRetypePassword.error =
                            if (checkRetypePasswordField()) {
                                null
                            } else {
                                getString(R.string.LS_Signup_error_password_retype)
                            }
                        btnChangePassword.isEnabled = checkAllField()
                    }
                }
            }

            // Only this field is watched as the user types, so a matching retype enables the
            // button without leaving the field. Edits to the other two fields are re-evaluated
            // only when they lose focus.
            editUserRetypePassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    btnChangePassword.isEnabled = checkAllField()
                }
            }
            )

            btnChangePassword.setOnClickListener {
                hideKeyboard()
                // Hiding the button blocks repeated taps while the request runs.
                it.visibility = View.INVISIBLE
                userProgress.visibility = View.VISIBLE
                // Observing with viewLifecycleOwner stops result callbacks once the fragment's
                // view is destroyed.
                mViewModel.changePassword(
                    editUserPassword.text
                            .toString().trim(),
                    editUserRetypePassword.text
                        .toString().trim()
                ).observe(viewLifecycleOwner) { isChangePassword ->
                    userProgress.visibility = View.INVISIBLE
                    if (isChangePassword) {
                        Snackbar.make(btnChangePassword, "Change password success", Snackbar.LENGTH_SHORT).show()
                        findNavController().popBackStack()
                    } else {
                        Snackbar.make(btnChangePassword, "Change password fail", Snackbar.LENGTH_SHORT).show()
                        // The progress indicator is already hidden, so bringing the button back
                        // lets the user retry.
                        btnChangePassword.visibility = View.VISIBLE
                    }
                }
            }


        }
    }


    // At least 8 characters with a digit, a lowercase and an uppercase letter
    private fun checkPasswordField(fieldText: String): Boolean {
        // The whole string must match. For example, "Abcdefg1" passes, "abcdefg1" fails for lack
        // of an uppercase letter, and "Abc1" fails for being under eight characters.
        val regex =
            "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,}$".toRegex()
        return regex.matches(fieldText)

    }

    private fun checkRetypePasswordField(): Boolean {
        val newPassword = binding.editUserNewPassword.text.toString()
        val reTypePassword = binding.editUserRetypePassword.text.toString()
        // The comparison is exact and case-sensitive with no trimming, so a trailing space in just
        // one field makes them differ.
        return newPassword == reTypePassword
    }

    /**
     * An empty string fails the regex, so the button stays disabled until all three fields are
     * filled and valid.
     */
    internal fun checkAllField(): Boolean {
        return checkPasswordField(binding.editUserPassword.text.toString())
                && checkPasswordField(binding.editUserNewPassword.text.toString())
                && checkRetypePasswordField()
    }

}

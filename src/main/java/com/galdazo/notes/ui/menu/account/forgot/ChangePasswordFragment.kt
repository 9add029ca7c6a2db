/*
 * Lets a user set a new password with a token read from the activity's launch link, submits it
 * through the sign-up view model and navigates on the result. onViewCreated calls parseData first,
 * which takes the token and an optional expiry time from the link, then clears the intent data so
 * the link is read once. An expired token schedules a delayed redirect, which onDestroyView
 * cancels. The token falls back to saved instance state and is written back on save. Focus and
 * text listeners re-check both fields and enable the submit button only when checkAllField passes.
 */
package com.galdazo.notes.ui.menu.account.forgot

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.galdazo.notes.R
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.databinding.FragmentChangePasswordBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.menu.account.signup.SignUpViewModel
import com.galdazo.notes.util.hideKeyboard
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ChangePasswordFragment : BaseViewBindingFragment<FragmentChangePasswordBinding>() {

    /**
     * Unset until parseData runs; after that it is never null but may be empty when no source
     * supplied a token.
     */
    private lateinit var paramToken: String
    private val mViewModel: SignUpViewModel by viewModel()
    /**
     * Main-thread handler that holds the expiry redirect, so onDestroyView can drop it.
     */
    private val redirectHandler = Handler(Looper.getMainLooper())

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChangePasswordBinding.inflate(inflater, container, false)

    private fun parseData() {

        val data: Uri? = requireActivity().intent.data
        // With no intent data or no token parameter, keeps a token already set, otherwise empty;
        // onViewCreated then tries saved state.
        paramToken = data?.getQueryParameter("token")
            ?: if (::paramToken.isInitialized) paramToken else ""
        val paramExpirationDate = data?.getQueryParameter("expirationDate")
        // After this, a later parseData call finds null data and keeps the existing token instead
        // of reading the link again.
        requireActivity().intent.data = null
        // A missing or empty expiry parameter counts as not expired, so no redirect is scheduled.
        if (!paramExpirationDate.isNullOrEmpty() && isExpireDateToken(paramExpirationDate)) {
            Toast.makeText(requireContext(),"Your token has expired",Toast.LENGTH_LONG).show()
            // After 5000 ms, goes back and opens the forgot-password screen; the empty catch
            // discards any Throwable these calls raise.
            redirectHandler.postDelayed( {
                try {
                    activity?.onBackPressed()
                    findNavController().navigate(R.id.forgotPasswordFragment)
                }catch (e: Throwable) {}
            }, 5000)

        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun isExpireDateToken(paramTime : String?) : Boolean {
        // The result is compared with System.currentTimeMillis, so it is used as epoch
        // milliseconds; for a time 7 hours ago, adding 21,600,000 ms (6 h) still lands an hour in
        // the past, so it counts as expired.
        val date = ServerTime.serverToPhone(paramTime.orEmpty())
        Timber.e("ExpireDateToken=${DateFormat.getTimeFormat(context).format(date)}")
        // expired once six hours have passed since the given time
        return date + 21600000 < System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parseData()
        // parseData must run before this because it initializes the lateinit token that isEmpty
        // reads.
        if (paramToken.isEmpty()) savedInstanceState?.getString("token")?.let { paramToken = it }

        with(binding) {
            // On leaving a non-empty new-password field, shows the strength error when the pattern
            // fails and re-evaluates the button; an empty field gets no error.
            editUserNewPassword.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        editUserNewPassword.text!!.let {
                            if (it.isNotEmpty()) {
                                textInputNewPassword.error =
                                    if (!checkPasswordField(editUserNewPassword.text.toString())) {
                                        getString(R.string.LS_Signup_error_password)
                                    } else {
                                        null
                                    }

                                btnChangePassword.isEnabled = checkAllField()
                            }
                        }
                    }
                }

            // On leaving a non-empty retype field, sets messages on both the layout and the edit
            // text when the two entries differ.
            editUserRetypePassword.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        editUserRetypePassword.text!!.let {
                            if (it.isNotEmpty()) {
                                textInputRetypePassword.error =
                                    if (!checkRetypePasswordField()) {
                                        getString(R.string.LS_ChangePassword_retypePassword)
                                    } else {
                                        null
                                    }

                                editUserRetypePassword.error =
                                    if (!checkRetypePasswordField()) {
                                        getString(R.string.LS_Signup_error_password_retype)
                                    } else {
                                        null
                                    }

                                btnChangePassword.isEnabled = checkAllField()
                            }
                        }
                    }
                }

            // Only the retype field updates the button on every keystroke; edits to the new
            // password do so only when that field loses focus.
            editUserRetypePassword.addTextChangedListener(afterTextChanged = {
                btnChangePassword.isEnabled = checkAllField()
            })

            btnChangePassword.setOnClickListener {
                hideKeyboard()
                // Hidden while the request runs so it cannot be tapped again; shown again only on
                // failure.
                it.visibility = View.INVISIBLE
                // checkAllField enables the button only when this text exactly equals a
                // pattern-valid new password.
                val pass = editUserRetypePassword.text.toString().trim()
                userProgress.visibility = View.VISIBLE

                // Each tap calls setPassword again and observes what it returns, scoped to the
                // view lifecycle.
                val result =  mViewModel.setPassword(paramToken,pass)
                result.observe(viewLifecycleOwner) { success ->
                    userProgress.visibility = View.INVISIBLE
                    if (success) {
                        Snackbar.make(btnChangePassword, "Set up password success", Snackbar.LENGTH_SHORT)
                            .show()
                        findNavController().navigate(R.id.resetPasswordFragment)
                    }else {
                        Snackbar.make(btnChangePassword, "Change password fail", Snackbar.LENGTH_SHORT)
                            .show()
                        btnChangePassword.visibility = View.VISIBLE
                    }
                }
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guarded because state can be saved before parseData has set the lateinit token.
        if (::paramToken.isInitialized) outState.putString("token", paramToken)
    }

    override fun onDestroyView() {
        // Removes the pending expiry redirect so it cannot run after the view is gone.
        redirectHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun checkPasswordField(text : String) : Boolean  {
        // Needs a lowercase letter, an uppercase letter and a digit, only ASCII letters and
        // digits, length 8 or more; Abcdef12 matches, abcdef12 fails (no uppercase), Abcdef1!
        // fails (symbol).
        val passReg = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[A-Za-z\\d]{8,}$"
        val passPattern: Pattern = Pattern.compile(passReg)
        return passPattern.matcher(text).matches()
    }
    private fun checkRetypePasswordField() : Boolean {
        return binding.editUserNewPassword.text.toString() ==  binding.editUserRetypePassword.text.toString()
    }

    /**
     * Decides the submit button's state for every listener: the new password must match the
     * pattern and the retype field must equal it exactly.
     */
    fun checkAllField(): Boolean {
        return checkPasswordField(binding.editUserNewPassword.text.toString()) &&
                checkRetypePasswordField()

    }
}

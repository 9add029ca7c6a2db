/*
 * Builds the argument-free NavDirections from sign-in to the forgot-password destination, carrying
 * only the action id.
 */
package com.galdazo.notes.ui.menu.account.signin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class SignInFragmentDirections private constructor() {
  companion object {
    fun actionSignInFragmentToForgotPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_forgotPasswordFragment)
  }
}

/*
 * Builds NavDirections for the two actions that leave the account menu, each carrying only its
 * action id. The private constructor leaves the companion functions as the only way in.
 */
package com.galdazo.notes.ui.menu.account.maccount

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class MAccountFragmentDirections private constructor() {
  companion object {
    fun actionMAccountFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MAccountFragment_to_signUpFragment)

    fun actionMAccountFragmentToSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MAccountFragment_to_signInFragment)
  }
}

/*
 * Supplies the argument-free navigation actions leading away from the account screen, each
 * wrapping a fixed action id; the private constructor leaves only the companion factories usable.
 */
package com.galdazo.notes.ui.menu.account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class AccountFragmentDirections private constructor() {
  companion object {
    fun actionAccountFragmentToMAccountFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_accountFragment_to_MAccountFragment)

    fun actionAccountFragmentToUserFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_accountFragment_to_UserFragment)
  }
}

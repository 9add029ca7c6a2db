/*
 * Supplies the single argument-free navigation action from the email-sent screen to the
 * change-password screen; the private constructor keeps callers on the companion factory.
 */
package com.galdazo.notes.ui.menu.account.forgot

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class EmailSentFragmentDirections private constructor() {
  companion object {
    fun actionEMailSentPasswordToChangePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_eMailSentPassword_to_changePasswordFragment)
  }
}

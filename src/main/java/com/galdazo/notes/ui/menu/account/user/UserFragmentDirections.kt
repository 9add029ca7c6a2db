/*
 * Builds NavDirections for the one action from the user screen to the change-password screen; the
 * private constructor leaves only the companion function.
 */
package com.galdazo.notes.ui.menu.account.user

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class UserFragmentDirections private constructor() {
    companion object {
        public fun actionUserFragmentToUserChangePasswordFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_userFragment_to_UserChangePasswordFragment)
    }
}

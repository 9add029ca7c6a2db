/*
 * Builds the navigation requests that leave the pen search screen: one to the failure screen with
 * no arguments, and one to the password screen that carries the pen address and a setup flag in a
 * Bundle under the keys penAddress and isSetupPassword.
 */
package com.galdazo.notes.ui.home.pen

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class PenRegisterSearchFragmentDirections private constructor() {
  private data class ActionPenRegisterSearchFragmentToPenRegisterPasswordFragment(
    val penAddress: String,
    val isSetupPassword: Boolean
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_penRegisterSearchFragment_to_penRegisterPasswordFragment

    /**
     * Builds a new Bundle on every read, so changing one returned Bundle does not affect the
     * directions object or later reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("penAddress", this.penAddress)
      result.putBoolean("isSetupPassword", this.isSetupPassword)
      return result
    }
  }

  companion object {
    fun actionPenRegisterSearchFragmentToPenRegisterFailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterSearchFragment_to_penRegisterFailFragment)

    fun actionPenRegisterSearchFragmentToPenRegisterPasswordFragment(penAddress: String,
        isSetupPassword: Boolean): NavDirections =
        ActionPenRegisterSearchFragmentToPenRegisterPasswordFragment(penAddress, isSetupPassword)
  }
}

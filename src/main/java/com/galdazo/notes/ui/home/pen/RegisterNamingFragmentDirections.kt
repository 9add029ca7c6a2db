/*
 * Supplies the navigation actions that leave the pen naming screen, one for the finish screen and
 * one back to the start screen; neither action carries arguments.
 */
package com.galdazo.notes.ui.home.pen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.galdazo.notes.R

class RegisterNamingFragmentDirections private constructor() {
  companion object {
    fun actionPenRegisterNamingFragmentToPenRegisterFinishFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterNamingFragment_to_penRegisterFinishFragment)

    fun actionPenRegisterNamingFragmentToPenRegisterStartFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterNamingFragment_to_penRegisterStartFragment)
  }
}

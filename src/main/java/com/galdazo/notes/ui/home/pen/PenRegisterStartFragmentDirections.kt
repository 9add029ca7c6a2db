/*
 * Supplies the one navigation request from the registration start screen to the pen search screen,
 * with no arguments.
 */
package com.galdazo.notes.ui.home.pen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class PenRegisterStartFragmentDirections private constructor() {
  companion object {
    fun actionPenRegisterStartFragmentToPenRegisterSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterStartFragment_to_penRegisterSearchFragment)
  }
}

/*
 * Builds the navigation directions for the failure screen's two actions, each an
 * ActionOnlyNavDirections with no arguments; the private constructor leaves only the companion
 * functions.
 */
package com.galdazo.notes.ui.home.pen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class PenRegisterFailFragmentDirections private constructor() {
  companion object {
    fun actionPenRegisterFailFragmentToPenRegisterSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterFailFragment_to_PenRegisterSearchFragment)

    fun actionPenRegisterFailFragmentToPenRegisterStartFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterFailFragment_to_PenRegisterStartFragment)
  }
}

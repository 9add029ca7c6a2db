/*
 * Navigation directions for the finish screen's five actions, each an ActionOnlyNavDirections with
 * no arguments. The fragment navigates by raw action ids and passes a has-toolbar Bundle for
 * calibrate, name, and password, which these directions do not carry.
 */
package com.galdazo.notes.ui.home.pen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class PenRegisterFinishFragmentDirections private constructor() {
  companion object {
    fun actionPenRegisterFinishFragmentToMainActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterFinishFragment_to_MainActivity)

    fun actionPenRegisterFinishFragmentToPenRegisterStartFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterFinishFragment_to_penRegisterStartFragment)

    fun actionPenRegisterFinishFragmentToPenCalibrateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterFinishFragment_to_penCalibrateFragment)

    fun actionPenRegisterFinishFragmentToPenPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterFinishFragment_to_penPasswordFragment)

    fun actionPenRegisterFinishFragmentToPenNameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterFinishFragment_to_penNameFragment)
  }
}

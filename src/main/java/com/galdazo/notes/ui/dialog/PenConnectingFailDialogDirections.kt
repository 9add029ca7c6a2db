/*
 * Builds argument-free NavDirections for this action id. The private constructor makes the
 * companion function the only way in.
 */
package com.galdazo.notes.ui.dialog

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class PenConnectingFailDialogDirections private constructor() {
  companion object {
    fun actionPenConnectingFailDialogToPenRegisterStartFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_PenConnectingFailDialog_to_PenRegisterStartFragment)
  }
}

/*
 * Builds the NavDirections for the firmware-to-success action, carrying only the action id and no
 * arguments.
 */
package com.galdazo.notes.ui.main.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class PenFirmwareFragmentDirections private constructor() {
    companion object {
        fun actionNavPenFirmwareToPenFirmwareSuccess(): NavDirections =
            ActionOnlyNavDirections(
                R.id.action_nav_penFirmware_to_penFirmwareSuccess
            )
    }
}

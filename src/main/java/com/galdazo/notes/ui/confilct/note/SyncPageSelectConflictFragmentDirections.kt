/*
 * Builds the single navigation action that leads from the page-conflict screen to the success
 * screen, and carries no arguments.
 */
package com.galdazo.notes.ui.confilct.note

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class SyncPageSelectConflictFragmentDirections private constructor() {
  companion object {
    fun actionSyncPageSelectConflictFragmentToSyncConflictSuccessFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_syncPageSelectConflictFragment_to_syncConflictSuccessFragment)
  }
}

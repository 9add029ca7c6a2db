/*
 * Builds navigation targets for the two actions that leave the note conflict screen. Each carries
 * only its action id and no arguments, and the private constructor leaves the companion functions
 * as the only entry point.
 */
package com.galdazo.notes.ui.confilct.note

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class SyncNoteConflictFragmentDirections private constructor() {
  companion object {
    fun actionSyncNoteConflictFragmentToSyncPageSelectConflictFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_syncNoteConflictFragment_to_syncPageSelectConflictFragment)

    fun actionSyncNoteConflictFragmentToSyncConflictSuccessFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_syncNoteConflictFragment_to_syncConflictSuccessFragment)
  }
}

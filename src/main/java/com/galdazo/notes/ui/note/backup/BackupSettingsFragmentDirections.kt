/*
 * Supplies NavDirections for three navigation actions out of the backup settings screen, none
 * carrying arguments.
 */
package com.galdazo.notes.ui.note.backup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.galdazo.notes.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class BackupSettingsFragmentDirections private constructor() {
    companion object {
        fun actionBackupSettingsFragmentToExportFormatFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_backupSettingsFragment_to_exportFormatFragment)

        fun actionBackupSettingsFragmentToExportBackupAudioFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_backupSettingsFragment_to_exportBackupAudioFragment)

        fun actionBackupSettingsFragmentToExportNoteTypesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_backupSettingsFragment_to_ExportNoteTypesFragment)
    }
}

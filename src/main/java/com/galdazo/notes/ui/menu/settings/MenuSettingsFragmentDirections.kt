/*
 * Provides one argument-free navigation action, built through a companion factory, from the
 * settings menu screen to the transcription language screen.
 */
package com.galdazo.notes.ui.menu.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.galdazo.notes.R

class MenuSettingsFragmentDirections private constructor() {
    companion object {
        fun actionMenuSettingsFragmentToTranscriptionLangFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_menuSettingsFragment_to_transcriptionLangFragment)
    }
}

/*
 * Builds argument-free NavDirections for the six actions that leave the settings screen, and each
 * factory wraps a single action id. The private constructor leaves the companion functions as the
 * only way in. SettingsFragment navigates with the same action ids directly and does not call
 * these factories.
 */
package com.galdazo.notes.ui.main.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.galdazo.notes.R

class SettingsFragmentDirections private constructor() {
  companion object {
    /**
     * Each factory returns a new ActionOnlyNavDirections, which carries no arguments.
     */
    fun actionNavSettingsFragmentToPenNamingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_settingsFragment_to_penNamingFragment)

    fun actionNavSettingsFragmentToPenPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_settingsFragment_to_penPasswordFragment)

    fun actionNavSettingsFragmentToPenFirmwareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_settingsFragment_to_penFirmwareFragment)

    fun actionNavSettingsToMemoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_settings_to_memoryFragment)

    fun actionNavSettingsFragmentToBatteryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_settingsFragment_to_batteryFragment)

    fun actionNavSettingsToCalibrateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_settings_to_calibrateFragment)
  }
}

/*
 * Wraps each of the menu screen's outgoing action IDs in an ActionOnlyNavDirections, a
 * NavDirections that carries no arguments, for passing to navigate.
 */
package com.galdazo.notes.ui.menu.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

/**
 * The private constructor allows no instances, so these factories are called on the class name,
 * and each call returns a new object.
 */
class MenuFragmentDirections private constructor() {
    companion object {
        fun actionMenuFragmentToNavTrashbin(): NavDirections = ActionOnlyNavDirections(R.id.action_menuFragment_to_nav_trashbin)
        fun actionMenuFragmentToNoteBoxsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_menuFragment_to_noteBoxsFragment)
        fun actionMenuFragmentToAccountFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_menuFragment_to_accountFragment)
        fun actionMenuFragmentToMenuPenFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_menuFragment_to_menuPenFragment)
        fun actionMenuFragmentToMenuSupportFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_menuFragment_to_menuSupportFragment)
        fun actionMenuFragmentToMenuSettingsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_menuFragment_to_menuSettingsFragment)
    }
}

/*
 * Builds navigation directions for the two splash actions, each an action-only direction that
 * carries no arguments.
 */
package com.galdazo.notes.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

/**
 * The private constructor means the class is used only through its companion factory functions.
 */
class SplashFragmentDirections private constructor() {
    companion object {
        fun actionSplashFragmentToHomeActivity() : NavDirections =
                ActionOnlyNavDirections(R.id.action_splashFragment_to_HomeActivity)

        fun actionSplashFragmentToMainActivity() : NavDirections =
                ActionOnlyNavDirections(R.id.action_splashFragment_to_MainActivity)
    }
}

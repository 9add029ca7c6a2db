/*
 * Supplies a NavDirections factory for the argument-free action from the home destination to the
 * search screen.
 */
package com.galdazo.notes.ui.main.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.galdazo.notes.R

class HomeFragmentDirections private constructor() {
  companion object {
    fun actionNavHomeToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_home_to_searchFragment)
  }
}

/*
 * Builds the navigation directions for the screens reachable from the pen password step. The
 * start, search and fail actions carry no data, so they only wrap an action id. The naming action
 * also carries the pen address. The constructor is private, so callers use only the companion
 * functions.
 */
package com.galdazo.notes.ui.home.pen

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galdazo.notes.R

class PenRegisterPasswordFragmentDirections private constructor() {
  public companion object {
    public fun actionPenRegisterPasswordFragmentToPenRegisterSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterPasswordFragment_to_penRegisterSearchFragment)

    public fun actionPenRegisterPasswordFragmentToPenRegisterFailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterPasswordFragment_to_penRegisterFailFragment)

    public fun actionPenRegisterPasswordFragmentToPenRegisterNamingFragment(penAddress: String):
        NavDirections = ActionPenRegisterPasswordFragmentToPenRegisterNamingFragment(penAddress)

    public fun actionPenRegisterPasswordFragmentToPenRegisterStartFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_penRegisterPasswordFragment_to_penRegisterStartFragment)
  }

  /**
   * Holds the naming action's single argument. Equality comes from the data class, so two
   * instances with the same address are equal.
   */
  private data class ActionPenRegisterPasswordFragmentToPenRegisterNamingFragment(
    val penAddress: String,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_penRegisterPasswordFragment_to_penRegisterNamingFragment

    /**
     * Builds a new Bundle on every read and stores the address under the "pen_address" key.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pen_address", this.penAddress)
        return result
      }
  }
}

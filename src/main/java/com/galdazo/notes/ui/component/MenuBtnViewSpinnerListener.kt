/*
 * Callback for MenuBtnView spinner selections after the first, initial one.
 */
package com.galdazo.notes.ui.component

interface MenuBtnViewSpinnerListener {
    fun onChanged(position: Int)
}

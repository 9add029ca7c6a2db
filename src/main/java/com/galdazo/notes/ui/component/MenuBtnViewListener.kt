/*
 * Callback for a user tap on MenuBtnView's switch, receiving the switch's new checked state.
 */
package com.galdazo.notes.ui.component

interface MenuBtnViewListener {
    fun onChecked(isChecked: Boolean)
}

/*
 * Callback contract for a seek bar with a min and a max thumb. It reports value changes, the start
 * of a touch drag, and the end of a drag, including which thumb was moved.
 */
package com.galdazo.notes.widget

interface OnDoubleValueSeekBarChangeListener {
    fun onValueChanged(seekBar: DoubleSeekBarView, min: Int, max: Int, fromUser: Boolean)
    fun onStartTrackingTouch(seekBar: DoubleSeekBarView, min: Int, max: Int)
    fun onStopTrackingTouch(seekBar: DoubleSeekBarView, min: Int, max: Int, isThumbMin: Boolean)
}

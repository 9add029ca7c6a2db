package com.galdazo.notes.ui.note.transcabation

/**
 * A recognised item's bounding box, as the engine's JSON export gives it.
 */
data class MyScriptBox(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) {
    fun duplicate() = copy()
}

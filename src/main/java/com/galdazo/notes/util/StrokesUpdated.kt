package com.galdazo.notes.util

import com.galdazo.notes.database.StokeFull

/**
 * Undo/redo entry for changing the listed strokes' colour and thickness.
 */
data class StrokesUpdated(
    val stokes: List<StokeFull>,
    val newColor: Int,
    val newThickness: Int
) : UndoRedoOptions()

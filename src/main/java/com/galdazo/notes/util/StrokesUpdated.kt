package com.galdazo.notes.util

import com.galdazo.notes.database.StokeFull

/**
 * Undo/redo entry for changing the listed strokes' colour and thickness: stokes are written by
 * this step, otherStokes (the same strokes, each with its own values) by the step that reverses it.
 */
data class StrokesUpdated(
    val stokes: List<StokeFull>,
    val otherStokes: List<StokeFull>
) : UndoRedoOptions()

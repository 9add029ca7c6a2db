/*
 * Undo/redo entry for several strokes; isRemove tells whether they were removed.
 */
package com.galdazo.notes.util

import com.galdazo.notes.database.StokeFull

data class UndoRedoStrokes(
    val strokes: List<StokeFull>,
    val isRemove: Boolean
) : UndoRedoPath()

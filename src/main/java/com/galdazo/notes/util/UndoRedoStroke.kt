/*
 * Undo/redo entry for a single stroke; isRemove tells whether it was removed.
 */
package com.galdazo.notes.util

import com.galdazo.notes.database.StokeFull

data class UndoRedoStroke(
    val stroke: StokeFull,
    val isRemove: Boolean
) : UndoRedoPath()

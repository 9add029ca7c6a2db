/*
 * Callbacks a note widget receives for color, thickness, undo, redo and remove actions.
 */
package com.galdazo.notes.ui.note

import com.galdazo.notes.util.UndoRedoOptions

interface SmartNoteWidgetImp {

    fun onColor(color: Int)

    fun onThickness(thickness: Int)

    fun doUndo(last: UndoRedoOptions)

    fun doRedo(last: UndoRedoOptions)

    fun doRemove()
}

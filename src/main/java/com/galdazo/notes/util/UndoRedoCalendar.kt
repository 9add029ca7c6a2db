/*
 * Undo/redo entry holding the calendar data of a page.
 */
package com.galdazo.notes.util

import com.galdazo.notes.database.PageCalendar

data class UndoRedoCalendar(
    val data: PageCalendar
) : UndoRedoOptions()

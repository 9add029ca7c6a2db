/*
 * Links a note id to a calendar item. Equality and hashing use both fields, so the same pair
 * matches across instances.
 */
package com.galdazo.notes.model

data class NoteCalendar(
    val noteId: Int,
    val calendarItem: CalendarItem
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NoteCalendar
        if (noteId != other.noteId) return false
        if (calendarItem != other.calendarItem) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, noteId 2 contributes 62 before the calendar item's hash is added.
        return 31 * noteId + calendarItem.hashCode()
    }
}

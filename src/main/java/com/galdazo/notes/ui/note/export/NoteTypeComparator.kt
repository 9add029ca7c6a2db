/*
 * Orders notes by noteType alone, using compareValues, which places a null noteType first.
 */
package com.galdazo.notes.ui.note.export

import com.galdazo.notes.database.Note

import java.util.Comparator

import kotlin.comparisons.compareValues

class NoteTypeComparator : Comparator<Note> {
    override fun compare(o1: Note, o2: Note): Int {
        return compareValues(o1.noteType, o2.noteType)
    }
}

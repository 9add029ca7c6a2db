/*
 * Orders Page objects by ascending noteID, so sorting groups pages that share a note.
 */
package com.galdazo.notes.ui.import_

import com.galdazo.notes.database.Page

import java.util.Comparator

import kotlin.comparisons.compareValues

class PageNoteIdComparator<T> : Comparator<Page> {
    override fun compare(p0: Page, p1: Page): Int =
        compareValues(p0.noteID, p1.noteID)
}

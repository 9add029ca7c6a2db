/*
 * Room result pairing a page row with its owning note.
 */
package com.galdazo.notes.database

import androidx.room.Embedded
import androidx.room.Relation

data class PageNote(
    @Embedded val page: Page,
    @Relation(parentColumn = "noteID", entityColumn = "id") val note: Note
)

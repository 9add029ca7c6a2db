/*
 * Loads a note with its NoteTag links, matched on noteID, as NoteTagFull rows; userTags returns
 * each link's user tag.
 */
package com.galdazo.notes.database

import androidx.room.Embedded
import androidx.room.Relation

data class NoteInfo(
    @Embedded
    val note: Note,
    @Relation(
        parentColumn = "id",
        entityColumn = "noteID",
        entity = NoteTag::class
    )
    val tags: List<NoteTagFull>
) {
    fun userTags() = tags.map {
        it.userTagModel
    }
}

/*
 * Room query result that pairs a NoteTag row with the UserTagModel whose id equals its tagID.
 */
package com.galdazo.notes.database

import androidx.room.Embedded
import androidx.room.Relation

data class NoteTagFull(
    @Embedded
    val noteTag: NoteTag,
    @Relation(
        parentColumn = "tagID",
        entityColumn = "id"
    )
    val userTagModel: UserTagModel
)

/*
 * Pairs a PageTags row with the UserTagModel whose id matches its tagID, loaded by Room.
 */
package com.galdazo.notes.database

import androidx.room.Embedded
import androidx.room.Relation

data class PageTagFull(
    @Embedded val pageTags: PageTags,

    @Relation(
        parentColumn = "tagID",
        entityColumn = "id"
    )
    val userTagModel: UserTagModel
)

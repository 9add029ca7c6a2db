package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Links a page to its note as favourite; id is generated on insert.
 */
@Entity(tableName = "PageFavourite")
data class PageFavourite (
    val noteID: Int,
    val pageID: Int,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
    )

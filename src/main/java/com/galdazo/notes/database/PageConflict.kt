/*
 * Room row pairing a local page id with a cloud page id, with unstored full-page slots filled in
 * after loading.
 */
package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "PageConflict")
data class PageConflict (
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val local: Int,
    val cloud: Int
) {
    @Ignore
    var localPage: PageFull? = null

    @Ignore
    var cloudPage: PageFull? = null
}

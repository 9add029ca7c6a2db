/*
 * Room table of strokes, each tied to a noteID and pageID; point rows reference id via stroke_id,
 * and both dates default to construction time.
 */
package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Stroke(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    val serverId: Long? = null,
    val noteID: Int,
    val pageID: Int,
    var thinkess: Int = 0,
    var isLockThickness: Boolean = false,
    // opaque black (0xFF000000)
    var color: Int = -16777216,
    var editedDate: Long = System.currentTimeMillis(),
    var start: Long = System.currentTimeMillis(),
)

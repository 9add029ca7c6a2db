/*
 * Room entity flagging one note page for sync, keyed by noteID plus pageID.
 */
package com.galdazo.notes.database

import androidx.room.Entity

@Entity(primaryKeys = ["noteID", "pageID"])
data class SyncStroke(
    val id: Int = 0,
    var noteID: Int,
    val pageID: Int,
    val isDelete: Boolean = false
)

/*
 * Room table of audio sync entries for a page, holding a local file path and a deletion flag.
 */
package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SyncAudio(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val audioServerID: String? = null,
    val audioID: Long,
    val pageID: Int,
    val path: String,
    val isDelete: Boolean
)

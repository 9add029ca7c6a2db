/*
 * Room entity that stores audio content as a hex string, looked up by its file path or server ID.
 */
package com.galdazo.notes.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PageAudioBlob(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var hexBlob: String,
    @ColumnInfo(index = true) val path: String,
    @ColumnInfo(index = true) var serverID: String,
)

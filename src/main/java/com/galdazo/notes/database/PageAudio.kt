/*
 * Room entity that links an audio file path to a page, with a recording position and a start time;
 * the same path may appear on several rows.
 */
package com.galdazo.notes.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PageAudio(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(index = true) val position: Int,
    @ColumnInfo(index = true) val pageID: Int,
    val startAudioTime: Long = System.currentTimeMillis(),
    @ColumnInfo(index = true) var path: String,
    var serverID: String? = null
)

/*
 * Room entity for the notes table. The label is derived from noteType. Equality and hashing use
 * only id, so the object can serve as a set key.
 */
package com.galdazo.notes.database

import android.graphics.Color
import android.util.Log
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notes")
data class Note(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var serverID: String? = null,
    val noteType: Int,
    val cover: Int?,
    var name: String,
    var pageCount: Int,
    var isActive: Boolean = true,
    var isExits: Boolean = true,
    var description: String = "",
    var clientModified: Long = System.currentTimeMillis().also { Log.d("SYNC_MERGE", "update with default value") },
    var color: Int = Color.BLACK,
    var thinkess: Int = 1,
    var isLockThinkess: Boolean = false,
    var colorsPanel: String = penColorsString,
    var isSync: Boolean = true,
    val dateCreated: Long = System.currentTimeMillis(),
    var connectedCalendar:String? = null,
    var calendarIntroShowed:Boolean = false
) {

  // Label derived from the note type
  var label = when (noteType) {
    701,
    727,
    728,
    729,
    730,
    731,
    733,
    744 -> "1"

    702,
    737,
    738,
    739,
    740,
    741,
    743,
    745 -> "2"
    else -> ""
  }

  var extraName = ""



  // Only id counts, so two notes with the same id are equal even when their names differ.
  override fun equals(other: Any?): Boolean =
      other != null && other is Note && id == other.id

  override fun hashCode(): Int = id

}

/*
 * Room row that links a local note id to a cloud note id.
 */
package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "note_conflict")
data class NoteConflict(
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,
        val local: Int,
        var cloud: Int,
        val dataConflict: Boolean = false
) {
    /**
     * The two full notes are not stored and must be loaded separately.
     */
    @Ignore
    var localNote: FullNote? = null

    @Ignore
    var cloudNote: FullNote? = null
}

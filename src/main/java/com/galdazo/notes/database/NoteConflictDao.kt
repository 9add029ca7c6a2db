/*
 * Room access to the note_conflict table. The add and list methods are not suspend functions, so
 * callers must run them off the main thread.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface NoteConflictDao {

    /**
     * A conflict whose id already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(noteConflict: NoteConflict)

    @Delete
    suspend fun delete(noteConflict: NoteConflict)

    @Query("DELETE FROM note_conflict")
    suspend fun clear()

    @Query("SELECT * FROM note_conflict")
    fun list(): List<NoteConflict>

    @Update
    suspend fun update(noteConflict: NoteConflict)

}

/*
 * Reads, adds and removes NoteTag links. Both save methods use IGNORE, so a link that would break
 * the unique (noteID, tagID) index is skipped silently. The delete methods remove every link of
 * one note or of one tag.
 */
package com.galdazo.notes.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface NoteTagDao {

    @Transaction
    @Query("SELECT * FROM NoteTag WHERE  :noteID = noteID ")
    suspend fun all(noteID: Int): List<NoteTag>


    @Transaction
    @Query("SELECT * FROM NoteTag")
    suspend fun all(): List<NoteTag>


    @Query("SELECT * FROM NoteTag WHERE  :noteID = noteID ")
    fun allLive(noteID: Int): LiveData<List<NoteTag>>


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun save(noteTag: NoteTag)

    @Query("DELETE FROM NoteTag WHERE noteID = :noteID")
    fun delete(noteID: Int)

    @Query("DELETE FROM NoteTag WHERE tagID = :tagID ")
    fun deleteTag(tagID: String)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun save(noteTags: List<NoteTag>)
}

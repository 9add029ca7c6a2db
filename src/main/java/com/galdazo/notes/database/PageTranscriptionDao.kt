/*
 * Room DAO that saves, reads and deletes page transcriptions, mostly scoped to one page of one
 * note.
 */
package com.galdazo.notes.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PageTranscriptionDao {

    /**
     * REPLACE overwrites the row with the same id, while an id of 0 lets Room generate a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(pageTranscription: PageTranscription)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(pageTranscriptions: List<PageTranscription>)

    @Query("select * from PageTranscription ")
    fun list(): List<PageTranscription>


    @Query("select * from PageTranscription where noteID = :noteID and pageID = :pageID ")
    suspend fun list(noteID: Int, pageID: Int): List<PageTranscription>

    /**
     * The LiveData emits again whenever the PageTranscription table changes.
     */
    @Query("select * from PageTranscription where noteID = :noteID and pageID = :pageID ")
    fun pageTranscriptionsLive(noteID: Int, pageID: Int): LiveData<List<PageTranscription>>

    @Query("select * from PageTranscription where noteID = :noteID and pageID = :pageID ")
    fun pageTranscriptions(noteID: Int, pageID: Int): List<PageTranscription>

    /**
     * Returns the number of rows deleted, which is 0 when the page had none.
     */
    @Query("delete from PageTranscription where noteID = :noteID and pageID= :pageID")
    suspend fun deleteAll(noteID: Int, pageID: Int): Int

    /**
     * Returns the transcriptions of every note except the given one.
     */
    @Query("select * from PageTranscription where noteID != :noteID")
    fun list(noteID: Int): List<PageTranscription>


}

/*
 * Room DAO for SyncStroke rows. add and delete are not suspend functions, so callers must invoke
 * them off the main thread.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SyncStrokeDao {

    @Query("SELECT * FROM SyncStroke WHERE noteID =:noteID AND pageID =:pageID")
    suspend fun find(noteID: Int, pageID: Int): SyncStroke?

    @Query("SELECT * FROM SyncStroke")
    suspend fun list(): List<SyncStroke>

    /**
     * REPLACE means re-adding an existing noteID/pageID pair overwrites its row, so each page has
     * at most one entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(syncStroke: SyncStroke)

    @Query("delete FROM SyncStroke")
    suspend fun deleteAll()

    @Delete
    fun delete(syncData: SyncStroke)

    @Query("select count(*) from SyncStroke")
    suspend fun size(): Int
}

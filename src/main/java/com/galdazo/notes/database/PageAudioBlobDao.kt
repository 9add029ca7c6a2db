/*
 * Room DAO that saves, deletes and finds PageAudioBlob rows by path or server ID.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PageAudioBlobDao {
    /**
     * REPLACE overwrites the row that has the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(data: PageAudioBlob)

    @Delete
    suspend fun delete(data: PageAudioBlob)

    @Query("SELECT * FROM PageAudioBlob WHERE path = :path")
    suspend fun find(path: String): PageAudioBlob

    @Query("SELECT * FROM PageAudioBlob WHERE serverID = :serverID")
    suspend fun findByServerID(serverID: String): PageAudioBlob

}

/*
 * Room access for SyncData entries: add, delete, list them ordered by dataID then type, clear all,
 * count, and look up one entry by dataID and type.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface SyncDao {
    /**
     * Not suspend, so add and delete block the calling thread.
     */
    @Insert
    fun add(syncData: SyncData)

    @Delete
    fun delete(syncData: SyncData)

    @Query("select * from SyncData order by dataID, type")
    suspend fun list(): List<SyncData>

    @Query("delete from SyncData")
    suspend fun deleteAll()

    @Query("select count(*) from SyncData")
    suspend fun size(): Int

    /**
     * Returns null when nothing matches both dataID and type; if several rows match, Room returns
     * the first.
     */
    @Query("select * from SyncData where dataID=:dataID and type=:type")
    suspend fun fundByDataID(dataID: Long,type: String): SyncData?

}

/*
 * Room access for RemoveEntity rows: suspend insert and delete, plus a lookup of the stored
 * payload by dataID.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface RemoveEntityDao {
    @Insert
    suspend fun add(removePage: RemoveEntity)

    /**
     * Returns null when no row has this dataID; if several match, Room returns the first.
     */
    @Query("select data from RemoveEntity where dataID=:id")
    suspend fun removedData(id: Long): String?

    @Delete
    suspend fun delete(removeNote: RemoveEntity)

}

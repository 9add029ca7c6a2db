/*
 * Room access for SyncAudio entries: list them ordered by audioID, upsert, delete by row or by
 * audioID, and count them.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface SyncAudioDao {


    @Query("select * from SyncAudio order by audioID")
    suspend fun list(): List<SyncAudio>

    /**
     * Replaces the row with the same id; an id of 0 makes Room insert a new row with a generated
     * id.
     */
    @Upsert
    suspend fun save(data: SyncAudio)

    @Delete
    suspend fun delete(data: SyncAudio)

    /**
     * Removes every row carrying this audioID.
     */
    @Query("delete from SyncAudio where audioID = :audioID")
    suspend fun delete(audioID: Long)

    @Query("select count(*) from SyncAudio")
    suspend fun size(): Int

}

/*
 * Room DAO for the UserTag table, offering one-shot and LiveData reads plus upserting saves.
 */
package com.galdazo.notes.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserTagDao {

    @Query("SELECT * from UserTag")
    suspend fun all(): List<UserTagModel>

    /**
     * The LiveData re-emits whenever the UserTag table changes.
     */
    @Query("SELECT * from UserTag")
    fun allLive(): LiveData<List<UserTagModel>>

    /**
     * REPLACE upserts by id, so saving a tag with an existing id overwrites its name and color.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(userTagModels: List<UserTagModel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(userTagModel: UserTagModel)

    @Delete
    fun delete(userTagModel: UserTagModel)
}

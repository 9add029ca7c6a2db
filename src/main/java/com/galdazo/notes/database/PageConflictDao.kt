/*
 * Room access to stored page conflict pairs: add, delete one, list all, or clear the table.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PageConflictDao {

    /**
     * IGNORE leaves an existing row with the same id in place and raises no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun add(pageConflict: PageConflict)

    @androidx.room.Delete
    suspend fun delete(pageConflict: PageConflict)

    @Query("SELECT * FROM PageConflict")
    fun list(): List<PageConflict>

    @Query("DELETE FROM PageConflict")
    suspend fun clear()
}

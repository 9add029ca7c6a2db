/*
 * Room access to stroke points: save, delete, read in date order, count rows and purge rows with
 * short ids.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface DrawPointDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(drawPoints: List<DrawPoint>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(drawPoint: DrawPoint)

    @Delete
    fun remove(drawPoints: List<DrawPoint>)

    @Transaction
    @Query("select * from stroke_points order by date")
    fun listAll(): List<DrawPoint>

    /**
     * Uses the same date order as listAll but caps the result at 100000 rows.
     */
    @Transaction
    @Query("select * from stroke_points order by date limit 100000")
    fun list(): List<DrawPoint>

    /**
     * Deletes rows whose id, as text, has fewer than 11 digits, such as 12345, and returns how
     * many were removed.
     */
    @Transaction
    @Query("DELETE FROM stroke_points WHERE LENGTH(stroke_points.id) < 11")
    suspend fun removePhantoms(): Int

    @Transaction
    @Query("select count(*) from stroke_points")
    suspend fun refreshTotal(): Int
}

/*
 * Room access to finger stroke points: save with replace, delete rows or whole strokes, list by
 * date, count rows and purge rows with short ids.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface FingerDrawPointDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(drawPoints: List<FingerDrawPoint>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(drawPoint: FingerDrawPoint)

    @Delete
    fun remove(fingerDrawPoints: List<FingerDrawPoint>)

    /**
     * Returns one stroke's points in drawing order, or an empty list if the stroke id is unknown.
     */
    @Transaction
    @Query("select * from finger_stroke_points where stroke_id = :strokeID order by date")
    fun listAll(strokeID: Long): List<FingerDrawPoint>

    /**
     * The unfiltered listing is capped at the 100 earliest points.
     */
    @Transaction
    @Query("select * from finger_stroke_points order by date limit 100")
    fun listAll(): List<FingerDrawPoint>

    @Transaction
    @Query("DELETE FROM finger_stroke_points WHERE stroke_id = :strokeID")
    fun deleteByStrokeId(strokeID: Long)

    /**
     * Millisecond-timestamp ids have 13 digits and are kept; ids under 11 digits are deleted and
     * counted.
     */
    @Transaction
    @Query("DELETE FROM finger_stroke_points WHERE LENGTH(finger_stroke_points.id) < 11")
    suspend fun removePhantoms(): Int

    @Transaction
    @Query("select count(*) from finger_stroke_points")
    suspend fun refreshTotal(): Int

}

/*
 * Room access for Stroke rows: per-page lookups, page lists by time window, single and batch
 * writes, and removal of duplicate strokes.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface StrokeDao {
    @Query("select * from stroke where pageId = :pageID")
    suspend fun findStrokesInfo(pageID: Int): List<Stroke>

    /**
     * One row per page, at its first stroke, in that order. Both time bounds are exclusive.
     */
    @Query("select pageID as pageId, min(start) as timePageStart from stroke where editedDate > :startTime and editedDate < :endTime group by pageID order by timePageStart")
    fun findPagesByTimeRecord(startTime: Long, endTime: Long): List<PageRecording>

    /**
     * Unlike findPagesByTimeRecord, this filters on start instead of editedDate; both bounds are
     * exclusive and the call blocks the calling thread.
     */
    @Query("select distinct pageID from stroke where start > :startTime and start < :endTime")
    fun findAllPagesByTimeRecord(startTime: Long, endTime: Long): List<Int>

    @Transaction
    @Query(
        "SELECT * FROM Stroke where pageId=:pageID ORDER BY editedDate ASC"
    )
    suspend fun stokes(pageID: Int): List<StokeFull>

    @Insert
    suspend fun save(stroke: Stroke): Long

    /**
     * Returns the generated ids in the same order as the input list.
     */
    @Insert
    suspend fun save(strokes: List<Stroke>): Array<Long>

    @Update
    suspend fun update(stroke: Stroke)

    @Update
    suspend fun update(strokes: List<Stroke>)

    @Delete
    suspend fun delete(stroke: Stroke)

    @Delete
    suspend fun delete(strokes: List<Stroke>)

    @Query("select count(*) from stroke")
    suspend fun refreshTotal(): Int

    /**
     * For strokes sharing noteID, pageID and editedDate, keeps the lowest id and deletes the rest,
     * but only where that editedDate appears in some group whose highest id is above 1. Example:
     * ids 4 and 9 with equal keys lose 9. Returns the number of rows deleted.
     */
    @Query(
        "DELETE FROM stroke " +
                "WHERE id NOT IN (SELECT min(id) FROM stroke GROUP BY noteID, pageID, editedDate ) " +
                "AND editedDate IN (SELECT editedDate FROM stroke GROUP BY noteID, pageID, editedDate HAVING max(id) > 1)"
    )
    suspend fun removePhantoms(): Int

    @Query("DELETE from stroke where pageID=:id")
    suspend fun deleteByPageId(id: Int)
}

/*
 * Room DAO for PageAudio rows, which tie a recording path to pages; most queries filter by page or
 * path, and several group by path so that a recording shared by several pages counts once.
 */
package com.galdazo.notes.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface PageAudioDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun addAudio(pageAudio: PageAudio): Long

    @Insert(onConflict = OnConflictStrategy.FAIL)
    suspend fun addAudio(audios: List<PageAudio>): LongArray

    @Update
    suspend fun update(data: PageAudio)

    /**
     * The subquery takes the highest position over the whole table, so the result is that maximum;
     * ORDER BY and LIMIT only pick one of the tied rows.
     */
    @Query(
        """SELECT PA.position FROM
        PageAudio PA
        WHERE PA.position = (SELECT MAX(PAA.position) FROM PageAudio PAA)
        ORDER BY PA.startAudioTime limit 1"""
    )
    /**
     * Not suspend, so the caller must stay off the main thread, which Room rejects by default.
     */
    fun lastRecordingPosition(): Int

    @Query("SELECT * FROM PageAudio")
    fun listAudios(): List<PageAudio>

    @Query(
        """SELECT PA.*  FROM 
        PageAudio PA INNER JOIN Page P ON PA.pageId = P.id
        INNER JOIN notes N ON P.noteID = N.id WHERE N.id = :noteId"""
    )
    fun listAudiosByNote(noteId: Int): List<FullPageAudio>

    /**
     * Newest first; find(pageID) below returns the same rows oldest first.
     */
    @Query("SELECT * FROM PageAudio WHERE pageId = :id ORDER BY startAudioTime DESC")
    suspend fun audiosByPageID(id: Int): List<PageAudio>

    /**
     * Yields one row for each page that holds the path.
     */
    @Transaction
    @Query("SELECT * FROM PageAudio WHERE path = :path GROUP BY pageID, path")
    fun audioPages(path: String): List<FullPageAudio>

    @Transaction
    @Query("SELECT * FROM PageAudio WHERE path = :path")
    suspend fun relatedPage(path: String): List<FullPageAudio>

    @Query("SELECT * FROM PageAudio WHERE startAudioTime = :startAudioTime AND pageID = :pageID")
    suspend fun find(startAudioTime: String, pageID: Int): PageAudio

    @Query("SELECT * FROM PageAudio WHERE pageID = :pageID ORDER BY startAudioTime ASC")
    suspend fun find(pageID: Int): List<PageAudio>

    /**
     * For bare columns in a GROUP BY group, SQLite picks the row, so which start time orders each
     * path is not fixed; the LiveData refreshes when the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM PageAudio WHERE pageID = :id GROUP BY path ORDER BY startAudioTime DESC")
    fun liveRecordsPage(id: Int): LiveData<List<FullPageAudio>>

    @Transaction
    @Query("SELECT * FROM PageAudio WHERE pageID = :id GROUP BY path ORDER BY startAudioTime DESC")
    suspend fun recordsPage(id: Int): List<FullPageAudio>

    /**
     * LIMIT 1 keeps the list to one item at most; it is empty when no page of the note has the
     * path.
     */
    @Query("SELECT * FROM PageAudio WHERE path = :path AND pageID in (SELECT P.id FROM Page P WHERE P.noteID = :noteId) LIMIT 1")
    suspend fun relatedPageNote(path: String, noteId: Int): List<FullPageAudio>

    /**
     * The note that holds the page.
     */
    @Query("SELECT N.* FROM Page P INNER JOIN PageAudio PA ON P.id = PA.pageID INNER JOIN notes N ON N.id = P.noteID WHERE PA.pageID = :pageId LIMIT 1")
    suspend fun getNoteByAudioPage(pageId: Int): Note?

    @Transaction
    @Delete(entity = PageAudio::class)
    suspend fun delete(pageAudio: PageAudio): Int

    @Delete(entity = PageAudio::class)
    suspend fun deleteNotTransaction(pageAudio: PageAudio): Int

    /**
     * A non-empty result means at least one of the given pages has a recording.
     */
    @Query("SELECT pageID FROM PageAudio WHERE pageID in (:recPages) LIMIT 1")
    suspend fun allPagesInNote(recPages: Set<Int>): List<Int>

    @Query("DELETE FROM PageAudio WHERE path = :path")
    suspend fun deleteByPath(path: String): Int

    @Query("SELECT pageID FROM PageAudio WHERE path= :path AND pageID in (:noteIds) LIMIT 1")
    suspend fun allowNoteDelete(noteIds: List<Int>, path: String): Int

    @Query("SELECT pageID FROM PageAudio WHERE path = :path LIMIT 1")
    suspend fun isCurrentPageActive(path: String): Int

    @Query("SELECT * FROM PageAudio WHERE id= :id")
    suspend fun findBy(id: Long): PageAudio

    /**
     * Every row that shares the path gets the same position.
     */
    @Query("UPDATE PageAudio SET position = :position WHERE path = :path")
    suspend fun updatePosition(position: Int, path: String)

    @Delete
    suspend fun removeAudio(data: List<PageAudio>)

    /**
     * One row for each distinct path.
     */
    @Query("SELECT * FROM PageAudio GROUP BY path")
    fun listAudioMigrate(): List<PageAudio>


}

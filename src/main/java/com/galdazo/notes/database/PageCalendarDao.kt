/*
 * Room DAO for PageCalendar rows, all read and deleted by the noteID and pageID pair.
 */
package com.galdazo.notes.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PageCalendarDao {
    /**
     * REPLACE overwrites a conflicting row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(pageCalendar: PageCalendar)

    @Update
    suspend fun updatePageCalendar(pageCalendar: PageCalendar)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(pageCalendars: List<PageCalendar>)

    @Query("SELECT * FROM PageCalendar WHERE noteID = :noteID AND pageID = :pageID")
    suspend fun all(noteID: Int, pageID: Int): List<PageCalendar>

    /**
     * Same filter as all, but emits again whenever the PageCalendar table changes.
     */
    @Query("SELECT * FROM PageCalendar WHERE noteID = :noteID AND pageID = :pageID")
    fun allLive(noteID: Int, pageID: Int): LiveData<List<PageCalendar>>

    /**
     * Returns how many rows were removed, or 0 when none match.
     */
    @Query("DELETE FROM PageCalendar WHERE noteID = :noteID AND pageID = :pageID")
    suspend fun deletePageCalendars(noteID: Int, pageID: Int): Int
}

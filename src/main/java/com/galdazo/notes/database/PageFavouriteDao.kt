/*
 * Room access to the PageFavourite table: add or remove links, and read the linked pageIDs per
 * note or across all notes.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PageFavouriteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(pageFavourite: PageFavourite)

    @androidx.room.Delete
    suspend fun remove(pageFavourite: PageFavourite)

    /**
     * Removes every row for this note and page pair, unlike remove(pageFavourite), which matches a
     * single id.
     */
    @Query( "DELETE FROM PageFavourite " +
            "WHERE noteID = :noteID AND pageID = :pageID")
    suspend fun remove(noteID: Int, pageID: Int)

    @Query("SELECT pageID FROM PageFavourite WHERE noteID = :noteID")
    suspend fun pageFavouritesIds(noteID: Int): List<Int>

    @Query("SELECT pageID FROM PageFavourite")
    suspend fun pageFavouritesIds(): List<Int>

    @Query("DELETE FROM PageFavourite WHERE noteID IN (:notesIds)")
    suspend fun deleteOfNotes(notesIds: List<Int>)
}

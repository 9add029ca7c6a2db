/*
 * Room access to page-tag links: read them all, per note or per page, save with replace, and
 * delete by list, page, tag or set of notes.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PageTagDao {

    @Query( "SELECT * FROM PageTag")
    suspend fun list(): List<PageTags>

    @Query( "SELECT * FROM PageTag WHERE noteID = :noteId AND pageID = :pageId")
    suspend fun list(noteId: Int, pageId: Int): List<PageTags>

    @Query( "SELECT * FROM PageTag WHERE noteID = :noteId")
    suspend fun list(noteId: Int): List<PageTags>

    /**
     * REPLACE overwrites a row that shares the primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(pageTag: PageTags)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(pageTags: List<PageTags>)

    @androidx.room.Delete
    suspend fun delete(tags: List<PageTags>)

    @Query( "DELETE FROM PageTag WHERE noteID = :noteId AND pageID = :pageId")
    suspend fun delete(noteId: Int, pageId: Int)

    /**
     * Removes this tag's links from pages in every note.
     */
    @Query( "DELETE FROM PageTag WHERE tagID = :tagID")
    suspend fun delete(tagID: String)

    /**
     * An empty list matches no notes and deletes nothing.
     */
    @Query( "DELETE FROM PageTag WHERE noteID IN (:noteIds)")
    suspend fun deleteNotes(noteIds: List<Int>)
}

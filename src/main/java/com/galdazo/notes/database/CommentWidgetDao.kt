/*
 * Suspending Room access to stored comments: insert one or many, read the comments of one note
 * page, and delete given rows.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CommentWidgetDao {

    /**
     * REPLACE overwrites any stored comment with the same id, so saving an edited comment again
     * updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addComment(commentWidget: CommentWidget)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addComments(commentWidgets: List<CommentWidget>)

    @Query("SELECT * FROM comments WHERE noteID = :noteID AND pageID = :pageID")
    suspend fun commentsOfPage(noteID: Int, pageID: Int): List<CommentWidget>

    @Delete
    suspend fun removeComments(data: List<CommentWidget>)

}

/*
 * Room row for a text comment at an x,y position on one note page.
 */
package com.galdazo.notes.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "comments")
data class CommentWidget(
    @PrimaryKey
    val id: Long = System.currentTimeMillis(),

    val pageID: Int,
    val noteID: Int,
    var text: String? = null,
    var x: Float,
    var y: Float
) {

    /**
     * Stored as is_new, but left out of data class equals and copy.
     */
    @ColumnInfo(name = "is_new")
    var isNew: Boolean = false
}

/*
 * Room entity linking a user tag to one page of a note; each row must reference an existing
 * UserTagModel through tagID.
 */
package com.galdazo.notes.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on tagID, pageID and noteID stops the same tag being attached twice to one page
 * of one note.
 */
@Entity(
    tableName = "PageTag",
    foreignKeys = [
        ForeignKey(
            entity = UserTagModel::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("tagID")
        )
    ],
    indices = [Index(value = ["tagID", "pageID", "noteID"], unique = true)]
)
data class PageTags(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "tagID") val tagId: String,
    @ColumnInfo(name = "pageID") val pageId: Int,
    @ColumnInfo(name = "noteID") val noteId: Int
)

package com.galdazo.notes.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * tag_id must name an existing UserTagModel id. With no onDelete action, a tag still linked to
 * pages cannot be deleted.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = UserTagModel::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("tag_id")
        )
    ],
    indices = [Index(value = ["tag_id", "page_id", "note_id"], unique = true)]
)
data class PageTags(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "tag_id") val tagId: String,
    @ColumnInfo(name = "page_id") val pageId: Int,
    @ColumnInfo(name = "note_id") val noteId: Int
)

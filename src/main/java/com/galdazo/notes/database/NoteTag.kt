/*
 * Defines the NoteTag link table that joins notes to user tags. The unique (noteID, tagID) index
 * allows each tag only once per note. Through either foreign key, the link is deleted when its
 * note or its tag is deleted.
 */
package com.galdazo.notes.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "NoteTag",
    indices = [Index(value = ["noteID", "tagID"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = Note::class,
            parentColumns = ["id"],
            childColumns = ["noteID"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = UserTagModel::class,
            parentColumns = ["id"],
            childColumns = ["tagID"],
            onDelete = ForeignKey.CASCADE,
        )]
)
data class NoteTag(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(index = true)
    var noteID: Int,
    @ColumnInfo(index = true)
    val tagID: String
)

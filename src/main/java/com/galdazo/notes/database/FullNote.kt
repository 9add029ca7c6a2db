/*
 * Room result joining a note with its pages and tags, with helpers for tag colors, the newest edit
 * time, a date label and a change key.
 */
package com.galdazo.notes.database

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import com.galdazo.notes.R

data class FullNote(
    @Embedded
    val note: Note,

    @Relation(
        parentColumn = "id",
        entityColumn = "noteID",
        entity = Page::class
    )
    var pages: List<PageInfo>,

    @Relation(
        parentColumn = "id",
        entityColumn = "noteID",
        entity = NoteTag::class
    )
    val tags: List<NoteTagFull>
) {
    @Ignore
    var banner: Bitmap? = null

    /**
     * Colors are deduplicated through a set and nulls are dropped, so the original order is not
     * kept.
     */
    fun visibleTagColors(): List<Int> {
        val colorsSet = HashSet<Int>()

        colorsSet.addAll(userTags().mapNotNull { it.color })

        return colorsSet.toList()
    }

    fun getLastDate(context: Context): String {
        //The latest modified
        val userDate = getUserDate(context)
        return "${context.getString(R.string.LS_NoteCover_Cell_description)} $userDate"
    }

    fun getUserDate(context: Context): String = if (DateUtils.isToday(lastUpdateDate())) {
        context.getString(R.string.LS_MPlusNotes_Subtitle_today)
    } else if (DateUtils.isToday(lastUpdateDate() + DateUtils.DAY_IN_MILLIS)) {
        context.getString(R.string.LS_MPlusNotes_Subtitle_yesterday)
    } else {
        DateFormat.getMediumDateFormat(context).format(lastUpdateDate())
    }

    /**
     * A note with no pages falls back to 0, leaving clientModified as the result.
     */
    fun lastUpdateDate(): Long =
        maxOf(note.clientModified, pages.maxOfOrNull { it.page.editDate } ?: 0L)

    fun userTags() = tags.map { it.userTagModel }

    /**
     * Combines fields by repeated multiplying by 31, wrapping on overflow; it changes with type,
     * name, extra name, modified time, tag count or page count, but not with tag or page contents.
     */
    fun createUniqueHashKey(): Int =
        31 * (31 * (31 * (31 * (31 * note.noteType + note.name.hashCode()) +
                note.extraName.hashCode()) +
                note.clientModified.hashCode()) +
                tags.size) + pages.size
}

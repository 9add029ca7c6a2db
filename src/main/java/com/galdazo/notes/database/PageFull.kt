/*
 * Loads a page row with its note, strokes, tags and transcriptions through Room relations, and
 * derives dates from them. previewImage is not stored and stays only in memory.
 */
package com.galdazo.notes.database

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

data class PageFull(
    @Embedded
    val page: Page,
    @Relation(parentColumn = "noteID", entityColumn = "id")
    val note: Note,

    @Relation(parentColumn = "id", entityColumn = "pageID", entity = Stroke::class)
    val stokes: List<StokeFull>,

    @Relation(parentColumn = "id", entityColumn = "pageID", entity = PageTags::class)
    val tags: List<PageTagFull>,

    @Relation(parentColumn = "id", entityColumn = "pageID", entity = PageTranscription::class)
    val transcriptions: List<PageTranscription>
) {

    @Ignore
    var previewImage: Bitmap? = null

    fun userTags() = tags.map { it.userTagModel }

    /**
     * Latest of the strokes' own last dates and editDate: strokes at 50 and 80 with editDate 60
     * give 80; with no strokes, 0 is compared with editDate.
     */
    fun lastDate():Long {
        val max = stokes.maxOfOrNull { it.lastDate() } ?: 0L
        return max(max, page.editDate)
    }

    /**
     * 0 when the page has no transcriptions.
     */
    fun lastTranscriptionDate(): Long {
        return transcriptions.maxOfOrNull { it.date } ?: 0L
    }

    /**
     * Uses the default locale and time zone; a new formatter is built on each call, so none is
     * shared across threads.
     */
    @SuppressLint("SimpleDateFormat")
    fun lastDateTxt(): String {
        return SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(Date(lastDate()))
    }
}

/*
 * Page view with tags, transcriptions and audios but no strokes; note and previewImage are not
 * stored and start as null.
 */
package com.galdazo.notes.database

import android.graphics.Bitmap
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation

data class PageInfo (
    @Embedded
    val page: Page,

    @Relation(parentColumn = "id", entityColumn = "pageID", entity = PageTags::class)
    val tags: List<PageTagFull> = ArrayList(),

    @Relation(parentColumn = "id", entityColumn = "pageID", entity = PageTranscription::class)
    val transcriptions: List<PageTranscription> = ArrayList(),

    @Relation(parentColumn = "id", entityColumn = "pageID", entity = PageAudio::class)
    val audios: List<PageAudio> = ArrayList(),
) {
    @Ignore
    var previewImage: Bitmap? = null

    @Ignore
    var note: Note? = null

    fun userTags() = tags.map { it.userTagModel }

    /**
     * Colors of the page's tags, with nulls dropped and each color listed once.
     */
    fun visibleTagColors() = userTags().mapNotNull { it.color }.distinct()

    fun lastDate():Long = page.editDate

    /**
     * Ignores transcriptions, note and preview, and compares audio lists only by size; hashCode
     * below follows the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if(other is PageInfo) return page == other.page && tags == other.tags && audios.size == other.audios.size
        return super.equals(other)
    }

    override fun hashCode(): Int = 31 * (31 * page.hashCode() + tags.hashCode()) + audios.size
}

/*
 * Pairs one PageAudio row with its page, which Room loads from the pages table by matching pageID
 * to id. The @Ignore fields are not stored and start empty or zero, so any caller must fill them
 * before reading them.
 */
package com.galdazo.notes.database

import android.content.Context
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import com.galdazo.notes.R
import java.text.DateFormat
import java.util.Locale

data class FullPageAudio(
        @Embedded val pageAudio : PageAudio,
        @Relation(parentColumn = "pageID", entityColumn = "id", entity = Page::class)
        var page : PageNote
) {
    @Ignore
    val dateStr = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(pageAudio.startAudioTime)
    @Ignore
    var relatedPagesAudio = arrayListOf<FullPageAudio>()
    @Ignore
    var position : Int = 0
    @Ignore
    var duration : Long = 0
    @Ignore
    var size : Long = 0
    @Ignore
    var tempName : String? = null
    @get:Ignore
    val timeStr get() = String.format(
            Locale.getDefault(), "%2d:%02d",
            duration / 60 % 60,
            duration % 60)


    fun getPages(context: Context): String {
        return relatedPagesAudio.size.toString() + " " + context.getString(R.string.LS_Audio_Linked_page_count)
    }

    fun getName(context: Context): String {
        // Numbers the recording by pageAudio.position, not by the unsaved position field above.
        return context.getString(R.string.LS_Audio_Page_recording) + " " + pageAudio.position
    }

}

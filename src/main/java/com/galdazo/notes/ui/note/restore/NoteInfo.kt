/*
 * Holds notebook metadata with defaults and turns it into a Note entity through toNote.
 */
package com.galdazo.notes.ui.note.restore

import android.util.Log
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.UserTagModel
import kr.neolab.sdk.metadata.MetadataCtrl

data class NoteInfo(
        var notebookType: Int = 0,
        var totNoPages: Int = 0,
        var notebookTitle: String? = null,
        var createdDate: Long = 0L,
        var lastModifiedDate: Long = 0L,
        var description: String? = null,
        var isTrash: Boolean = false,
        var isNoteBox: Boolean = false,
        var digitalNoteType: Int? = null,
        var digitalNoteCover: String? = null,
        val tags: ArrayList<UserTagModel> = arrayListOf()) {

    /**
     * The title falls back to the metadata title for notebookType, and pageCount always comes from
     * the metadata lookup rather than totNoPages. isTrash and isNoteBox are inverted into isExits
     * and isActive, and cover takes digitalNoteType.
     */
    fun toNote() = Note(noteType = notebookType,
            name = notebookTitle ?: MetadataCtrl.getInstance().getTitle(notebookType),
            pageCount = MetadataCtrl.getInstance().getTotalPages(notebookType),
            description = description ?: "",
            isExits = !isTrash,
            clientModified = lastModifiedDate,
            isActive = !isNoteBox,
            dateCreated = createdDate,
            cover = digitalNoteType).apply {
        // Logs lastModifiedDate after the Note is built.
        Log.d("SYNC_MERGE", "update with default value 3 ($lastModifiedDate)")
    }
}

package com.galdazo.notes.repository

import com.galdazo.notes.api.sync.data.NoteData
import com.galdazo.notes.api.sync.data.PageData
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.PageDao

abstract class SyncProcessor(private val noteDao: NoteDao, private val pageDao: PageDao) {
    /**
     * Builds the sync data of a note from its locally stored info.
     */
    internal suspend fun noteData(noteID: Long):NoteData {
        // noteID is narrowed with toInt, so ids outside the Int range wrap around.
        return NoteData.convert(noteDao.infoNote(noteID.toInt()))
    }

    /**
     * Builds the sync data of a page from its locally stored info.
     */
    internal suspend fun pageData(pageID: Int):PageData {
        val realPage=pageDao.pageInfo(pageID)
        // The converter receives noteDao along with the page info.
        return PageData.convert(realPage,noteDao)
    }
}

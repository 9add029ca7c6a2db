package com.galdazo.notes.database.repository

import com.galdazo.notes.database.Note
import com.galdazo.notes.database.PageTags

interface PageTagRepository {

    suspend fun list(noteId: Int, pageId: Int): List<PageTags>
    suspend fun save(pageTags: List<PageTags>)
    /**
     * Argument order is pageId, noteId here and in delete, but noteId, pageId in list.
     */
    suspend fun saveAndDelete(pageTags: List<PageTags>, pageId: Int, noteId: Int)

    suspend fun delete(pageId: Int, noteId: Int)

    suspend fun delete(tagID: String)

    suspend fun deleteNotes(notes: List<Note>)

    suspend fun delete(tags: List<PageTags>)
}

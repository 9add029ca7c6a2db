/*
 * Implements PageTagRepository by forwarding every call to a PageTagDao. It adds only three
 * things: it reorders parameters for the DAO, it maps notes to their ids, and it offers a combined
 * replace that clears a page's tags before saving new ones.
 */
package com.galdazo.notes.database.repository

import com.galdazo.notes.database.Note
import com.galdazo.notes.database.PageTagDao
import com.galdazo.notes.database.PageTags

class PageTagRepositoryImp(private val pageTagDao: PageTagDao):PageTagRepository {

    override suspend fun list(noteId: Int, pageId: Int): List<PageTags> {
        return pageTagDao.list(noteId,pageId)
    }

    override suspend fun save(pageTags: List<PageTags>) {
        return pageTagDao.save(pageTags)
    }

    override suspend fun delete(pageId: Int, noteId: Int) {
        // The DAO receives the arguments as noteId then pageId, which is the reverse of this
        // method's parameter order.
        pageTagDao.delete(noteId,pageId)
    }

    /**
     * The delete runs first so the old tags for the page are gone before the new list is written.
     * Swapping the order would erase any just-saved tags that belong to the same page and note.
     */
    override suspend fun saveAndDelete(pageTags: List<PageTags>, pageId: Int, noteId: Int) {
        delete(pageId,noteId)
        save(pageTags)
    }

    override suspend fun delete(tagID: String) {
        return pageTagDao.delete(tagID)
    }

    override suspend fun deleteNotes(notes: List<Note>) {
        // Only note ids reach the DAO. An empty notes list passes an empty id list.
        return pageTagDao.deleteNotes( notes.map { it.id })
    }

    override suspend fun delete(tags: List<PageTags>) {
        return pageTagDao.delete(tags)
    }
}

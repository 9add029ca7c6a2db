/*
 * Saves a note and one of its pages through the NoteDB singleton's DAOs, then reads them back
 * through the queries that join a note with its pages.
 */
package com.galdazo.notes.database

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoteDBTest {

    @Test
    fun noteWithPageIsSavedAndReadBack() = runBlocking {
        val db = NoteDB.getInstance(RuntimeEnvironment.getApplication())
        // save returns the new row's id as a Long, which becomes the page's noteID.
        val noteId = db.noteDao.save(Note(noteType = 701, cover = null, name = "Planner", pageCount = 96)).toInt()
        db.pageDao.save(Page(pageID = 3, noteID = noteId, noteType = 701))

        val note = db.noteDao.fullNote(noteId)
        assertEquals("Planner", note.note.name)
        val pages = db.pageDao.pagesALL(noteId)
        assertEquals(listOf(3), pages.map { it.page.pageID })
        // pagesALL pairs each page with its note, so the one page must carry the saved note's id.
        assertEquals(noteId, pages.single().note.id)
    }
}

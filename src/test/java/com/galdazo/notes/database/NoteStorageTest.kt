/*
 * Builds the repositories over an in-memory Room database as the app's module joins them, then
 * stores a note with two pages, a stroke and two pen dots. It checks that a page is found by its
 * pen page number within the note, and that the joined reads return the whole tree.
 */
package com.galdazo.notes.database

import androidx.room.Room
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.repository.NotePageStrokeRepositoryImpl
import com.galdazo.notes.database.repository.NoteRepositoryImpl
import com.galdazo.notes.repository.PageAudioRepositoryImpl
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoteStorageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh in-memory database for each test instance, closed in close(); main-thread queries
     * are allowed because runBlocking runs the repository calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, NoteDB::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun noteWithPagesStrokesAndDotsIsReadBack() = runBlocking {
        GaldazoData.context = app
        // Joined as di/AppModule joins them
        val noteRepository = NoteRepositoryImpl(db.noteDao, db.removeEntityDao)
        val stokeRepository = StokeRepository(db.stokeDao, db.drawPointDao, db.fingerDrawPointDao, db.pageDao)
        val pageAudioRepository = PageAudioRepositoryImpl(app, db.pageAudioDao, db.stokeDao, db.pageDao, db.syncAudioDao)
        val pageRepository = PageRepository(db.pageDao, db.removeEntityDao, pageAudioRepository, stokeRepository)
        val dotRepository = NotePageStrokeRepositoryImpl(db.drawPointDao, db.fingerDrawPointDao)

        // The returned note carries its generated id, which the pages and the stroke below refer
        // to.
        val note = noteRepository.save(Note(noteType = 601, cover = null, name = "Planner", pageCount = 0))
        // Page 2 is saved before page 1, and the page-number check at the end sorts, so it does
        // not rest on insertion order.
        val second = pageRepository.save(Page(pageID = 2, noteID = note.id, noteType = note.noteType))
        pageRepository.save(Page(pageID = 1, noteID = note.id, noteType = note.noteType))
        val stroke = stokeRepository.save(Stroke(noteID = note.id, pageID = second.id, color = 0x7F00FF00))
        // Dots are inserted with dates 20 then 10; the check sorts them, so only both dates
        // arriving matters.
        dotRepository.insertDrawPoints(listOf(20L, 10L).map {
            DrawPoint(stokeID = stroke.id, pageX = 3f, pageY = 4f, drawType = 18, penPressure = 200, date = it)
        })

        // The pen hands on the page number; the page row is found by it within the note
        assertEquals(second.id, pageRepository.page(note.id, 2)?.id)
        // No page numbered 3 was saved in this note, so the lookup gives null.
        assertNull(pageRepository.page(note.id, 3))
        val page = pageRepository.fullPage(second.id)
        assertEquals(note.id, page.note.id)
        assertEquals(0x7F00FF00, page.stokes.single().stroke.color)
        assertEquals(listOf(10L, 20L), page.stokes.single().penPoints.map { it.date }.sorted())
        val fullNote = noteRepository.fullNote(note.id)
        assertEquals(listOf(1, 2), fullNote.pages.map { it.page.pageID }.sorted())
    }
}

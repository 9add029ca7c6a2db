/*
 * Checks SyncRepository's sync queue on an in-memory Room database with no Koin involved:
 * syncRepository builds the repository and its collaborators by hand from the database's DAOs,
 * note and page save rows and copy the generated ids back, and queued reads the queue as type to
 * operation pairs. The single test runs its steps in order, since each assertion counts what the
 * earlier calls left in the queue and the stroke table.
 */
package com.galdazo.notes.repository

import androidx.room.Room
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.api.sync.OperationNote
import com.galdazo.notes.api.sync.OperationPage
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.database.Page
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncQueueTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets runBlocking on the test thread call the DAOs; each test instance
     * gets a fresh database, closed after the test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, NoteDB::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    private fun syncRepository(): SyncRepository = with(db) {
        val stokeRepository = StokeRepository(stokeDao, drawPointDao, fingerDrawPointDao, pageDao)
        val pageRepository = PageRepository(pageDao, removeEntityDao,
            PageAudioRepositoryImpl(app, pageAudioDao, stokeDao, pageDao, syncAudioDao), stokeRepository)
        // The constructor Koin calls in di/AppModule
        SyncRepository(app, noteDao, userTagDao, noteTagDao, pageTagDao, pageTranscriptionDao, pageDao, syncDao,
            syncStroke, stokeDao, drawPointDao, fingerDrawPointDao, noteConflictDao, pageConflictDao, syncAudioDao,
            pageAudioDao, pageAudioBlobDao, UserRepositoryImp(app, noteDao, noteConflictDao, pageConflictDao),
            pageRepository)
    }

    /**
     * save returns the new row id, which is written back into the entity so later calls refer to
     * the stored row.
     */
    private suspend fun note(type: Int): Note =
        Note(noteType = type, cover = null, name = "n$type", pageCount = 1).also { it.id = db.noteDao.save(it).toInt() }

    private suspend fun page(note: Note): Page =
        Page(pageID = 1, noteID = note.id, noteType = note.noteType).also { it.id = db.pageDao.save(it).toInt() }

    private suspend fun queued() = db.syncDao.list().map { it.type to it.operation }

    @Test
    fun syncQueueKeepsOneEntryPerItemAndSkipsVirtualNotes() = runBlocking {
        GaldazoData.context = app
        val sync = syncRepository()
        // Type 0 marks the virtual notebook; none of its calls may leave anything in the queue or
        // in the stroke table.
        val virtual = note(0)
        val note = note(601)

        sync.addSync(virtual, false)
        sync.addSyncStroke(virtual.id, page(virtual).id)
        assertTrue(queued().isEmpty())
        assertEquals(0, db.syncStroke.size())

        // Each call is made twice, and the queue must still end with one note entry, one page
        // entry and one stroke entry.
        sync.addSync(note, false)
        sync.addSync(note, false)
        val page = page(note)
        sync.addSyncStroke(note.id, page.id)
        sync.addSyncStroke(note.id, page.id)
        assertEquals(listOf("note" to OperationNote.NOTE_ADD.nName, "page" to OperationPage.PAGE_ADD.nName), queued())
        assertEquals(1, db.syncStroke.size())

        // A page the server never had is not sent for deletion; one it has replaces the queued add
        sync.addSync(page, true)
        // The page still has no serverID, so the queued add stays the last entry.
        assertEquals(OperationPage.PAGE_ADD.nName, queued().last().second)
        page.serverID = "p1"
        sync.addSync(page, true)
        assertEquals("page" to OperationPage.PAGE_DELETE.nName, queued().last())
        // The stroke entry is kept and flagged as a delete rather than removed.
        assertTrue(db.syncStroke.list().single().isDelete)
    }
}

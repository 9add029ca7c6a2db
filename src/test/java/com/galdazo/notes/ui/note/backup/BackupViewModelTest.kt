package com.galdazo.notes.ui.note.backup

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import com.example.log_sender.LogSender
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.api.tool.ServerHost
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.cloud.GFile
import com.galdazo.notes.cloud.GoogleDriveProvider
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.repository.NotePageStrokeRepositoryImpl
import com.galdazo.notes.database.repository.NoteRepositoryImpl
import com.galdazo.notes.database.repository.PageTagRepositoryImp
import com.galdazo.notes.database.repository.UserTagRepositoryImp
import com.galdazo.notes.repository.NoteTagRepositoryImp
import com.galdazo.notes.repository.PageAudioRepositoryImpl
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.repository.TranscriptionRepositoryImp
import com.galdazo.notes.repository.UserRepositoryImp
import com.galdazo.notes.server.Servers
import com.galdazo.notes.server.startServers
import com.galdazo.notes.ui.note.restore.RestoreViewModel
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kr.neolab.sdk.metadata.MetadataCtrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupViewModelTest {
    private val servers = startServers()
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, NoteDB::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        db.close()
        servers.stop()
    }

    /** The repositories of one database, joined as di/AppModule joins them */
    private inner class Repositories(val db: NoteDB) {
        val notes = NoteRepositoryImpl(db.noteDao, db.removeEntityDao)
        val strokes = StokeRepository(db.stokeDao, db.drawPointDao, db.fingerDrawPointDao, db.pageDao)
        val audio = PageAudioRepositoryImpl(app, db.pageAudioDao, db.stokeDao, db.pageDao, db.syncAudioDao)
        val pages = PageRepository(db.pageDao, db.removeEntityDao, audio, strokes)
    }

    private fun <T> LiveData<T>.await(): T? {
        var result: T? = null
        observeForever { result = it }
        val until = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    /** A paper notebook with page 2 holding one stroke of two dots, backed up to the Drive replacement */
    private fun backUpNotebook(): GoogleDriveProvider {
        GaldazoData.context = app
        // The backup writes its log as the app's start set it up
        LogSender.initialize(app)
        val repositories = Repositories(db)
        val note = runBlocking {
            val note = repositories.notes.save(Note(noteType = 753, cover = null, name = "Planner", pageCount = 0))
            val page = repositories.pages.save(Page(pageID = 2, noteID = note.id, noteType = note.noteType))
            val stroke = repositories.strokes.save(Stroke(noteID = note.id, pageID = page.id))
            NotePageStrokeRepositoryImpl(db.drawPointDao, db.fingerDrawPointDao).insertDrawPoints(listOf(10L, 20L).map {
                DrawPoint(stokeID = stroke.id, pageX = 3f, pageY = 4f, drawType = 18, penPressure = 255, date = it)
            })
            note
        }
        // The signed-in Drive client, as the provider builds it, less the Google account credential
        val drive = GoogleDriveProvider(app)
        drive.driveService = Drive.Builder(NetHttpTransport(), GsonFactory(), null)
            .setRootUrl(ServerHost.url(Drive.DEFAULT_ROOT_URL)).build()
        CloudProviderManager.providers = arrayListOf(drive)

        val done = BackupViewModel(app, repositories.notes, repositories.audio, repositories.pages)
            .backupNote(note.id, listOf(), CloudType.GOOGLE_DRIVE).await()
        assertEquals(true, done)
        return drive
    }

    @Test
    fun notebookBackedUpToDriveHoldsItsInfoAndPageStrokes() {
        val drive = backUpNotebook()

        val backup = drive.listNotes.single()
        assertEquals("Planner", backup.name)
        val zip = drive.downloadFile((backup.folder as GFile).files.single()).toByteArray()
        val entries = mutableMapOf<String, ByteArray>()
        ZipInputStream(zip.inputStream()).use { input ->
            generateSequence { input.nextEntry }.forEach { entries[it.name] = input.readBytes() }
        }
        val info = String(entries.getValue("NoteInfo.xml"))
        assertTrue(info, info.contains("<notebookId>753</notebookId>"))
        assertTrue(info, info.contains("<notebookTitle>Planner</notebookTitle>"))
        // Pages of a paper notebook are filed by their page number; the record opens with "msk",
        // its version, the notebook type and the page number
        val pageData = entries.getValue("Data/0002.page_store/page.data")
        assertEquals("msk", String(pageData, 0, 3))
        val record = ByteBuffer.wrap(pageData).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals(listOf(1, 753, 2), listOf(record.getInt(3), record.getInt(7), record.getInt(11)))
        // After the page size, two dates and two flags: the stroke count, and past the stroke's
        // type, colour, thickness, opacity and date, its dot count
        assertEquals(listOf(1, 2), listOf(record.getInt(41), record.getInt(63)))
    }

    @Test
    fun backedUpNotebookRestoresIntoAnotherDatabase() {
        // The sync worker that the restored rows queue stays queued: its executors run nothing
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().setExecutor {}.setTaskExecutor {}.build())
        }
        // The paper metadata, as the splash loads it from the archive: a restored notebook must be known
        MetadataCtrl.getInstance().loadFile(File(Servers.DATA, "archive/753/753.nproj"))
        val drive = backUpNotebook()
        val other = Room.inMemoryDatabaseBuilder(app, NoteDB::class.java).allowMainThreadQueries().build()
        try {
            val repositories = Repositories(other)
            val users = UserRepositoryImp(app, other.noteDao, other.noteConflictDao, other.pageConflictDao)
            val sync = SyncRepository(
                app, other.noteDao, other.userTagDao, other.noteTagDao, other.pageTagDao, other.pageTranscriptionDao,
                other.pageDao, other.syncDao, other.syncStroke, other.stokeDao, other.drawPointDao,
                other.fingerDrawPointDao, other.noteConflictDao, other.pageConflictDao, other.syncAudioDao,
                other.pageAudioDao, other.pageAudioBlobDao, users, repositories.pages
            )
            val model = RestoreViewModel(
                app, repositories.notes, NoteTagRepositoryImp(other.noteTagDao),
                NotePageStrokeRepositoryImpl(other.drawPointDao, other.fingerDrawPointDao), repositories.audio,
                UserTagRepositoryImp(other.userTagDao), PageTagRepositoryImp(other.pageTagDao),
                TranscriptionRepositoryImp(app, other.pageTranscriptionDao, other.pageCalendarDao, other.noteDao),
                repositories.pages, repositories.strokes, sync
            )
            // The backup the user picks on the notes page
            model.selectedFolders = drive.listNotes
            model.initFilesToRestore()
            runBlocking(Dispatchers.IO) { model.startRestore() }

            val note = runBlocking { repositories.notes.allFullNotes() }.single()
            assertEquals(listOf("Planner", 753), listOf(note.note.name, note.note.noteType))
            val page = runBlocking { repositories.pages.fullPage(note.pages.single().page.id) }
            assertEquals(2, page.page.pageID)
            assertEquals(listOf(2), page.stokes.map { it.penPoints.size })
        } finally {
            other.close()
        }
    }
}

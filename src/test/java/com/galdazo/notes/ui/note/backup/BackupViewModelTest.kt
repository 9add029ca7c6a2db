package com.galdazo.notes.ui.note.backup

import android.app.Application
import android.os.Looper
import androidx.room.Room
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
import com.galdazo.notes.repository.PageAudioRepositoryImpl
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.server.startServers
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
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

    @Test
    fun notebookBackedUpToDriveHoldsItsInfoAndPageStrokes() {
        GaldazoData.context = app
        // The backup writes its log as the app's start set it up
        LogSender.initialize(app)
        // Joined as di/AppModule joins them
        val noteRepository = NoteRepositoryImpl(db.noteDao, db.removeEntityDao)
        val stokeRepository = StokeRepository(db.stokeDao, db.drawPointDao, db.fingerDrawPointDao, db.pageDao)
        val pageAudioRepository = PageAudioRepositoryImpl(app, db.pageAudioDao, db.stokeDao, db.pageDao, db.syncAudioDao)
        val pageRepository = PageRepository(db.pageDao, db.removeEntityDao, pageAudioRepository, stokeRepository)
        val note = runBlocking {
            val note = noteRepository.save(Note(noteType = 601, cover = null, name = "Planner", pageCount = 0))
            val page = pageRepository.save(Page(pageID = 2, noteID = note.id, noteType = note.noteType))
            val stroke = stokeRepository.save(Stroke(noteID = note.id, pageID = page.id))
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

        val done = BackupViewModel(app, noteRepository, pageAudioRepository, pageRepository)
            .backupNote(note.id, listOf(), CloudType.GOOGLE_DRIVE)
        var result: Boolean? = null
        done.observeForever { result = it }
        val until = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, result)

        val backup = drive.listNotes.single()
        assertEquals("Planner", backup.name)
        val zip = drive.downloadFile((backup.folder as GFile).files.single()).toByteArray()
        val entries = mutableMapOf<String, ByteArray>()
        ZipInputStream(zip.inputStream()).use { input ->
            generateSequence { input.nextEntry }.forEach { entries[it.name] = input.readBytes() }
        }
        val info = String(entries.getValue("NoteInfo.xml"))
        assertTrue(info, info.contains("<notebookId>601</notebookId>"))
        assertTrue(info, info.contains("<notebookTitle>Planner</notebookTitle>"))
        // Pages of a paper notebook are filed by their page number; the record opens with "msk",
        // its version, the notebook type and the page number
        val pageData = entries.getValue("Data/0002.page_store/page.data")
        assertEquals("msk", String(pageData, 0, 3))
        val record = ByteBuffer.wrap(pageData).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals(listOf(1, 601, 2), listOf(record.getInt(3), record.getInt(7), record.getInt(11)))
        // After the page size, two dates and two flags: the stroke count, and past the stroke's
        // type, colour, thickness, opacity and date, its dot count
        assertEquals(listOf(1, 2), listOf(record.getInt(41), record.getInt(63)))
    }
}

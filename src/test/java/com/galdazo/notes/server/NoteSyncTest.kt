package com.galdazo.notes.server

import android.app.Application
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import com.example.log_sender.LogSender
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.api.body.UserSignInBody
import com.galdazo.notes.api.body.UserSignUpBody
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.repository.PageAudioRepositoryImpl
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.repository.UserRepositoryImp
import com.galdazo.notes.util.prefs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kr.neolab.sdk.ink.structure.DotType
import kr.neolab.sdk.metadata.MetadataCtrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteSyncTest {
    private val servers = startServers()
    private val context: Application = RuntimeEnvironment.getApplication()

    @After
    fun stop() = servers.stop()

    /**
     * One install: its own database and device id. The installs share the app's preferences, so each signs in
     * again when it takes its turn.
     */
    private inner class Install(private val device: String) {
        val db = Room.inMemoryDatabaseBuilder(context, NoteDB::class.java).build()
        val users: UserRepositoryImp
        val sync: SyncRepository

        init {
            takeTurn()
            users = UserRepositoryImp(context, db.noteDao, db.noteConflictDao, db.pageConflictDao)
            val strokes = StokeRepository(db.stokeDao, db.drawPointDao, db.fingerDrawPointDao, db.pageDao)
            val audio = PageAudioRepositoryImpl(context, db.pageAudioDao, db.stokeDao, db.pageDao, db.syncAudioDao)
            sync = SyncRepository(
                context, db.noteDao, db.userTagDao, db.noteTagDao, db.pageTagDao, db.pageTranscriptionDao, db.pageDao,
                db.syncDao, db.syncStroke, db.stokeDao, db.drawPointDao, db.fingerDrawPointDao, db.noteConflictDao,
                db.pageConflictDao, db.syncAudioDao, db.pageAudioDao, db.pageAudioBlobDao, users,
                PageRepository(db.pageDao, db.removeEntityDao, audio, strokes)
            )
        }

        fun takeTurn() {
            context.prefs().edit().clear().putString("userDeviceID", device).commit()
        }

        suspend fun signIn() = users.signIn(UserSignInBody("bo@example.com", "pw", device))
    }

    @Test
    fun noteSyncedUpFromOneDatabaseComesDownIntoAnother() = runBlocking(Dispatchers.IO) {
        GaldazoData.context = context
        LogSender.initialize(context)
        // The conflict worker that a sync starts stays queued: its executors run nothing
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, Configuration.Builder().setExecutor {}.setTaskExecutor {}.build())
        }
        MetadataCtrl.getInstance().loadFile(File(Servers.DATA, "archive/701/701.nproj"))
        SecureStorage.init(context)
        val phone = Install("phone")
        assertTrue(phone.users.signUp(UserSignUpBody("bo@example.com", "pw", "Bo", "phone", false, false, false, false)))
        val noteId = phone.db.noteDao.save(Note(noteType = 701, cover = null, name = "Trip", pageCount = 96, description = "Rome")).toInt()
        val pageId = phone.db.pageDao.save(Page(pageID = 4, noteID = noteId, noteType = 701)).toInt()
        val strokeId = phone.db.stokeDao.save(Stroke(noteID = noteId, pageID = pageId, color = 0xFF2050A0.toInt()))
        val dots = listOf(DotType.PEN_ACTION_DOWN, DotType.PEN_ACTION_MOVE, DotType.PEN_ACTION_UP)
        phone.db.drawPointDao.save(listOf(10f to 20f, 11f to 22f, 13f to 25f).mapIndexed { i, (x, y) ->
            DrawPoint(stokeID = strokeId, pageX = x, pageY = y, drawType = dots[i].value, penPressure = 200)
        })
        phone.sync.addSync(phone.db.noteDao.note(noteId), false)
        phone.sync.addSyncStroke(noteId, pageId)
        phone.sync.start()
        assertTrue(phone.db.noteDao.note(noteId).serverID != null)

        val tablet = Install("tablet")
        assertTrue(tablet.signIn())
        tablet.sync.start()
        val note = tablet.db.noteDao.notes().single()
        assertEquals("Trip", note.name)
        assertEquals("Rome", note.description)
        val page = tablet.db.pageDao.pageSimpleByNote(note.id, 4)!!
        val stroke = tablet.db.stokeDao.stokes(page.id).single()
        assertEquals(0xFF2050A0.toInt(), stroke.stroke.color)
        assertEquals(listOf(10f, 11f, 13f), stroke.penPoints.map { it.pageX })

        // Both rename the notebook; the tablet syncs last, so its edit conflicts with the phone's
        tablet.db.noteDao.update(note.apply { name = "Roma" })
        tablet.sync.addSync(note, false)
        phone.takeTurn()
        assertTrue(phone.signIn())
        phone.db.noteDao.update(phone.db.noteDao.note(noteId).apply { name = "Rome trip" })
        phone.sync.addSync(phone.db.noteDao.note(noteId), false)
        phone.sync.start()
        tablet.takeTurn()
        assertTrue(tablet.signIn())
        tablet.sync.start()
        val conflict = tablet.db.noteConflictDao.list().single()
        assertEquals(note.id, conflict.local)
        assertEquals("Rome trip", tablet.db.noteDao.note(conflict.cloud).name)
        assertEquals("Roma", tablet.db.noteDao.note(note.id).name)
        phone.db.close()
        tablet.db.close()
    }
}

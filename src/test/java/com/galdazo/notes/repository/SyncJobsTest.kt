/*
 * Drives the app through its screens against the test servers and checks both directions of sync.
 * A second client is played through SyncApi with a token signed in as a tablet: tablet() reads the
 * server's changes since a sync instant and can push operations, while syncNow taps the account
 * screen's sync row and waits for a database state. Database rows come back from AppStart.rows as
 * strings, such as "Roma, 1", so expectations compare lists of strings. Each test's steps run in
 * order, as every check relies on what the earlier steps left on the server or in the database.
 */
package com.galdazo.notes.repository

import android.widget.EditText
import androidx.navigation.findNavController
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.api.api.SyncApi
import com.galdazo.notes.api.body.UserSignInBody
import com.galdazo.notes.api.sync.BaseOperation
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.api.sync.SyncRequest
import com.galdazo.notes.api.sync.SyncResponse
import com.galdazo.notes.api.sync.data.NoteData
import com.galdazo.notes.api.sync.data.PageData
import com.galdazo.notes.api.tool.AppRest
import com.galdazo.notes.api.tool.AppRestTYPE
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.api.tool.StrokeConverter
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.database.PageAudioDao
import com.galdazo.notes.database.PageDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * What the app writes goes up when the user syncs, and what another install of its user changes comes down (the other
 * install is played by the app's own sync calls with a tablet's token).
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SyncJobsTest {
    /**
     * Lazy, so the SyncApi client is built only when a test first calls the server, after the app
     * host is running; JUnit makes a new instance for each test, so each test builds its own.
     */
    private val api by lazy { AppRest(SyncApi::class.java, AppRestTYPE.SYNC).api() }
    /**
     * The sign-in body names the device "tablet"; the token gets the Bearer prefix here once and
     * is reused by every tablet call of the test.
     */
    private val tabletToken by lazy { "Bearer " + runBlocking { AppStart.users.signIn(UserSignInBody(EMAIL, PASSWORD, "tablet")).token } }

    /** The tablet syncs from [since] (everything when null), sending [changes]. */
    private fun tablet(since: String?, vararg changes: BaseOperation): SyncResponse =
        runBlocking { api.sync(tabletToken, SyncRequest(since, arrayListOf(*changes))) }

    /**
     * Taps the parent view of accountSyncNow, then waits up to 60 s until done() holds and no sync
     * run is in progress; checking isOnRun as well keeps the next step from starting while a sync
     * that has already met done() is still working.
     */
    private fun syncNow(main: android.app.Activity, done: () -> Boolean) {
        AppStart.tap(AppStart.account(main).accountSyncNow.parent as android.view.View)
        assertTrue(AppStart.waitFor(60_000) { done() && !SyncRepositoryImp.isOnRun })
    }

    /**
     * The pen's page goes up with its notebook and strokes; the tablet's new description comes down; a name changed on
     * both sides ends as the newer edit (the tablet's) once the app's note conflict is resolved.
     */
    @Test
    fun notebookGoesUpAndComesDown() {
        val pen = SimulatedPen("9C:7B:D2:17:00:94", "9C:7B:D2:17:00:94", true)
        val main = AppStart.started(pen)
        AppStart.signIn(main, EMAIL, PASSWORD)
        // Writes on page 4 of notebook type 701; those two numbers come back below as noteType and
        // pageType.
        AppStart.write(pen, 701, 4)
        // A single page with a serverID shows that the written page has reached the server.
        syncNow(main) { AppStart.rows("SELECT COUNT(*) FROM Page WHERE serverID IS NOT NULL") == listOf("1") }
        // A null since asks for everything, so the state holds just the uploaded notebook and
        // page; single() fails if more came down.
        var state = tablet(null)
        val note = state.changes.map { it.entity }.filterIsInstance<NoteData>().single()
        val page = state.changes.map { it.entity }.filterIsInstance<PageData>().single()
        // The server's copy of the name is read through SecureStorage.decodeStr before it is
        // compared with the local name.
        assertEquals(AppStart.rows("SELECT name FROM notes"), listOf(SecureStorage.decodeStr(note.name)))
        // The page's serverNoteID must equal the notebook's entityId, tying the uploaded page to
        // the uploaded notebook.
        assertEquals(listOf(701, 4, note.entityId), listOf(note.noteType, page.pageType, page.serverNoteID))
        // stokeId names the page's stroke blob on the server; StrokeConverter parses its bytes so
        // colors and points can be compared with the local tables.
        val strokes = StrokeConverter.blobToStrokes(runBlocking { api.stokes(tabletToken, page.stokeId!!).body()!!.bytes() })
        assertEquals(AppStart.rows("SELECT color FROM stroke").map { it.toInt() }, strokes.map { it.color })
        // Ordering by id keeps the points in stored order; single() requires the blob to hold
        // exactly one stroke.
        assertEquals(AppStart.rows("SELECT pageX FROM stroke_points ORDER BY id").map { it.toFloat() }, strokes.single().points.map { it.pageX })

        // Both tablet edits are dated from now: the description change at now, the rename at now +
        // DAY, so the rename is newer than the phone's own rename made a few seconds later.
        val now = System.currentTimeMillis()
        // Passing the previous syncInstant asks only for changes after it; the returned state is
        // kept so the next tablet call starts from here.
        state = tablet(state.syncInstant, BaseOperation(".NotebookUpdate", 0, note.copy(desc = "Rome", clientModified = ServerTime.phoneToServer(now))))
        // The phone never edits the description, so the tablet's value can come down with no
        // conflict to settle.
        syncNow(main) { AppStart.rows("SELECT description FROM notes") == listOf("Rome") }
        // This rename waits on the server while the phone renames the same notebook, which sets up
        // the note conflict that the last sync settles.
        tablet(state.syncInstant, BaseOperation(".NotebookUpdate", 0, note.copy(name = "Roma", desc = "Rome", clientModified = ServerTime.phoneToServer(now + DAY))))
        // The user renames the notebook on its edit screen and syncs.
        while (main.findNavController(R.id.nav_host_fragment).currentDestination?.id != R.id.nav_home && !main.isFinishing) main.onBackPressed()
        // The notebook cover being shown marks the home list as ready to take the tap.
        AppStart.waitFor { main.findViewById<android.view.View>(R.id.note_image)?.isShown == true }
        AppStart.intentsToOtherApps()
        AppStart.tap(main, R.id.note_image)
        val pages = AppStart.follow(main) { it is com.galdazo.notes.ui.note.pages.PagesActivity }
        AppStart.tap(pages, R.id.pagelist_page_tags)
        // Waits until the edit screen shows the current name, so the typed name is not replaced by
        // the name loading in afterwards.
        AppStart.waitFor { pages.findViewById<EditText>(R.id.editnote_name)?.text?.isNotEmpty() == true }
        AppStart.type(pages, R.id.editnote_name, "Rome trip")
        // Leaving the edit screen stores the name, which the next wait reads from the notes table.
        pages.onBackPressed()
        AppStart.waitFor { AppStart.rows("SELECT name FROM notes") == listOf("Rome trip") }
        AppStart.back(pages, main)
        // Back on the account screen, whose views syncNow and the tap below use.
        AppStart.menu(main, R.id.menu_account)
        // The note conflict's resolution keeps one notebook, with the newer name and a fresh edit time.
        syncNow(main) { AppStart.rows("SELECT name, clientModified < ? FROM notes", now + DAY) == listOf("Roma, 1") && AppStart.rows("SELECT COUNT(*) FROM note_conflict") == listOf("0") }
    }

    @Test
    fun pageRecordingIsUploaded() {
        // home starts the app without a pen; the notebook, page and recording are made straight
        // through the DAOs below.
        val main = AppStart.home()
        val koin = GlobalContext.get()
        AppStart.signIn(main, "k7@example.test", "Secret123")
        // Waits until the sync that follows sign-in has ended, so the entries queued below are
        // sent by the tap, not by a run already under way.
        assertTrue(AppStart.waitFor { AppStart.account(main).syncStateView.text.isNotEmpty() && !SyncRepositoryImp.isOnRun })
        // A notebook page with a recording, queued for sync as the pen and the recorder leave them.
        val file = File(main.filesDir, "Audio/1_1.m4a").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096) { it.toByte() }) }
        // The DAO calls are suspend functions, so they run blocking on IO; the block returns the
        // local page id for the checks after the sync.
        val pageId = runBlocking(Dispatchers.IO) {
            val note = koin.get<NoteDao>().save(Note(noteType = 701, cover = null, name = "Talk", pageCount = 1)).toInt()
            val page = koin.get<PageDao>().save(Page(pageID = 1, noteID = note, noteType = 701)).toInt()
            val audio = koin.get<PageAudioDao>().addAudio(PageAudio(position = 1, pageID = page, path = file.path))
            koin.get<SyncRepository>().run {
                addSync(koin.get<NoteDao>().note(note), false)
                // join waits for the audio queue job, so every entry is in place before the sync
                // is started.
                addSyncAudio(audio, page, file.path).join()
            }
            page
        }
        // Sync now: the sync status row.
        AppStart.tap(AppStart.account(main).syncStateView)
        val pageDao = koin.get<PageDao>()
        // The page gets a serverID only after it reaches the server; the recording is looked up
        // only after that.
        assertTrue(AppStart.waitFor { runBlocking { pageDao.pageSimple(pageId).serverID } != null })
        val token = "Bearer ${SecureStorage.userToken()}"
        // A lambda, so each poll asks the server again for the page's recordings; the token is the
        // app's own, read from SecureStorage.
        val audios = { runBlocking { api.pageAudios(token, pageDao.pageSimple(pageId).serverID!!) } }
        assertTrue(AppStart.waitFor { audios().isNotEmpty() })
        // single() requires exactly one recording on the server, and its bytes must equal the 4096
        // bytes written to the file.
        val uploaded = runBlocking { api.audio(token, audios().single().audioId).body()!!.bytes() }
        assertArrayEquals(file.readBytes(), uploaded)
    }

    companion object {
        const val EMAIL = "k7n@example.test"
        const val PASSWORD = "Secret123"
        /**
         * One day in milliseconds: 24 × 3,600,000 = 86,400,000.
         */
        const val DAY = 24 * 3_600_000L
    }
}

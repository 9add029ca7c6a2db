package com.galdazo.notes.repository

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.api.api.SyncApi
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.api.tool.AppRest
import com.galdazo.notes.api.tool.AppRestTYPE
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.database.PageAudioDao
import com.galdazo.notes.database.PageDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** K7: a page's recording goes up with its page when the user syncs. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AudioSyncTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun pageRecordingIsUploaded() {
        val main = AppStart.home()
        val koin = GlobalContext.get()
        AppStart.signIn(main, "k7@example.test", "Secret123")
        assertTrue(AppStart.waitFor { AppStart.account(main).syncStateView.text.isNotEmpty() && !SyncRepositoryImp.isOnRun })
        // A notebook page with a recording, queued for sync as the pen and the recorder leave them.
        val file = File(main.filesDir, "Audio/1_1.m4a").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096) { it.toByte() }) }
        val pageId = runBlocking(Dispatchers.IO) {
            val note = koin.get<NoteDao>().save(Note(noteType = 701, cover = null, name = "Talk", pageCount = 1)).toInt()
            val page = koin.get<PageDao>().save(Page(pageID = 1, noteID = note, noteType = 701)).toInt()
            val audio = koin.get<PageAudioDao>().addAudio(PageAudio(position = 1, pageID = page, path = file.path))
            koin.get<SyncRepository>().run {
                addSync(koin.get<NoteDao>().note(note), false)
                addSyncAudio(audio, page, file.path).join()
            }
            page
        }
        // Sync now: the sync status row.
        AppStart.tap(AppStart.account(main).syncStateView)
        val pageDao = koin.get<PageDao>()
        assertTrue(AppStart.waitFor { runBlocking { pageDao.pageSimple(pageId).serverID } != null })
        val api = AppRest(SyncApi::class.java, AppRestTYPE.SYNC).api()
        val token = "Bearer ${SecureStorage.userToken()}"
        val audios = { runBlocking { api.pageAudios(token, pageDao.pageSimple(pageId).serverID!!) } }
        assertTrue(AppStart.waitFor { audios().isNotEmpty() })
        val uploaded = runBlocking { api.audio(token, audios().single().audioId).body()!!.bytes() }
        assertArrayEquals(file.readBytes(), uploaded)
    }
}

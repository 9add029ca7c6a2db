package com.galdazo.notes.repository

import android.content.Context
import com.galdazo.notes.api.api.SyncApi
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.api.tool.AppRest
import com.galdazo.notes.api.tool.AppRestTYPE
import com.galdazo.notes.database.DrawPointDao
import com.galdazo.notes.database.FingerDrawPointDao
import com.galdazo.notes.database.NoteConflictDao
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.NoteTagDao
import com.galdazo.notes.database.PageAudioBlobDao
import com.galdazo.notes.database.PageAudioDao
import com.galdazo.notes.database.PageConflictDao
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.PageTagDao
import com.galdazo.notes.database.PageTranscriptionDao
import com.galdazo.notes.database.StrokeDao
import com.galdazo.notes.database.SyncAudio
import com.galdazo.notes.database.SyncAudioDao
import com.galdazo.notes.database.SyncDao
import com.galdazo.notes.database.SyncStroke
import com.galdazo.notes.database.SyncStrokeDao
import com.galdazo.notes.database.UserTagDao
import com.galdazo.notes.util.SyncTimePref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SyncRepository(
    private val context: Context,
    private val noteDao: NoteDao,
    private val userTagDao: UserTagDao,
    private val noteTagDao: NoteTagDao,
    private val pageTagDao: PageTagDao,
    private val transcriptionDao: PageTranscriptionDao,
    private val pageDao: PageDao,
    private val syncDao: SyncDao,
    private val syncStrokeDao: SyncStrokeDao,
    private val strokeDao: StrokeDao,
    private val drawPointDao: DrawPointDao,
    private val fingerDrawPointDao: FingerDrawPointDao,
    private val noteConflictDao: NoteConflictDao,
    private val pageConflictDao: PageConflictDao,
    private val syncAudioDao: SyncAudioDao,
    private val pageAudioDao: PageAudioDao,
    private val pageAudioBlobDao: PageAudioBlobDao,
    private val userRepository: UserRepository,
    private val pageRepository: PageRepository,
) : SyncProcessor(noteDao, pageDao) {

    private var syncInstant: String by SyncTimePref(context)
    private val syncApi: SyncApi = AppRest(SyncApi::class.java, AppRestTYPE.SYNC).api()

    private fun userTokenPref(): String = SecureStorage.userToken()

    suspend fun addSyncStroke(
        noteID: Int, pageID: Int, editedDate: Long = System.currentTimeMillis(), isDelete: Boolean = false
    ) {
        val note = noteDao.note(noteID)
        // Notes with noteType 0 are never queued for sync, so nothing below runs for them.
        if (note.noteType == 0) {
            return
        }
        // Replace any pending stroke sync entry for this page
        val isE = syncStrokeDao.find(noteID, pageID)
        // Keeps at most one pending stroke entry per note and page; the newest call decides
        // isDeleted.
        if (isE != null) {
            syncStrokeDao.delete(isE)
        }
        syncStrokeDao.add(SyncStroke(noteID = noteID, pageID = pageID, isDeleted = isDelete))

        // Posts to the observers only on the first change to unsynced, and postValue lets this run
        // off the main thread.
        if (!SyncRepositoryImp.hasUnSyncedData) {
            SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
            SyncRepositoryImp.hasUnSyncedData = true
        }

        // A delete only queues the entry and leaves the page row untouched.
        if (isDelete) return
        val page = pageDao.pageSimple(pageID) ?: return
        // Refreshes the stored stroke hash and clears stokeId before the page itself is queued.
        page.stokeHash = page.strokeHashN()
        page.stokeId = null
        page.editDate = editedDate
        pageDao.update(page)
        addSync(page, false)
    }

    suspend fun addSyncAudio(
        audioID: Long, pageID: Int, path: String, isDelete: Boolean = false, serverID: String? = null
    ): Job =
        GlobalScope.launch(Dispatchers.IO) {
            // If the page is missing, the job ends without queueing anything.
            val page = pageDao.pageSimple(pageID) ?: return@launch

            val note = noteDao.note(page.noteID)
            if (note.noteType == 0) {
                return@launch
            }

            // Unlike strokes, the page is queued even when the audio is being deleted.
            addSync(page, false)
            // Replace any pending sync entry for the same audio
            val model = syncAudioDao.list().firstOrNull { it.audioID == audioID }
            if (model != null) {
                syncAudioDao.delete(model)
            }
            val audio = SyncAudio(
                serverID = serverID, audioID = audioID, pageID = pageID, path = path, isDeleted = isDelete
            )
            syncAudioDao.save(audio)

            if (!SyncRepositoryImp.hasUnSyncedData) {
                SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
                SyncRepositoryImp.hasUnSyncedData = true
            }
        }

}

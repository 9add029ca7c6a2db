/*
 * Keeps a local queue of pending note, page, stroke and audio changes and exchanges it with the
 * sync server. The addSync, addSyncStroke and addSyncAudio methods write entries into the sync
 * tables and raise the shared unsynced flag in SyncRepositoryImp. start() checks the token and the
 * isOnRun flag, refreshes the token, then runs syncFull before startStroke. When any conflict pair
 * is complete, it schedules AutoConflictResolutionWorker. syncFull sends queued note operations
 * ahead of page operations in one request, matches acks to entries by position, uploads audio,
 * applies the server's changes and then stores the returned sync instant. Incoming changes insert
 * or overwrite rows, record conflicts, replace tags and transcriptions, and download strokes and
 * audio.
 */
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
import com.example.log_sender.Logger
import com.google.gson.Gson
import com.galdazo.notes.api.sync.OperationNote
import com.galdazo.notes.api.sync.OperationPage
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.SyncData
import com.galdazo.notes.model.User
import com.galdazo.notes.service.AutoConflictResolutionWorker
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.StringPref
import timber.log.Timber
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.database.NoteConflict
import com.galdazo.notes.api.sync.Ack
import com.galdazo.notes.api.sync.BaseOperation
import com.galdazo.notes.api.sync.OperationNameImp
import com.galdazo.notes.api.sync.RemoveEntity
import com.galdazo.notes.api.sync.SyncRequest
import com.galdazo.notes.api.sync.data.PageData
import com.galdazo.notes.database.PageConflict
import com.galdazo.notes.api.sync.data.NoteData
import com.galdazo.notes.database.NoteTag
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.database.PageTags
import com.galdazo.notes.database.PageTranscription
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.api.sync.data.convert
import com.galdazo.notes.api.tool.StrokeConverter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.database.PageAudioBlob
import java.io.File
import java.io.FileOutputStream
import okhttp3.internal.toHexString
import com.galdazo.notes.database.StokeFull
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream

/**
 * All database work goes through the DAOs passed in here, and all network work goes through
 * syncApi. noteDao and pageDao are also handed to SyncProcessor.
 */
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

    /**
     * Persisted through the SyncTimePref delegate. It is sent with every SyncRequest and
     * overwritten only at the very end of syncFull. If an exception happens earlier in the run,
     * the next run asks for the same range again.
     */
    private var syncInstant: String? by SyncTimePref(context)
    /**
     * Built once for each repository instance and shared by every upload and download below.
     */
    private val syncApi: SyncApi = AppRest(SyncApi::class.java, AppRestTYPE.SYNC).api()

    /**
     * Yields an empty string when no token is stored. start() treats that as signed out and
     * returns before touching anything.
     */
    private fun userTokenPref(): String = SecureStorage.userToken().orEmpty()

    /**
     * Queues a stroke upload or a stroke delete for one page, keeping at most one pending
     * SyncStroke per note/page pair. Notes whose noteType is 0 are ignored. A non-delete call also
     * refreshes the page's stroke hash, clears stokeId, stamps editDate and queues a page add or
     * update. That way the page metadata is sent along with its strokes.
     */
    suspend fun addSyncStroke(
        noteID: Int, pageID: Int, editedDate: Long = System.currentTimeMillis(), isDelete: Boolean = false
    ) {
        val note = noteDao.note(noteID)
        if (note.noteType == 0) {
            return
        }
        // Replace any pending stroke sync entry for this page
        val isE = syncStrokeDao.find(noteID, pageID)
        if (isE != null) {
            syncStrokeDao.delete(isE)
        }
        syncStrokeDao.add(SyncStroke(noteID = noteID, pageID = pageID, isDelete = isDelete))

        // LiveData is posted only on the false-to-true transition, so observers get one
        // notification per batch of edits rather than one per edit. The same pattern repeats
        // wherever an entry is queued.
        if (!SyncRepositoryImp.hasUnSyncedData) {
            SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
            SyncRepositoryImp.hasUnSyncedData = true
        }

        // Delete entries stop here because the page row may already be gone. This early return
        // also keeps the call from addSync(page, true) from coming back into addSync.
        if (isDelete) return
        val page = pageDao.pageSimple(pageID) ?: return
        // startStroke sends this hash with the upload. processUpdatePage compares incoming hashes
        // against it to decide whether to download strokes.
        page.stokeHash = page.strokeHashN()
        // With stokeId null, downloadStrokes on this row returns without requesting anything.
        page.stokeId = null
        page.editDate = editedDate
        pageDao.update(page)
        // Queued as PAGE_ADD or PAGE_UPDATE depending on whether the page already has a serverID.
        addSync(page, false)
    }

    /**
     * The work runs in a Job launched on GlobalScope with the IO dispatcher. The caller gets the
     * Job back immediately and may join it, and the work is not cancelled with the caller's scope.
     * Missing pages and notes of type 0 are skipped. The page itself is queued for update before
     * the audio entry.
     */
    suspend fun addSyncAudio(
        audioID: Long, pageID: Int, path: String, isDelete: Boolean = false, serverID: String? = null
    ): Job =
        GlobalScope.launch(Dispatchers.IO) {
            val page = pageDao.pageSimple(pageID) ?: return@launch

            val note = noteDao.note(page.noteID)
            if (note.noteType == 0) {
                return@launch
            }

            addSync(page, false)
            // Replace any pending sync entry for the same audio
            val model = syncAudioDao.list().firstOrNull { it.audioID == audioID }
            if (model != null) {
                syncAudioDao.delete(model)
            }
            // audioServerID is kept so that a delete entry can later call unassignAudio in
            // startAudio.
            val audio = SyncAudio(
                audioServerID = serverID, audioID = audioID, pageID = pageID, path = path, isDelete = isDelete
            )
            syncAudioDao.save(audio)

            if (!SyncRepositoryImp.hasUnSyncedData) {
                SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
                SyncRepositoryImp.hasUnSyncedData = true
            }
        }

    /**
     * A delete for a page that never reached the server (no serverID) is dropped, because there is
     * nothing to remove remotely. The operation is chosen in this order: delete gives PAGE_DELETE,
     * a missing serverID gives PAGE_ADD, and anything else gives PAGE_UPDATE. For example, an
     * edited page with serverID "p1" is queued as PAGE_UPDATE with entityID "p1".
     */
    suspend fun addSync(page: Page, isDelete: Boolean) {
        if (isDelete && page.serverID == null) {
            return
        }

        val note = noteDao.note(page.noteID)

        if (note.noteType == 0) {
            // Pages of notes of type 0 are not queued individually
            return
        }

        addSync(
            SyncData(
                operation = when {
                    isDelete -> OperationPage.PAGE_DELETE.nName
                    page.serverID == null -> OperationPage.PAGE_ADD.nName
                    else -> OperationPage.PAGE_UPDATE.nName
                },
                dataID = page.id.toLong(),
                type = "page",
                entityID = page.serverID
            )
        )

        // Only deletes go on to addSyncStroke. Because addSyncStroke calls back here with isDelete
        // false, this return prevents the two methods from calling each other endlessly.
        if (!isDelete) {
            return
        }

        addSyncStroke(
            noteID = page.noteID,
            pageID = page.id,
            isDelete = true
        )
    }

    /**
     * Uses the same operation choice as pages. Since && binds tighter than ||, the guard reads as
     * (delete without serverID) or noteType 0, and notes of type 0 are never queued.
     */
    suspend fun addSync(note: Note, isDelete: Boolean) {
        Timber.d("onAdd note to sync")

        if (isDelete && note.serverID == null
            || note.noteType == 0
        ) {
            return
        }
        Timber.d("onAdd note to sync next")
        addSync(
            SyncData(
                operation = when {
                    isDelete -> OperationNote.NOTE_DELETE.nName
                    note.serverID == null -> OperationNote.NOTE_ADD.nName
                    else -> OperationNote.NOTE_UPDATE.nName
                },
                dataID = note.id.toLong(),
                type = "note",
                entityID = note.serverID
            )
        )
    }

    /**
     * Deduplicates by dataID and type. When an entry already exists, only a delete replaces it.
     * Adds or updates arriving while an entry is pending are dropped, because the row's data is
     * looked up by dataID only when the request is built in operation(). For example, a pending
     * NOTE_ADD for id 5 followed by NOTE_UPDATE stays NOTE_ADD, while a later NOTE_DELETE replaces
     * it.
     */
    private suspend fun addSync(syncData: SyncData) {
        Timber.d("onAdd data to sync $syncData")
        val data = syncDao.fundByDataID(syncData.dataID, syncData.type)
        if (data != null) {
            // The result of findOperation() is compared by equality against the two delete
            // constants. Any other operation leaves the existing entry in place.
            if (arrayOf<Any>(
                    OperationNote.NOTE_DELETE,
                    OperationPage.PAGE_DELETE
                ).contains(syncData.findOperation())
            ) {
                syncDao.delete(data)
                syncDao.add(syncData)
                if (!SyncRepositoryImp.hasUnSyncedData) {
                    SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
                    SyncRepositoryImp.hasUnSyncedData = true
                }
                Timber.d("onAdd data to sync delete")
            }
        } else {
            Timber.d("onAdd data to sync add")
            syncDao.add(syncData)
            if (!SyncRepositoryImp.hasUnSyncedData) {
                SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
                SyncRepositoryImp.hasUnSyncedData = true
            }
        }
    }

    /**
     * Restores the unsynced flag from the queue sizes at startup without posting to
     * hasUnSyncedDataUpdated. The queues are checked in order: note/page, then strokes, then
     * audio. Every branch publishes the stored sync instant as the last sync date.
     */
    suspend fun initSyncListeners() {
        when {
            syncDao.size() > 0 -> {
                SyncRepositoryImp.hasUnSyncedData = true
                SyncRepositoryImp.updateLastSyncDate(syncInstant)
            }
            syncStrokeDao.size() > 0 -> {
                SyncRepositoryImp.hasUnSyncedData = true
                SyncRepositoryImp.updateLastSyncDate(syncInstant)
            }
            else -> {
                SyncRepositoryImp.hasUnSyncedData = hasUnsyncedAudio()
                SyncRepositoryImp.updateLastSyncDate(syncInstant)
            }
        }
    }

    /**
     * Audio counts as unsynced only when the stored user has opted into audio sync and the audio
     * queue is not empty.
     */
    private suspend fun hasUnsyncedAudio(): Boolean {
        try {
            val userDataPref by StringPref(context)
            // If the user is missing or cannot be parsed, an exception is thrown here or on the
            // next line. The catch below turns it into false.
            val user = Gson().fromJson(userDataPref, User::class.java)
            return if (user.isSyncAudio) {
                syncAudioDao.size() > 0
            } else {
                false
            }
        } catch (e: Throwable) {
            // Any failure counts as no unsynced audio
        }
        return false
    }

    /**
     * Returns silently when no token is stored or a run is already marked active. Otherwise it
     * sets isOnRun and refreshes the token before any network sync.
     */
    suspend fun start() {
        var error = false
        val tokenExists = userTokenPref().isNotEmpty()
        if (!tokenExists) {
            return
        }

        if (SyncRepositoryImp.isOnRun) {
            return
        }

        SyncRepositoryImp.isOnRun = true

        AnalyticsHelper.logSyncStart()

        Logger.syncRefreshTokenStart()

        // The result has three states. true continues. false aborts the run. null aborts the run
        // and also calls onTokenExpired.
        val refreshTokenResult = userRepository.refreshToken(context)

        if (refreshTokenResult != true) {
            Timber.e("Cannot refreshToken")
            // On abort, progress is cleared and isOnRun is reset so that a later start() can try
            // again.
            SyncRepositoryImp.isProgress.postValue(false)
            if (refreshTokenResult == null) {
                userRepository.onTokenExpired(context)
            }
            AnalyticsHelper.logSyncError()
            SyncRepositoryImp.isOnRun = false
            return
        }

        Logger.syncRefreshTokenSuccess()

        SyncRepositoryImp.isProgress.postValue(true)

        // Exceptions from run() are caught, so the conflict check, flag reset and analytics below
        // still run after a failed sync.
        try {
            run()
        } catch (e: Exception) {
            error = true
            Timber.e(e)
        }

        // A pair is complete only when both cloud and local are non-negative. processAcks records
        // markers with cloud -10, and the cloud side is filled in once the server's version has
        // been stored. For example, (local 7, cloud -10) does not trigger the worker, but (7, 12)
        // does.
        val localConflict = noteConflictDao.list().any {
            it.cloud >= 0 && it.local >= 0
        }

        val syncHasConflict = if (localConflict) {
            true
        } else {
            pageConflictDao.list().any {
                it.cloud >= 0 && it.local >= 0
            }
        }

        if (syncHasConflict) {
            Logger.syncConflict()
            AutoConflictResolutionWorker.start(context)
        }

        // Reset only after the full run. A start() called while the run is in progress returns at
        // the isOnRun check.
        SyncRepositoryImp.isOnRun = false
        Logger.syncComplete()
        if (error) {
            AnalyticsHelper.logSyncError()
        } else {
            AnalyticsHelper.logSyncFinish()
        }
        SyncRepositoryImp.isProgress.postValue(false)

    }

    /**
     * Both sides must be present. A tie in clientModified counts as the local note being newer
     * (>=). For data conflicts, the newer version is kept. For location conflicts, the outcome
     * depends on which sides are active. Every note kept is stamped with the current time, written
     * with update, and queued through addSync.
     */
    suspend fun autoresolveNoteConflict(noteConflict: NoteConflict) {
        if (noteConflict.localNote == null || noteConflict.cloudNote == null) return
        val notesToSave = ArrayList<Note>()
        val localNoteActive = noteConflict.localNote!!.note.isActive
        val remoteNoteActive = noteConflict.cloudNote!!.note.isActive
        val islocalNewer: Boolean = noteConflict.localNote!!.note.clientModified >= noteConflict.cloudNote!!.note.clientModified
        val type = noteConflict.localNote?.note?.noteType
        val logRemoteTime = ServerTime.phoneToServer(noteConflict.cloudNote!!.note.clientModified)
        val logLocalTime = ServerTime.phoneToServer(noteConflict.localNote!!.note.clientModified)
        Log.d("SYNC_MERGE", "DETECTED note conflict ($type) remoteTime:$logRemoteTime|$remoteNoteActive ; localTime:$logLocalTime|$localNoteActive")
        // For a data conflict in which the cloud is newer, the cloud note's contents take over the
        // local note's id and the cloud row is removed. Otherwise the local note is kept and the
        // cloud row is deleted.
        if (noteConflict.dataConflict) {
            Log.d("SYNC_MERGE", "note data conflict")
            if (!islocalNewer) {
                Log.d("SYNC_MERGE", "save remote note")
                // save server note to selected id
                val fromNote = noteConflict.localNote!!.note
                val toNote = noteConflict.cloudNote!!.note
                // The cloud row is deleted under its own id before that id is changed. The final
                // noteDao.update then writes the cloud contents into the local row's id.
                noteDao.delete(toNote)
                // Tags are read under the cloud id, then moved to the local id. Any tags the local
                // id already had are deleted before saving, so the local note ends up with the
                // cloud's tags.
                val tags = noteTagDao.all(toNote.id)
                noteTagDao.delete(toNote.id)
                toNote.id = fromNote.id
                notesToSave.add(toNote)
                tags.forEach {
                    it.noteID = toNote.id
                }
                noteTagDao.delete(toNote.id)
                noteTagDao.save(tags)
            } else {
                Log.d("SYNC_MERGE", "save local note")
                // save selected note and remove server note
                notesToSave.add(noteConflict.localNote!!.note)
                noteDao.delete(noteConflict.cloudNote!!.note)
            }
        } else {
            Log.d("SYNC_MERGE", "note location conflict")
            // When both are active, both are kept and only the newer one stays active. When both
            // are inactive, the newer one is kept and the other is deleted. When exactly one is
            // active, both are kept unchanged apart from the timestamp.
            if (localNoteActive && remoteNoteActive) {
                // keep both notes, only the newer one stays active
                var tempLocalNote = noteConflict.localNote!!.note
                // true && islocalNewer equals islocalNewer, and false || !islocalNewer equals
                // !islocalNewer. For example, with local time 1000 and cloud time 900, the local
                // note stays active and the cloud note becomes inactive.
                tempLocalNote.isActive = true && islocalNewer
                notesToSave.add(tempLocalNote)
                tempLocalNote = noteConflict.cloudNote!!.note
                tempLocalNote.isActive = false || !islocalNewer
                notesToSave.add(tempLocalNote)
            } else if (!localNoteActive && !remoteNoteActive) {
                if (islocalNewer) {
                    // save selected note and remove server note
                    notesToSave.add(noteConflict.localNote!!.note)
                    noteDao.delete(noteConflict.cloudNote!!.note)
                } else {
                    // save server note and remove local note
                    notesToSave.add(noteConflict.cloudNote!!.note)
                    noteDao.delete(noteConflict.localNote!!.note)
                }
            } else {
                notesToSave.add(noteConflict.localNote!!.note)
                notesToSave.add(noteConflict.cloudNote!!.note)
            }
        }
        // Each kept note gets a fresh time from its own currentTimeMillis call, so it is newer
        // than anything compared above.
        notesToSave.forEach { note ->
            val time = System.currentTimeMillis()
            Log.d("SYNC_MERGE", "update with default value 10 ($time)")
            note.clientModified = time
        }
        // Uses update rather than save, so the rows must already exist. A cloud note moved to the
        // local id overwrites the local row.
        noteDao.update(notesToSave)
        notesToSave.forEach {
            // addSync queues NOTE_UPDATE for notes with a serverID and NOTE_ADD for notes without
            // one.
            addSync(it, false)
        }
        Log.d("SYNC_MERGE", "note conflict resolved")
    }

    fun getSignedInStateLD(): LiveData<Boolean> {
        return userRepository.signInState()
    }

    private suspend fun run() {
        // syncFull runs first so that pages added in this run receive serverIDs from their acks.
        // startStroke skips the upload for pages without a serverID and still removes the entry,
        // so reversing the order would drop strokes of new pages.
        syncFull()
        startStroke()
    }

    private suspend fun syncFull() {
        // Only entries recognised as note or page operations are sent. Notes are placed before
        // pages so that page operations can point back to their note's position.
        val itemsToSend = syncDao.list()
        val notes = itemsToSend.filter {
            OperationNameImp.isNote(it.operation)
        }
        val pages = itemsToSend.filter {
            OperationNameImp.isPage(it.operation)
        }

        val syncList = mutableListOf<SyncData>().also {
            it.addAll(notes)
            it.addAll(pages)
        }


        Logger.syncStart(syncList.size)

        Timber.d("start sync notes size is ${syncList.size}")
        // The same Bearer header format is used by every syncApi call in this class.
        val token = "Bearer ${userTokenPref()}"
        val request = SyncRequest(syncInstant)
        val sentList = mutableListOf<SyncData>()
        // The sequence number is the position in syncList. Entries that fail to build still use up
        // their index. sentList holds only the entries that were actually added to the request, in
        // request order.
        syncList.forEachIndexed { index, syncData ->
            val op = operation(syncData, index, syncList)
            // An entry whose operation cannot be built (its note or page row is gone) can never be
            // sent, so it leaves the queue, as the old deleteAll did.
            if (op != null) {
                request.add(op)
                sentList.add(syncData)
            } else syncDao.delete(syncData)
        }

        // If this call throws, syncFull stops. The queue keeps the entries that were sent, and
        // syncInstant stays as it was.
        val response = syncApi.sync(token, request)

        // Acks are handled before changes so that serverIDs assigned by this request are stored
        // before incoming changes are matched by serverID.
        processAcks(response.acks ?: emptyList(), sentList)

        Logger.syncProcessResponse(
            response.acks?.size ?: 0,
            response.changes.size
        )

        // Audio upload failures are logged and do not prevent the server changes from being
        // applied.
        try {
            startAudio()
        }catch (e : Exception){
            Timber.e(e)
        }

        processUpdates(response.changes)

        // The flag is cleared without posting to the LiveData. syncInstant is saved last, so an
        // exception in processUpdates leaves the previous instant in place.
        SyncRepositoryImp.hasUnSyncedData = false
        syncInstant = response.syncInstant
    }

    /**
     * Delete operations, whose names contain "Delete", send a RemoveEntity carrying entityID and
     * the current time converted to server time. Other operations load note or page data by
     * dataID. Any Throwable, including a missing row, yields null, and syncFull then removes the
     * entry.
     */
    private suspend fun operation(
        syncData: SyncData,
        index: Int,
        syncList: List<SyncData>
    ): BaseOperation? {
        return try {
            val name = syncData.operation
            val entity = if (syncData.operation.contains("Delete")) {
                RemoveEntity(
                    syncData.entityID,
                    ServerTime.phoneToServer(System.currentTimeMillis())
                )
            } else {
                when (syncData.findOperation()) {
                    is OperationNote -> noteData(syncData.dataID)
                    is OperationPage -> pageData(syncData.dataID.toInt())
                    else -> throw Exception("No found data for operation")
                }
            }

            val operation = BaseOperation(name, index, entity)

            // A page whose note has no server ID yet points to that note's position in this request
            (operation.entity as? PageData)?.apply {
                if (serverNoteID == null) {
                    pageDao.pageSimple(syncData.dataID.toInt())?.let {
                        val index = syncList.indexOfFirst { sync -> sync.dataID == it.noteID.toLong() }
                        operation.parentSequenceNumber = index
                    }
                }
            }
            operation

        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A conflict ack records a marker (local = row id, cloud = -10) in the note or page conflict
     * table and removes the entry. That marker is completed when processUpdateNote or
     * processUpdatePage stores the server's version. A failed ack leaves the entry queued for the
     * next run. A successful non-delete ack stores the returned entityId as serverID before the
     * entry is removed. Entries beyond the last ack stay queued.
     */
    private suspend fun processAcks(acks: List<Ack>, changes: List<SyncData>) {
        // The ack at position i is taken as the answer for changes[i], the i-th operation sent, so
        // acks must come back in request order.
        acks.forEachIndexed { index, ack ->
            if (ack.isConflict) {
                val data = changes[index]
                if (OperationNameImp.isNote(data.operation))
                    noteConflictDao.add(NoteConflict(0L, data.dataID.toInt(), -10))
                else if (OperationNameImp.isPage(data.operation))
                    pageConflictDao.add(PageConflict(0L, data.dataID.toInt(), -10))
                syncDao.delete(data)
                return@forEachIndexed
            }
            if (!ack.isSuccess) {
                Timber.e("act $ack is not success for operation ${changes[index]}")
                return@forEachIndexed
            }
            val syncData = changes[index]
            if (!syncData.operation.contains("Delete")) {
                updateServerID(syncData, ack.entityId)
            }
            syncDao.delete(syncData)
        }


    }

    /**
     * Always returns 0. A page whose row is gone is left untouched. An unrecognised operation
     * throws, which escapes processAcks and syncFull and is caught in start().
     */
    private suspend fun updateServerID(syncData: SyncData, serverID: String): Int {
        when (syncData.findOperation()) {
            is OperationNote -> {
                val note = noteDao.note(syncData.dataID.toInt())
                note.serverID = serverID
                noteDao.update(note)
            }
            is OperationPage ->
                pageDao.pageSimple(syncData.dataID.toInt())?.let {
                    it.serverID = serverID
                    pageDao.update(it)
                }
            else -> throw Exception("No found operation")
        }
        return 0
    }

    // Applies incoming note and page changes to the local database.
    private suspend fun processUpdates(changes: List<BaseOperation>) {
        // Changes are applied in server order. An exception stops the remaining changes and
        // reaches start(). Because syncInstant was not yet saved, the same changes are requested
        // again on the next run.
        for (change in changes) {
            processUpdate(change)
        }
    }

    private suspend fun processUpdate(change: BaseOperation) {
        // Encrypted entities are skipped entirely, so no local row is created, changed or deleted
        // for them.
        if (change.entity.isEncrypted) {
            // data encrypted, skipped
        } else {
            // data decoded
            when (change.findOperation()) {
                is OperationNote -> {
                    if (change.operation == OperationNote.NOTE_DELETE.nName) {
                        // Deletes require entityId to be non-null. A server id with no local row
                        // is ignored.
                        val note = noteDao.noteByServerID(change.entity.entityId!!) ?: return
                        noteDao.delete(note)
                    } else {
                        processUpdateNote(change.entity as NoteData)
                    }
                }
                is OperationPage -> {
                    if (change.operation == OperationPage.PAGE_DELETE.nName) {
                        val page = pageDao.pageSimpleByServerId(change.entity.entityId!!) ?: return
                        // Page deletes go through pageRepository rather than the DAO directly.
                        pageRepository.delete(page)
                    } else {
                        processUpdatePage(change.entity as PageData)
                    }
                }
                else -> throw Exception("No found entity for data $change")
            }
        }
    }

    private suspend fun processUpdateNote(noteData: NoteData) {
        // There are three cases. An unknown serverID inserts a new row. A known row with a pending
        // marker (cloud < 0) inserts the server version as a separate row. Any other known row is
        // overwritten in place under its existing id. Tags are replaced in all three cases.
        val serverId = noteData.entityId ?: return
        var note = noteDao.noteByServerID(serverId)
        if (note == null) {
            // insert note data
            note = NoteData.convert(noteData)
            AnalyticsHelper.logAddNewNotebookEvent(note)
            note.id = noteDao.save(note).toInt()
            // A newly inserted note that is active and isExits conflicts with any other active
            // note of the same noteType. It is recorded as a pair with the existing note as local
            // and the new note as cloud.
            if (note.isActive && note.isExits) {
                // resolve conflict exists notebook vs active exists notebook
                noteDao.actives().find { it.noteType == note.noteType && it.id != note.id }
                    ?.let { conflictWith ->
                        noteConflictDao.add(NoteConflict(local = conflictWith.id, cloud = note.id))
                    }
            }
        } else {
            // This marker is the one processAcks writes when the server reported a conflict for
            // this note.
            val conflict = noteConflictDao.list().firstOrNull { it.local == note.id && it.cloud < 0 }
            if (conflict == null) {
                note = NoteData.convert(noteData, note.id)
                noteDao.update(note)
            } else {
                // create new notebook given from server
                note = NoteData.convert(noteData)
                AnalyticsHelper.logAddNewNotebookEvent(note)
                note.id = noteDao.save(note).toInt()
                // override cloud address
                noteConflictDao.delete(conflict)
                // The marker is replaced by a complete pair with the new row as cloud and the
                // fourth argument set to true. The pair then triggers the worker in start().
                noteConflictDao.add(
                    NoteConflict(0L, conflict.local, note.id, true)
                )
            }
        }
        // Names are decoded and matched to colors by index, and a color of 0 is stored as null.
        // For example, names ["a","b"] with colors [0, 255] give "a" with no color and "b" with
        // 255. tagColor must be at least as long as tagName, or indexing throws.
        val tagNames = noteData.tagName.map { SecureStorage.decodeStr(it) }
        val tagColors = noteData.tagColor
        val userTagList = mutableListOf<UserTagModel>()
        val noteTagList = mutableListOf<NoteTag>()
        tagNames.forEachIndexed { i, name ->
            userTagList.add(UserTagModel(name, tagColors[i].let { if (it==0) null else it }))
            noteTagList.add(NoteTag(noteID = note.id, tagID = name))
        }
        userTagDao.save(userTagList)
        // All of the note's existing tag links are deleted before the new list is saved, so the
        // note ends with exactly the server's tags.
        noteTagDao.delete(note.id)
        noteTagDao.save(noteTagList)
    }

    // Applies a page update received from the server: page row, conflicts, tags,
    // transcriptions, then the stroke and audio downloads.
    private suspend fun processUpdatePage(data: PageData) {
        // There are three cases. An unknown serverID inserts a page and always downloads strokes.
        // A known page without a marker is updated in place, and strokes are downloaded only when
        // the incoming stokeHash is higher. A known page with a marker (cloud < 0) inserts the
        // server page as a new row, downloads strokes and completes the pair. A null result from
        // convert ends the method with nothing else changed.
        val scId = data.entityId ?: return
        var needDownloadStrokes = false

        val cloudPage = pageDao.pageSimpleByServerId(scId)
        val localPage = if (cloudPage == null) {
            needDownloadStrokes = true
            val newLocalPage = PageData.convert(data, noteDao) ?: return
            // The lookup happens before the save, so any page found is the existing local page at
            // the same note and pageID, not the row being inserted. Finding one records a conflict
            // pair.
            val oldLocalPageOrNull = pageDao.pageSimpleByNote(newLocalPage.noteID, newLocalPage.pageID)
            newLocalPage.also { it.id = pageDao.save(it).toInt() }
                .also {
                    AnalyticsHelper.logAddNewPageEvent(
                        noteDao.fullNote(it.noteID),
                        pageDao.pagesCount(it.noteID)
                    )
                }.also {
                    if (oldLocalPageOrNull != null) {
                        pageConflictDao.add(
                            PageConflict(
                                local = oldLocalPageOrNull.id,
                                cloud = it.id
                            )
                        )
                    }
                }
        } else {
            val conflictExists =
                pageConflictDao.list().firstOrNull { it.local == cloudPage.id && it.cloud < 0 }
            if (conflictExists == null)
                cloudPage.let {
                    // The hash is captured before the update overwrites it. For example, an old
                    // hash of 3 and an incoming 5 triggers a download, while 5 and 5 does not.
                    val hash = it.stokeHash
                    PageData.convert(data, noteDao, it.id)?.also { pageDao.update(it) }
                        ?.also { if (hash < it.stokeHash) needDownloadStrokes = true }
                        ?: return

                }
            else {
                PageData.convert(data, noteDao)
                    ?.also {
                        it.id = pageDao.save(it).toInt()
                    }?.also {
                        AnalyticsHelper.logAddNewPageEvent(
                            noteDao.fullNote(it.noteID),
                            pageDao.pagesCount(it.noteID)
                        )
                        needDownloadStrokes = true
                    }?.also {
                        pageConflictDao.delete(conflictExists)
                        pageConflictDao.add(PageConflict(local = conflictExists.local, cloud = it.id))
                    } ?: return
            }
        }
        val userTags = ArrayList<UserTagModel>()
        val pageTags = ArrayList<PageTags>()
        // Uses the same decoding and color rule as note tags. The page's tag links are then
        // replaced as a whole.
        data.tagName.map { str -> SecureStorage.decodeStr(str) }.forEachIndexed() { index, s ->
            val color = data.tagColor[index].takeIf { it != 0 }
            userTags.add(UserTagModel(s, color))
            pageTags.add(PageTags(0, s, localPage.id, localPage.noteID))
        }
        userTagDao.save(userTags)
        pageTagDao.delete(localPage.noteID, localPage.id)
        pageTagDao.save(pageTags)

        val newTranscriptions = ArrayList<PageTranscription>()
        val oldTranscriptions =
            transcriptionDao.pageTranscriptions(localPage.noteID, localPage.id)
        // Transcriptions are parsed from the decoded HTML. A parsed item at the same pageX/pageY
        // as an existing one reuses its id. All old rows are deleted before the new list is saved.
        PageData.htmlToPageTranscriptions(SecureStorage.decodeStr(data.transcribeHtml), localPage).forEach {
            val oldTranscription = oldTranscriptions.firstOrNull { old ->
                old.pageX == it.pageX && old.pageY == it.pageY
            }
            oldTranscription?.let { ot -> it.id = ot.id }
            newTranscriptions.add(it)
        }
        transcriptionDao.deleteAll(localPage.noteID, localPage.id)
        transcriptionDao.save(newTranscriptions)
        // Download errors are logged. The cached preview is dropped in finally, whatever the
        // outcome of the download.
        if (needDownloadStrokes) {
            try {
                downloadStrokes(localPage)
            } catch (ex: Exception) {
                Timber.e(ex)
            } finally {
                PagePreviewBuilderService.dropPagePreview(localPage.id, context)
            }
        }
        try {
            // Audio download is attempted for every applied page, independent of the stroke
            // download. Its errors are logged and do not stop the sync.
            downloadAudio(localPage)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    // Sends pending stroke changes to the server; a stroke upload entry is removed once it is handled.
    suspend fun startStroke() {
        // Each queued entry is handled on its own, so a failure in one does not stop the others. A
        // delete calls deleteStroke when the page has a serverID. An upload sends all current
        // strokes of the page as one binary blob together with page.stokeHash. A failed call keeps
        // the entry. The success log runs even when some entries failed.
        Timber.d("start stroke")
        val auth = "Bearer ${userTokenPref()}"
        //process page strokes
        val syncStrokes = syncStrokeDao.list()
        Logger.syncStrokes(syncStrokes.size)
        syncStrokes.forEachIndexed { index, syncStroke ->
            val page = pageDao.pageSimple(syncStroke.pageID)
            // Entries whose page no longer exists are dropped from the queue without a request.
            if (page == null) syncStrokeDao.delete(syncStroke)
            if (page != null) {
                if (syncStroke.isDelete) {
                    try {
                        page.serverID?.let {
                            syncApi.deleteStroke(auth, it)
                        }
                        syncStrokeDao.delete(syncStroke)
                    } catch (e: Exception) {
                        // The fallback message counts from 1, for example "2 of 5" for index 1 in
                        // a queue of five.
                        Logger.syncStrokesError(e.message ?: "Sync strokes error ${index + 1} of ${syncStrokes.size}")
                        Timber.e(e, "Sync strokes error")
                    }
                } else {
                    // Strokes are read at send time, so the blob reflects the page as it is now,
                    // not as it was when the entry was queued.
                    val strokes = strokeDao.stokes(syncStroke.pageID)
                    val apiStrokes = strokes.map { convert(it) }
                    val requestBody = StrokeConverter.strokesToBlob(apiStrokes)
                        .toRequestBody("application/octet".toMediaTypeOrNull())
                    try {
                        page.serverID?.let {
                            syncApi.strokeSync(auth, it, page.stokeHash, requestBody)
                        }
                        // Runs when strokeSync succeeds or serverID is null; a failed upload keeps
                        // the entry for the next sync.
                        syncStrokeDao.delete(syncStroke)
                    } catch (exseption: Exception) {
                        val errorMessage = exseption.message ?: "Sync strokes error ${index + 1} of ${syncStrokes.size}"
                        Logger.syncStrokesError(errorMessage)
                        Timber.e(exseption, "Sync strokes error")
                    }
                }

            }
        }
        Logger.syncStrokesSuccess()
        Timber.d("done strokes")
    }

    /**
     * Entries whose page appears in any conflict are skipped and stay queued. For the rest, the
     * file's CRC32 decides whether to upload. An upload happens when the blob has no serverID (a
     * new upload that stores the returned id) or its checksum changed (a replace that stores the
     * new checksum). Non-delete entries are then assigned to their page. Network exceptions leave
     * the loop and are caught in syncFull.
     */
    suspend fun startAudio() {
        val bearerToken = "Bearer ${userTokenPref()}"
        val pageConflicts = pageConflictDao.list()
        val syncAudioList = syncAudioDao.list()
        val userDataPref by StringPref(context)
        val user: User? = try {
            Gson().fromJson(userDataPref, User::class.java)
        } catch (e: Throwable) {
            null
        }
        syncAudioList.forEach { syncAudio ->
            if (pageConflicts.any { it.local == syncAudio.pageID || it.cloud == syncAudio.pageID }) {
                return@forEach
            }
            Logger.syncAudioStart(syncAudio.path)
            val audioFile = File(syncAudio.path)
            var pageAudioBlob: PageAudioBlob? = null
            if (!audioFile.exists()) {
                Logger.syncAudioError("!audioFile.exists()")
            } else {
                val checkSum = java.lang.Long.toHexString(crc32(audioFile))
                // try to get pageAudioBlob from DB
                pageAudioBlob = pageAudioBlobDao.find(path = syncAudio.path) ?: PageAudioBlob(
                    hexBlob = checkSum,
                    path = syncAudio.path,
                    serverID = "",
                )
                if (pageAudioBlob.serverID.isEmpty() || pageAudioBlob.hexBlob != checkSum) {
                    val sizeInMb = audioFile.sizeInMb
                    // Uploads happen only for files up to 15 MB and only when the user has opted
                    // in. For example, 15.0 MB passes and 15.5 MB does not. Otherwise the blob is
                    // set to null, so a non-delete entry stays queued.
                    if (sizeInMb <= 15 && user?.isSyncAudio == true) {
                        val fileBytes = audioFile.readBytes()
                        val requestBody = fileBytes.toRequestBody("application/octet".toMediaTypeOrNull())

                        // check sum is new
                        if (pageAudioBlob.serverID.isEmpty()) {
                            val serverID = syncApi.audioSync(
                                token = bearerToken,
                                audioHash = checkSum,
                                photo = requestBody,
                            )
                            pageAudioBlob.serverID = serverID
                        } else {
                            syncApi.audioSyncReplace(
                                token = bearerToken,
                                audioHash = checkSum,
                                audioId = pageAudioBlob.serverID,
                                photo = requestBody,
                            )
                            pageAudioBlob.hexBlob = checkSum
                        }
                        pageAudioBlobDao.save(pageAudioBlob)
                    } else {
                        Logger.syncAudioError("sizeInMb > 15 || !isSyncAudio")
                        pageAudioBlob = null
                    }
                }
            }
            // A delete unassigns the server audio when its id is known. The entry is then removed
            // whether or not the file exists.
            if (syncAudio.isDelete) {
                syncAudio.audioServerID?.let { audioServerID ->
                    syncApi.unassignAudio(
                        token = bearerToken,
                        audioPageID = audioServerID,
                    )
                }
                syncAudioDao.delete(syncAudio)
            } else {
                // Runs only when a blob is available. This means an existing file that is uploaded
                // or unchanged, while a missing or skipped file leaves the entry queued.
                pageAudioBlob?.let { blob ->
                    syncAudioDao.delete(syncAudio)
                    val page: Page
                    val audio: PageAudio
                    try {
                        page = checkNotNull(
                            value = pageDao.pageSimple(
                                id = syncAudio.pageID,
                            )
                        )
                        audio = pageAudioDao.findBy(id = syncAudio.audioID)
                    } catch (e: Exception) {
                        Timber.e(e)
                        return@let
                    }
                    val pageServerID = page.serverID ?: return@let

                    // The audio is assigned with the blob's server id and the recording start
                    // time. The returned id is stored on the PageAudio row.
                    val assignAudioRes = syncApi.assignAudio(
                        token = bearerToken,
                        pageEntityId = pageServerID,
                        audioId = blob.serverID,
                        start = audio.startAudioTime,
                    )
                    audio.serverID = assignAudioRes
                    pageAudioDao.update(audio)
                }
            }
        }
    }

    // Replaces the page's synced local recordings with the ones stored on the server;
    // pages that are in conflict are skipped.
    private suspend fun downloadAudio(page: Page) {
        // Pages in any conflict, or without a serverID, are skipped. Local recordings that already
        // carry a serverID have their rows deleted, and their files are only marked with
        // deleteOnExit. Each remote recording is then rebuilt as a blob plus a PageAudio row. A
        // missing body ends the whole method, leaving later recordings unprocessed.
        if (pageConflictDao.list()
                .any { conflict -> conflict.local == page.id || conflict.cloud == page.id }
        ) return

        val authorization = "Bearer ${userTokenPref()}"
        val remoteAudioList =
            syncApi.pageAudios(authorization, page.serverID ?: return)
        val localAudios = pageAudioDao.find(page.id).filter { audio -> audio.serverID != null }
            .onEach { audio ->
                pageAudioDao.delete(audio)
                File(audio.path).deleteOnExit()
            }
        remoteAudioList.forEach { remoteAudio ->
            val localAudioBlob = pageAudioBlobDao.findByServerID(remoteAudio.audioId)
            // A removed local recording with the same start time gives up its position. Without a
            // match, the position is lastRecordingPosition() + 1, for example 5 after 4.
            val audio = localAudios.find { audio ->
                audio.startAudioTime == ServerTime.serverToPhone(remoteAudio.timeStmp)
            }

            val audioPosition = audio?.position ?: (pageAudioDao.lastRecordingPosition() + 1)
            // An existing blob's file is reused when one matches the remote audio id. Otherwise a
            // new file named "<phone time>_<position>.m4a" is created under filesDir/Audio.
            val localPath = localAudioBlob?.let { File(it.path) } ?: run {
                val directory = File(context.filesDir.absolutePath + "/Audio")
                directory.mkdirs()
                val audioFile =
                    File(
                        directory,
                        "${
                            ServerTime.serverToPhone(remoteAudio.timeStmp)
                        }_$audioPosition.m4a",
                    )
                audioFile.createNewFile()
                audioFile
            }
            // The file is downloaded only when the local CRC32 hex differs from the remote hash.
            // Both are compared as strings, so they must use the same unpadded lowercase hex
            // format.
            if (java.lang.Long.toHexString(crc32(localPath)) != remoteAudio.audioHash) {
                val audioBytes =
                    syncApi.audio(authorization, remoteAudio.audioId).body()?.bytes()
                        ?: return
                if (localPath.exists()) localPath.delete()
                localPath.createNewFile()
                FileOutputStream(localPath).use { fileOutputStream ->
                    fileOutputStream.write(audioBytes)
                }
            }
            // The checksum is recomputed after any write. The blob's id is kept when it already
            // exists and is 0 otherwise.
            val audioBlob =
                PageAudioBlob(
                    id = localAudioBlob?.id ?: 0,
                    hexBlob = java.lang.Long.toHexString(crc32(localPath)),
                    path = localPath.absolutePath,
                    serverID = remoteAudio.audioId,
                )
            pageAudioBlobDao.save(audioBlob)
            // One PageAudio is added per remote recording, with the remote entityId as its
            // serverID.
            pageAudioDao.addAudio(
                PageAudio(
                    position = audioPosition,
                    pageID = page.id,
                    startAudioTime = ServerTime.serverToPhone(remoteAudio.timeStmp),
                    path = audioBlob.path,
                    serverID = remoteAudio.entityId,
                ),
            )
        }
    }

    /**
     * Requires stokeId, and a null stokeId returns without a request. A missing body logs and
     * returns before any existing stroke is touched. Otherwise every current stroke of the page
     * and its pen and finger points are deleted. The downloaded strokes are then inserted with
     * their points linked to the new stroke ids.
     */
    private suspend fun downloadStrokes(page: Page) {
        Timber.d("downloadStrokes for page ${page.id}")
        val token = "Bearer ${userTokenPref()}"

        val result = syncApi.stokes(token, page.stokeId ?: return)
        val bytes: ByteArray = result.body()?.bytes() ?: run {
            Timber.e("Strokes byte is null")
            return
        }
        Timber.d("downloadStrokes for page ${page.id} 2")
        val strokes = StrokeConverter.blobToStrokes(bytes)
        Timber.d("downloadStrokes for page ${page.id} 3")
        val fullStrokes: List<StokeFull> = strokes.map {
            convert(it, page)
        }

        val currentStrokes = strokeDao.stokes(page.id)
        if (currentStrokes.isNotEmpty()) {
            strokeDao.delete(currentStrokes.map { it.stroke })
            drawPointDao.remove(currentStrokes.flatMap { it.penPoints })
            fingerDrawPointDao.remove(currentStrokes.flatMap { it.fingerPoints })
        }

        Timber.d("downloadStrokes for page ${page.id} 4")
        fullStrokes.forEach {
            // The id from save must be set before the points are given it as stokeID.
            it.stroke.id = strokeDao.save(it.stroke)
            it.penPoints.forEach { pt ->
                pt.id = System.nanoTime()
                pt.stokeID =  it.stroke.id
            }
            drawPointDao.save(it.penPoints)
            it.fingerPoints.forEach { pt ->
                pt.id = System.nanoTime()
                pt.stokeID =  it.stroke.id
            }
            fingerDrawPointDao.save(it.fingerPoints)
        }

        Timber.d("downloadStrokes for page ${page.id} 5")
    }

    @Throws(FileNotFoundException::class)
    private fun crc32(file: File): Long {
        val cis = CheckedInputStream(FileInputStream(file), CRC32())
        val input = BufferedInputStream(cis)
        // Read the whole file so the checksum covers every byte
        while (input.read() != -1) {
        }
        // Closing the buffered stream also closes the checked and file streams beneath it.
        input.close()
        return cis.checksum.value
    }

    /**
     * Bytes divided by 1,048,576. For example, 15,728,640 bytes is exactly 15.0.
     */
    private val File.sizeInMb: Double
        get() = length() / (1024.0 * 1024.0)
}

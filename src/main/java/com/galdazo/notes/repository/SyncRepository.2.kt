package com.galdazo.notes.repository

import android.content.Context

import com.example.log_sender.Logger
import com.google.gson.Gson
import com.galdazo.notes.api.sync.OperationNote
import com.galdazo.notes.api.sync.OperationPage
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteConflictDao
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageConflictDao
import com.galdazo.notes.database.SyncAudioDao
import com.galdazo.notes.database.SyncDao
import com.galdazo.notes.database.SyncData
import com.galdazo.notes.database.SyncStrokeDao
import com.galdazo.notes.model.User
import com.galdazo.notes.service.AutoConflictResolutionWorker
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.StringPref

import timber.log.Timber

class SyncRepository(
    private val context: Context,
    private val noteDao: NoteDao,
    private val syncDao: SyncDao,
    private val syncStrokeDao: SyncStrokeDao,
    private val noteConflictDao: NoteConflictDao,
    private val pageConflictDao: PageConflictDao,
    private val syncAudioDao: SyncAudioDao,
    private val userRepository: UserRepository
) : SyncProcessor() {

    suspend fun addSync(page: Page, isDelete: Boolean) {
        // A page the server never received needs no delete request.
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
                dataID = page.id,
                type = "page",
                serverID = page.serverID
            )
        )

        // Only deletes also queue removal of the page's strokes.
        if (!isDelete) {
            return
        }

        addSyncStroke(
            noteID = page.noteID,
            pageID = page.id,
            isDelete = true
        )
    }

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
                dataID = note.id,
                type = "note",
                serverID = note.serverID
            )
        )
    }

    private suspend fun addSync(syncData: SyncData) {
        Timber.d("onAdd data to sync $syncData")
        val data = syncDao.fundByDataID(syncData.dataID, syncData.type)
        if (data != null) {
            // An entry for this item is already queued, so only a delete replaces it. A later add
            // or update is dropped, and the queued operation, such as a pending add, stays as it
            // is.
            if (arrayOf<Any>(
                    OperationNote.NOTE_DELETE,
                    OperationPage.PAGE_DELETE
                ).contains(syncData.findOperation())
            ) {
                // The queued entry is removed before the delete is added, so the item keeps one
                // entry and the server gets the delete.
                syncDao.delete(data)
                syncDao.add(syncData)
                // The flag and the posted value change only on the switch from false to true, so
                // repeated queueing posts once.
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

    suspend fun initSyncListeners() {
        // Queued items or strokes alone mark data as unsynced. Audio counts only when the stored
        // user has audio sync turned on.
        when {
            syncDao.size() > 0 -> {
                SyncRepositoryImp.hasUnSyncedData = true
                SyncRepositoryImp.updateLastSyncDate(getSyncInstant())
            }
            syncStrokeDao.size() > 0 -> {
                SyncRepositoryImp.hasUnSyncedData = true
                SyncRepositoryImp.updateLastSyncDate(getSyncInstant())
            }
            else -> {
                SyncRepositoryImp.hasUnSyncedData = hasUnsyncedAudio()
                SyncRepositoryImp.updateLastSyncDate(getSyncInstant())
            }
        }
    }

    /**
     * A missing or unparsable preference, or any other failure, gives false.
     */
    private suspend fun hasUnsyncedAudio(): Boolean {
        try {
            val syncAudioPref by StringPref(context)
            val user = Gson().fromJson(syncAudioPref, User::class.java)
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

    suspend fun start() {
        var error = false
        val tokenExists = userTokenPref() != null
        if (!tokenExists) {
            return
        }

        // A sync that is already running makes this call return without doing anything.
        if (SyncRepositoryImp.isOnRun) {
            return
        }

        SyncRepositoryImp.isOnRun = true

        AnalyticsHelper.logSyncStart()

        Logger.syncRefreshTokenStart()

        val refreshTokenResult = userRepository.refreshToken(context)

        if (refreshTokenResult != true) {
            Timber.e("Cannot refreshToken")
            SyncRepositoryImp.isProgress.postValue(false)
            // A null result ends the session through onTokenExpired. A false result only stops
            // this sync.
            if (refreshTokenResult == null) {
                userRepository.onTokenExpired(context)
            }
            AnalyticsHelper.logSyncError()
            // This must be cleared before the early return, or every later start would be skipped.
            SyncRepositoryImp.isOnRun = false
            return
        }

        Logger.syncRefreshTokenSuccess()

        SyncRepositoryImp.isProgress.postValue(true)

        try {
            // Failures inside the run are caught so the conflict check still happens, isOnRun is
            // cleared and progress is reset to false.
            run()
        } catch (e: Exception) {
            error = true
            Timber.e(e)
        }

        val localConflict = noteConflictDao.list().any {
            // A conflict counts only when both the cloud and the local value are zero or more.
            it.cloud >= 0 && it.local >= 0
        }

        // Page conflicts are read only when no note conflict is found.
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

        SyncRepositoryImp.isOnRun = false
        Logger.syncComplete()
        if (error) {
            AnalyticsHelper.logSyncError()
        } else {
            AnalyticsHelper.logSyncFinish()
        }
        SyncRepositoryImp.isProgress.postValue(false)

    }

}

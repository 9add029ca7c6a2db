/*
 * Queues everything the note repository reports as not synced back into the sync repository: each
 * note is added, and each of its pages without a server ID also gets its strokes and its audio
 * recordings added. Afterwards syncing is started only when the stored user JSON parses to a user
 * flagged as synced. The work runs as a one-time WorkManager job that the companion's start
 * enqueues.
 */
package com.galdazo.notes.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.model.User
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.util.StringPref
import org.koin.java.KoinJavaComponent.inject

class ReAddDatasToSyncWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    private val noteRepository: NoteRepository by inject(NoteRepository::class.java)
    private val syncRepository: SyncRepository by inject(SyncRepository::class.java)
    private val audioPageRepository: PageAudioRepository by inject(
        PageAudioRepository::class.java
    )

    override suspend fun doWork(): Result {
        val notes = noteRepository.allFullNotSyncedNotes()
        for (note in notes) {
            // The note is queued whatever state its pages are in.
            syncRepository.addSync(note.note, false)
            for (fullPage in note.pages) {
                // Only pages not yet known to the server get their strokes and audios queued again
                if (fullPage.page.serverID.isNullOrEmpty()) {
                    syncRepository.addSyncStroke(note.note.id, fullPage.page.id)
                    for (audio in audioPageRepository.audiosByPageID(fullPage.page.id)){
                       syncRepository.addSyncAudio(audio.id, audio.pageID, audio.path)
                    }
                }
            }
        }
        // If no user JSON is stored, Gson returns null and syncing is not started, but the entries
        // queued above stay in place.
        val userDataPref by StringPref(applicationContext)
        val user = Gson().fromJson(userDataPref, User::class.java)
        if (user != null && user.isSynced) {
            syncRepository.start()
        }
        // Success is returned in every case, so WorkManager never retries this job.
        return Result.success()
    }


    companion object {
        fun start(context: Context){
            // No constraints and no unique-work name are set, so every call enqueues a separate
            // run.
            val syncJob = OneTimeWorkRequestBuilder<ReAddDatasToSyncWorker>().build()
            WorkManager.getInstance(context).enqueue(syncJob)
        }
    }
}

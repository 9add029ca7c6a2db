/*
 * Runs as a WorkManager background job that settles the sync conflicts stored in the database. It
 * first loads both full notes for each note conflict that has a cloud side, hands the conflict to
 * the sync repository and deletes it. Page conflicts are then either announced by broadcast, when
 * the stored user settings ask for manual resolution, or resolved here. The page with the later
 * edit date is kept, the other is deleted, and the kept page and its audio records are queued
 * again for sync. A sync run starts at the end only if at least one conflict was handled, and all
 * DAOs and repositories come lazily from Koin on first use.
 */
package com.galdazo.notes.service

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.database.NoteConflictDao
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageConflict
import com.galdazo.notes.database.PageConflictDao
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.SyncAudioDao
import com.galdazo.notes.database.repository.NoteTool
import com.galdazo.notes.model.User
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.util.StringPref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent.inject

import timber.log.Timber

class AutoConflictResolutionWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    private val noteConflictDao: NoteConflictDao by inject(NoteConflictDao::class.java)
    private val syncRepository: SyncRepository by inject(SyncRepository::class.java)
    private val pageRepository: PageRepository by inject(PageRepository::class.java)
    private val pageAudioRepository: PageAudioRepository by inject(PageAudioRepository::class.java)
    private val syncAudioDao: SyncAudioDao by inject(SyncAudioDao::class.java)
    private val pageConflictDao: PageConflictDao by inject(PageConflictDao::class.java)
    private val noteDao: NoteDao by inject(NoteDao::class.java)
    private val pageDao: PageDao by inject(PageDao::class.java)


    /**
     * Runs on the IO dispatcher because every step is a database or repository call; each return
     * yields success, including the early manual-mode return.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Timber.d("doWork AutoConflictResolutionWorker service")
        // Set only when a conflict is acted on; it decides at the end whether a new sync run
        // starts.
        var resolved = false

        // note conflics
        noteConflictDao.list().filter { it.cloud > 0 }.map{
            // A load failure leaves that side null instead of aborting the run, and the conflict
            // is still passed on and deleted; each loaded note gets its banner computed before the
            // hand-off.
            it.localNote = try { noteDao.fullNote(it.local).apply { banner = NoteTool.getNoteBanner(GaldazoData.context, note) } } catch (e: Throwable) { null }
            it.cloudNote = try { noteDao.fullNote(it.cloud).apply { banner = NoteTool.getNoteBanner(GaldazoData.context, note) } } catch (e: Throwable) { null }
            it
        }.forEach {
            resolved = true
            syncRepository.autoresolveNoteConflict(it)
            // Deleted right after resolving so a later run does not pick the same conflict up
            // again.
            noteConflictDao.delete(it)
        }
        Log.d("SYNC_MERGE", "all note conflicts resolved")

        // page conflics
        val pageConflicts = pageConflictDao.list().filter { it.cloud > 0 }
        // The preference is read on every run; in manual mode the page conflicts stay in the table
        // untouched, and no sync starts even if note conflicts above were resolved.
        if (isManualConflictResolution() && pageConflicts.isNotEmpty()) {
            GaldazoData.context.sendBroadcast(Intent("com.galdazo.notes.util.SyncConflictBroadcast"))
            Log.d("SYNC_MERGE","try manual page conflict resolution")
            return@withContext Result.success()
        }

        pageConflicts.map{
            it.localPage = try { pageDao.page(it.local) } catch (e: Throwable) { null }
            it.cloudPage = try { pageDao.page(it.cloud) } catch (e: Throwable) { null }
            it
        }.forEach {
            // A conflict with a side that failed to load is left for a later run. It does not
            // count as resolved, so it cannot restart the sync that would queue this worker again.
            val localPage = it.localPage?.page ?: return@forEach
            val remotePage = it.cloudPage?.page ?: return@forEach
            resolved = true
            val preservedPage: Page
            val removedPage: Page
            // Ties go to the local copy: with both edit dates at 1000, >= yields true.
            val latest = localPage.editDate >= remotePage.editDate

            Log.d("SYNC_MERGE", "DETECTED page conflict (" + localPage.pageID + ") remoteTime:" + ServerTime.phoneToServer(remotePage.editDate) + " ; localTime:" + ServerTime.phoneToServer(localPage.editDate))
            if (latest) { // latest local
                Log.d("SYNC_MERGE", "save local page")
                preservedPage = localPage
                removedPage = remotePage
                localPage.also { p ->
                    p.serverID = remotePage.serverID
                    pageDao.update(p)
                    syncRepository.addSync(p, false)
                    syncRepository.addSyncStroke(p.noteID, p.id)
                }
                pageRepository.delete(remotePage)
            } else { // latest remote
                Log.d("SYNC_MERGE", "save remote page")
                preservedPage = remotePage
                removedPage = localPage
                // In the remote branch the local page's audios are deleted before the page itself.
                pageAudioRepository.audiosByPageID(localPage.id).forEach { a -> pageAudioRepository.deleteAudio(a) }
                pageRepository.delete(localPage)
            }

            // merge: audios of the removed page are moved to the preserved one unless a path is already there
            val audios = pageAudioRepository.audiosByPageID(preservedPage.id)
            val mergedAudios = audios.toMutableList()
            // Each existing audio is deleted and queued with true as the fourth argument, then
            // saved again in the loop at the end.
            audios.forEach { a ->
                syncAudioDao.delete(a.id)
                    pageAudioRepository.deleteAudio(a)
                syncRepository.addSyncAudio(a.id, a.pageID, a.path, true, a.serverID)
            }
            pageAudioRepository.audiosByPageID(removedPage.id).forEach { a ->
                syncAudioDao.delete(a.id)
                pageAudioRepository.deleteAudio(a)
                syncRepository.addSyncAudio(a.id, preservedPage.id, a.path, true, a.serverID)
                // A removed-page audio whose path already exists on the kept page is deleted and
                // queued but not re-added; e.g. kept a.mp3, removed a.mp3 and b.mp3, only b.mp3 is
                // added.
                if (audios.none { p -> p.path == a.path })
                    mergedAudios.add(a.copy(pageID = preservedPage.id))
            }
            // Every merged audio is saved and queued with false, after all the true-flagged
            // entries above.
            mergedAudios.forEach { a ->
                pageAudioRepository.save(a)
                syncRepository.addSyncAudio(a.id, a.pageID, a.path, false)
            }
            deleteConflict(it)
            Log.d("SYNC_MERGE", "page conflict resolved")
        }
        // Skipped when nothing was resolved.
        if (resolved)
            syncRepository.start()
        Log.d("SYNC_MERGE", "all conflicts resolved")
        return@withContext Result.success()
    }

    private suspend fun deleteConflict(pageConflict: PageConflict) {
        pageConflictDao.delete(pageConflict)
    }

    private fun isManualConflictResolution(): Boolean {
        val pref = StringPref(GaldazoData.context)
        val userDataPref by pref
        val user: User = Gson().fromJson(userDataPref, User::class.java)
        return user.isManualConflictsResolution
    }

    companion object {
        /**
         * Enqueues a fresh one-time request on every call, with no unique name, so two calls can
         * run two workers.
         */
        fun start(context: Context) {
            Timber.d("start AutoConflictResolutionWorker")
            WorkManager.getInstance(context).
                enqueue(OneTimeWorkRequest.Builder(AutoConflictResolutionWorker::class.java).build())
        }
    }
}

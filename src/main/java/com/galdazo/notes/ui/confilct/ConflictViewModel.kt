/*
 * Resolves conflicts between a local and a cloud copy of a page, either by keeping one side or by
 * keeping the local side for every conflict, and queues the outcome for sync. The conflicts list
 * is loaded once on the IO dispatcher, with a preview built for both pages. The keep-local actions
 * read that list's current value, so they act only after it has emitted and do nothing while it
 * has no value. startSync starts a sync afterwards, but only when a user token is stored.
 */
package com.galdazo.notes.ui.confilct

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.example.log_sender.Logger
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.database.PageConflict
import com.galdazo.notes.database.PageConflictDao
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.SyncAudioDao
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.ui.note.export.ExportManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConflictViewModel(
    private val pageConflictDao: PageConflictDao,
    private val pageDao: PageDao,
    private val syncRepository: SyncRepository,
    private val pageAudioRepository: PageAudioRepository,
    private val syncAudioDao: SyncAudioDao,
    private val pageRepository: PageRepository
) : ViewModel() {

    val conflicts: LiveData<List<PageConflict>> = liveData(Dispatchers.IO) {
        // Conflicts whose cloud id is not positive are skipped. A page that fails to load or
        // preview becomes null instead of failing the whole list.
        val pages = pageConflictDao.list().filter { it.cloud > 0 }.map { conflict ->
            conflict.localPage = try {
                pageDao.page(conflict.local).apply {
                    previewImage = ExportManager(
                        GaldazoData.context,
                        this
                    ).createPreview()
                }
            } catch (e: Throwable) {
                null
            }
            conflict.cloudPage = try {
                pageDao.page(conflict.cloud).apply {
                    previewImage = ExportManager(
                        GaldazoData.context,
                        this
                    ).createPreview()
                }
            } catch (e: Throwable) {
                null
            }
            conflict
        }
        // Dropping conflicts that lack either page is what lets the later !! on localPage and
        // cloudPage hold.
        emit(pages.filter { it.localPage != null && it.cloudPage != null })
    }

    private suspend fun updatePages(data: List<Page>) {
        data.forEach { page ->
            page.editDate = System.currentTimeMillis()
            pageDao.update(page)
            syncRepository.addSync(page, false)
            syncRepository.addSyncStroke(page.noteID, page.id)
        }
    }

    private suspend fun doPagesLocal() {
        conflicts.value?.let { conflicts ->
            val remaining = pageConflictDao.list()
            // Only conflicts still stored in the database are resolved, so one already settled
            // through changePagesState is not processed twice.
            val pages = conflicts.filter { c ->
                remaining.any { r -> r.local == c.local && r.cloud == c.cloud }
            }.map {
                pageConflictDao.delete(it)
                pageRepository.delete(it.cloudPage!!.page)
                it.localPage!!.page.apply {
                    // The kept local page inherits the deleted cloud page's serverID.
                    serverID = it.cloudPage!!.page.serverID
                }
            }
            updatePages(pages)
        }
    }

    fun keepAllLocal(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        doPagesLocal()
        emit(true)
    }

    /**
     * Does exactly what keepAllLocal does and emits true once all remaining conflicts are settled.
     */
    fun keepPagesLocal(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        doPagesLocal()
        emit(true)
    }

    fun changePagesState(pageConflict: PageConflict, isLocalSelect: Boolean) = liveData(Dispatchers.IO) {
        var savePage = pageConflict.localPage!!.page
        var deletePage = pageConflict.cloudPage!!.page
        if (isLocalSelect) {
            savePage.serverID = deletePage.serverID
            pageDao.update(savePage)
            syncRepository.addSync(savePage, false)
            syncRepository.addSyncStroke(savePage.noteID, savePage.id)
            pageRepository.delete(deletePage)
        } else {
            pageAudioRepository.audiosByPageID(savePage.id).forEach {
                pageAudioRepository.deleteAudio(it)
            }
            pageRepository.delete(savePage)
            // the cloud page is kept, so the roles of the two pages are swapped
            val savePageTemp = savePage
            savePage = deletePage
            deletePage = savePageTemp
        }
        // Audio already on the kept page is deleted and queued as a deletion, then saved again
        // through audiosToAdd. For example, with A (path p1) on the kept page and B (p1) and C
        // (p2) on the other page, A is re-added, B is only deleted, and C is copied over, leaving
        // A and C.
        val originalAudio = pageAudioRepository.audiosByPageID(savePage.id)
        val audiosToAdd: MutableList<PageAudio> = mutableListOf<PageAudio>().apply {
            addAll(originalAudio)
        }
        originalAudio.forEach {
            syncAudioDao.delete(it.id)
            pageAudioRepository.deleteAudio(it)
            syncRepository.addSyncAudio(it.id, it.pageID, it.path, true, it.serverID)
        }
        pageAudioRepository.audiosByPageID(deletePage.id).forEach {
            syncAudioDao.delete(it.id)
            pageAudioRepository.deleteAudio(it)
            syncRepository.addSyncAudio(it.id, savePage.id, it.path, true, it.serverID)
            // A copy is moved to the kept page only when no audio there already has the same path.
            if (originalAudio.none { existing -> existing.path == it.path }) audiosToAdd.add(it.copy(pageID = savePage.id))
        }
        audiosToAdd.forEach {
            pageAudioRepository.save(it)
            syncRepository.addSyncAudio(it.id, it.pageID, it.path, false)
        }
        // The conflict row is removed only after the audio has been moved.
        pageConflictDao.delete(pageConflict)
        emit(true)
    }

    fun startSync(): Job = viewModelScope.launch(Dispatchers.IO) {
        if (SecureStorage.userToken() != null) {
            Logger.syncStartAfterConflict()
            syncRepository.start()
        }
    }
}

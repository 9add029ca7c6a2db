/*
 * Loads the audio clips of the page in pageId and, for each clip, collects the latest clip of
 * every page that shares its file path. The result is published through data. deleteAudio and
 * editAudio change the repository, then rerun fetchData. currentPageAudio holds a selection that
 * AudioPageFragment reads.
 */
package com.galdazo.notes.ui.note.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.SyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AudioListViewModel(
    private val pageAudioRepository: PageAudioRepository,
    private val pageRepository: PageRepository,
    private val syncRepository: SyncRepository
) : ViewModel() {

    /**
     * Must be set before fetchData or deleteAudio is called, because both read it; it is 0 until
     * then.
     */
    var pageId = 0

    val data = MutableLiveData<List<FullPageAudio>>()
    /**
     * Runs on the IO dispatcher, so the list is delivered with postValue rather than setValue.
     */
    fun fetchData(): Job = viewModelScope.launch(Dispatchers.IO) {
        val fullPageAudioList = pageAudioRepository.recordsPage(pageId)
        val currentPage = pageRepository.fullPage(pageId)

        for (pga in fullPageAudioList) {
            val pagesByPath = pageAudioRepository.pagesByAudioPath(pga.pageAudio.path)
            // Keeps the clip with the latest start time for each page: with clips for page A
            // starting at 100 and 500 and one clip for page B, the clip for A at 500 and the clip
            // for B remain.
            val pagesToBeAdded = pagesByPath.groupBy {
                it.page
            }.values.mapNotNull {
                it.maxByOrNull { e -> e.pageAudio.startAudioTime }
            }
            // Pages of the current notebook are labelled instead of showing the notebook name
            for (fpa in pagesByPath) {
                // The entries relabelled here are the same objects held in pagesToBeAdded, so the
                // new labels appear in relatedPagesAudio.
                fpa.page.note.extraName = fpa.page.note.name
                if (fpa.page.note.id == currentPage.note.id) {
                    fpa.page.note.extraName = "This notebook"
                }
            }


            // One entry per page sharing this recording's file path is attached, including the
            // current page itself.
            pga.relatedPagesAudio.addAll(pagesToBeAdded)
        }

        data.postValue(fullPageAudioList)
    }

    fun liveRecordsPage(pageId: Int): LiveData<List<FullPageAudio>> {
        return pageAudioRepository.liveRecordsPage(pageId)
    }

    suspend fun recordsPage(pageId: Int): List<FullPageAudio> {
        return pageAudioRepository.recordsPage(pageId)
    }

    fun deleteAudio(path: String): Job = viewModelScope.launch {
        pageAudioRepository.deleteAudio(path)
        syncRepository.addSyncAudio(0, pageId, path, true)
        // fetchData starts its own job and is not awaited, so the Job returned by deleteAudio
        // finishes before the refresh does.
        fetchData()
    }

    fun editAudio(pageAudio: PageAudio, startTime: Long, endTime: Long) {
        viewModelScope.launch {
            pageAudioRepository.editAudio(pageAudio, startTime, endTime)
            fetchData()
        }
    }

    fun getPageFull(pageId: Int): LiveData<PageFull> {
        return pageRepository.fullPageLive(pageId)
    }

    var currentPageAudio: FullPageAudio? = null
}

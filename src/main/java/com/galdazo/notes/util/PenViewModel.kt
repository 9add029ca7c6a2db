/*
 * Base view model that builds a BLE connector from the shared app context and forwards page
 * audio-recording calls to a PageAudioRepository injected by Koin. Recording state comes from the
 * repository's LiveData, and the page-switch and delete checks read its current value before
 * calling the repository.
 */
package com.galdazo.notes.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.repository.PageAudioRepository
import msk.note.sdk.ble.BleConnector
import org.koin.java.KoinJavaComponent.inject

abstract class PenViewModel : ViewModel() {

    open val bleConnector = BleConnector(GaldazoData.context)

    /**
     * Resolved lazily by Koin on first access, so a PageAudioRepository definition must be
     * registered before any method here runs.
     */
    val pageAudioRepository: PageAudioRepository by inject(PageAudioRepository::class.java)

    open fun startRecording(pageId: Int): Boolean {
        return pageAudioRepository.startRecording(pageId)
    }

    open fun stopRecording() {
        return pageAudioRepository.stopRecording()
    }

    open fun isRecording(): LiveData<Boolean> {
        return pageAudioRepository.isRecordLive()
    }

    open fun recordTime(): LiveData<Long> {
        return pageAudioRepository.recordTime()
    }

    open fun setAudioRecordPage(pageId: Int) {
        // Only the LiveData's current value is read; null, meaning nothing posted yet, counts as
        // not recording and the call is dropped.
        if(isRecording().value == true) {
            pageAudioRepository.setAudioRecordPage(pageId)
        }
    }

    open suspend fun getCurrentRecordPage(): Pair<Int, Int>? {
        return pageAudioRepository.getCurrentRecordPage()
    }

    open fun liveRecordsPage(pageId: Int): LiveData<List<FullPageAudio>> {
        return pageAudioRepository.liveRecordsPage(pageId)
    }

    open suspend fun recordsPage(pageId: Int): List<FullPageAudio> {
        return pageAudioRepository.recordsPage(pageId)
    }

    suspend fun allowPageAudioDelete(pageId: List<Int>): Boolean {
        // When not recording the answer is always false; otherwise it is the negation of the
        // repository's answer for these ids.
        return if(isRecording().value == true) {
            val result = pageAudioRepository.allowPageAudioDelete(pageId)
            !result
        } else  {
            false
        }
    }

    suspend fun allowNoteAudioDelete(noteIds: List<Int>): Boolean {
        return if(isRecording().value == true) {
            val result = pageAudioRepository.allowNoteAudioDelete(noteIds)
            !result
        } else  {
            false
        }
    }

}

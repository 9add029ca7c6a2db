/*
 * Returns a coroutine block that starts the transcription service for one page, making the same
 * call as calendarLiveTask.
 */
package com.galdazo.notes.n_draw

import kotlinx.coroutines.CoroutineScope
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.service.TranscriptionService

fun transcriptionLiveTask(pageID: Int): suspend CoroutineScope.() -> Unit = {
    TranscriptionService.start(GaldazoData.context, arrayListOf(pageID), true)
}

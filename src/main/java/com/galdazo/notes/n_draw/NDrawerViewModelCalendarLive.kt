/*
 * Returns a coroutine block that starts the transcription service for just one page, wrapped in a
 * single-element list.
 */
package com.galdazo.notes.n_draw

import kotlinx.coroutines.CoroutineScope
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.service.TranscriptionService

fun calendarLiveTask(pageID: Int): suspend CoroutineScope.() -> Unit = {
    TranscriptionService.start(GaldazoData.context, arrayListOf(pageID), true)
}

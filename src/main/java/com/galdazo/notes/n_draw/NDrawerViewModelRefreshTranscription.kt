/*
 * Returns a coroutine block that asks the transcription service to retranscribe one page, given
 * its ID.
 */
package com.galdazo.notes.n_draw

import kotlinx.coroutines.CoroutineScope
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.service.TranscriptionService

fun refreshTranscriptionTask(pageID: Int): suspend CoroutineScope.() -> Unit = {
    TranscriptionService.startRetranscribePage(GaldazoData.context, pageID)
}

package com.galdazo.notes.n_draw

import com.galdazo.notes.GaldazoData
import com.galdazo.notes.service.TranscriptionService

/**
 * Queues this one page with the same call and flag as startTranscription.
 */
fun startCalendarTranscription(pageID: Int) {
    TranscriptionService.start(GaldazoData.context, arrayListOf(pageID), true)
}

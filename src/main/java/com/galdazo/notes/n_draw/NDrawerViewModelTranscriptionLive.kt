package com.galdazo.notes.n_draw

import com.galdazo.notes.GaldazoData
import com.galdazo.notes.service.TranscriptionService

/**
 * Queues this single page, wrapped in a list, with the flag set to true.
 */
fun startTranscription(pageID: Int) {
    TranscriptionService.start(GaldazoData.context, arrayListOf(pageID), true)
}

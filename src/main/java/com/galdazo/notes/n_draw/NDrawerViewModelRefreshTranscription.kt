package com.galdazo.notes.n_draw

import com.galdazo.notes.GaldazoData
import com.galdazo.notes.service.TranscriptionService

/**
 * Takes the retranscribe path for this single page, not TranscriptionService.start.
 */
fun refreshTranscription(pageID: Int) {
    TranscriptionService.startRetranscribePage(GaldazoData.context, pageID)
}

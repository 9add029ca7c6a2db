package com.galdazo.notes.n_draw

import com.galdazo.notes.model.CalendarItem

/**
 * Calls onReady once with the repository result; if the lookup throws, onReady never runs.
 */
suspend fun loadCalendarItem(model: NDrawerViewModel, noteID: Int, onReady: (CalendarItem) -> Unit) {
    onReady(model.transcriptionRepository.getActiveCalendar(noteID))
}

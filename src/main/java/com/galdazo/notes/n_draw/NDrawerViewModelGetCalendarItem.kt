/*
 * Returns a coroutine block that looks up a note's active calendar item and passes it to onReady.
 */
package com.galdazo.notes.n_draw

import kotlinx.coroutines.CoroutineScope
import com.galdazo.notes.model.CalendarItem

fun getCalendarItemTask(onReady: (CalendarItem) -> Unit, model: NDrawerViewModel, noteID: Int): suspend CoroutineScope.() -> Unit = {
    onReady(model.transcriptionRepository.getActiveCalendar(noteID))
}

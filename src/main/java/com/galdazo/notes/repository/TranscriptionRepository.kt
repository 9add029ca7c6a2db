/*
 * Declares the data operations for a note page's transcriptions and calendar entries, keyed by
 * note ID and page ID. Reads come either as observable LiveData or as plain lists. Suspend
 * builders turn a PageFull plus an NDrawerCalc into transcription or calendar lists. Saves,
 * deletions and calendar-event changes are all suspend calls.
 */
package com.galdazo.notes.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

import com.galdazo.notes.database.PageCalendar
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.PageTranscription
import com.galdazo.notes.model.CalendarItem
import com.galdazo.notes.model.NoteCalendar
import com.galdazo.notes.n_draw.NDrawerCalc
import com.galdazo.notes.ui.note.transcabation.CalendarSymbol

interface TranscriptionRepository {

    /**
     * Overloaded: this form is keyed by note and page and observable, while the no-argument form
     * returns a plain list of CalendarItem at once.
     */
    fun getCalendars(noteID: Int, pageID: Int): LiveData<List<PageCalendar>>
    fun getCalendars(): List<CalendarItem>

    suspend fun setActiveCalendar(noteID: Int, calendarItem: CalendarItem)
    suspend fun getActiveCalendar(noteID: Int): CalendarItem

    fun getActiveCalendarLive(): LiveData< NoteCalendar?>

    fun pageTranscriptionsLive(noteID: Int, pageID: Int): LiveData<List<PageTranscription>>
    fun pageTranscriptions(noteID: Int, pageID: Int): List<PageTranscription>

    fun pageCalendarLive(noteID: Int, pageID: Int): LiveData<List<PageCalendar>>

    suspend fun buildTranscription(pageFull: PageFull, drawImpZone: NDrawerCalc): List<PageTranscription>

    /**
     * The result is nullable, so callers must handle null separately from an empty list.
     */
    suspend fun buildCalendar(
        pageFull: PageFull,
        calendarSymbols: List<CalendarSymbol>,
        drawImpZone: NDrawerCalc,
        isTotallyRefresh: Boolean,
        needNotifyUserOnComplete: Boolean
    ): List<PageCalendar>?

    suspend fun addCalendarEvent(pageCalendar: PageCalendar): PageCalendar?

    suspend fun updateCalendarEvent(pageCalendar: PageCalendar): PageCalendar?

    suspend fun removeCalendarEvent(pageCalendar: PageCalendar): PageCalendar?

    suspend fun save(pageTranscription: PageTranscription)
    suspend fun save(pageTranscriptions: List<PageTranscription>)

    suspend fun savePageCalendar(list: List<PageCalendar>)

    @WorkerThread suspend fun deleteAll(noteID: Int, pageID: Int)
    @WorkerThread suspend fun deleteSaveAll(noteID: Int, pageID: Int, pageTranscriptions: List<PageTranscription>)

    @WorkerThread suspend fun disableTranscription(pageCalendar: PageCalendar)

    @WorkerThread suspend fun restoreCalendar(noteID: Int, pageID: Int)

    @WorkerThread suspend fun deletePageCalendarAll(noteID: Int, pageID: Int)

    /**
     * The intro flag is kept per note ID rather than globally.
     */
    suspend fun isCalendarIntroShowed(noteId: Int): Boolean
    suspend fun setCalendarIntroShowed(noteId: Int)
}

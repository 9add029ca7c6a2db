/*
 * Exposes calendar and note data to a calendar screen by passing calls through to a transcription
 * repository and a note repository. Reads come back as LiveData or plain lists. Writes run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package com.galdazo.notes.ui.note.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.model.CalendarItem
import com.galdazo.notes.model.NoteCalendar
import com.galdazo.notes.repository.TranscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalendarViewModel(private val transcriptionRepository: TranscriptionRepository,
                        private val noteRepository: NoteRepository) : ViewModel() {

    fun getActiveCalendarLive(): LiveData<NoteCalendar?> = transcriptionRepository.getActiveCalendarLive()

    fun getCalendars(): List<CalendarItem> = transcriptionRepository.getCalendars()

    /**
     * The callback runs inside the launched coroutine, on viewModelScope's main dispatcher, once
     * getActiveCalendar returns; by default it does nothing.
     */
    fun getCalendarItem(noteId: Int, onReady: (CalendarItem) -> Unit = {}) {
        viewModelScope.launch {
            onReady(transcriptionRepository.getActiveCalendar(noteId))
        }
    }

    fun getNote(noteId: Int): LiveData<Note> = noteRepository.noteLive(noteId)

    fun setActiveCalendar(noteId: Int, calendarItem: CalendarItem) {
        viewModelScope.launch {
            transcriptionRepository.setActiveCalendar(noteId, calendarItem)
        }
    }

    fun setSyncActive(noteId: Int, isActive: Boolean){
        // Reads the whole note, changes only isSync and writes the full note back, all on the IO
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            val note = noteRepository.note(noteId)
            note.isSync = isActive
            noteRepository.update(note)
        }
    }
}

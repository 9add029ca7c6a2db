/*
 * Gathers the saved pens and notes for display, filling both lists asynchronously. getData reads
 * pens on an IO coroutine, then on the main thread appends them, moves the pen matching the given
 * address to the front, and calls loadNotes, which appends one note per note type sorted by type.
 * pensListLabel joins each pen's base model name with its firmware version, read from its status
 * or, when that is null, from the pen manager.
 */
package com.galdazo.notes.ui.tutorial

import androidx.lifecycle.viewModelScope
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.util.PenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutViewModel(
    private val penRepository: PenRepository,
    private val noteRepository: NoteRepository

) : PenViewModel() {

    val pens: ArrayList<Pen> = ArrayList()
    var notes: ArrayList<Note> = ArrayList()

    val pensListLabel: String
        get() = pens.joinToString(separator = ", ") {
            val penStatus = it.penStatus
            val firmware =
                penStatus?.firmwareVersion ?: penRepository.newPenManager.getPenFirmwareVersion(
                    it.macAddress
                )
            it.baseModelName + " ($firmware)"
        }

    // Keeps one note per note type, ordered by type
    fun loadNotes() {
        viewModelScope.launch(Dispatchers.IO) {
            val loadedNotes = noteRepository.notes()
                .distinctBy { it.noteType }
                .sortedBy { it.noteType }
            // Added on the main thread, where getNotes iterates the list.
            withContext(Dispatchers.Main) { notes.addAll(loadedNotes) }
        }
    }

    fun getData(address: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val currentPen = penRepository.penByMacAddress(address)
            val loadedPens = penRepository.penList()
            withContext(Dispatchers.Main) {
                pens.addAll(loadedPens)
                // Move the pen with the given address to the front of the list
                pens.removeIf { it.address == currentPen?.address }
                currentPen?.let {
                    pens.add(0, it)
                }
            }
        }
        // Starts in parallel with the pen load, not after it.
        loadNotes()
    }
}

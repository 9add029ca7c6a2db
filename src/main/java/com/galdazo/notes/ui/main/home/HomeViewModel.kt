/*
 * Exposes the repository's live list of active full notes as userNotes, which HomeFragment
 * observes while its view exists.
 */
package com.galdazo.notes.ui.main.home

import androidx.lifecycle.LiveData

import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.util.PenViewModel

class HomeViewModel(
    noteRepository: NoteRepository
) : PenViewModel() {

    val userNotes: LiveData<List<FullNote>> = noteRepository.fullActiveNotesLive()

}

/*
 * Holds the deactivated-note list that the fragment observes. On creation it may also remove
 * duplicated noteboxes, then reload the list.
 */
package com.galdazo.notes.ui.menu.notebox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.repository.UserRepository
import com.galdazo.notes.util.BooleanPref
import kotlinx.coroutines.launch

class NoteBoxsViewModel(
    private val noteRepository: NoteRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    val boxs: MutableLiveData<List<FullNote>> = MutableLiveData()

    init {
        clearDuplicates()
    }

    private fun clearDuplicates() {
        viewModelScope.launch {
            // Persisted flag so the duplicate cleanup only runs once
            var isNoteboxDuplicatesWasCleared by BooleanPref(GaldazoData.context)
            // If the user is not signed in, the flag stays false, so the cleanup is tried again on
            // the next creation.
            if (!isNoteboxDuplicatesWasCleared && userRepository.signInStateSync()) {
                noteRepository.clearDuplicatedNoteboxes()
                isNoteboxDuplicatesWasCleared = true
                // Reloads after the cleanup so that observers see the list without the removed
                // duplicates.
                loadNoteBoxs()
            }
        }
    }

    fun loadNoteBoxs() {
        viewModelScope.launch {
            // postValue can be called from any thread, whatever dispatcher the repository call
            // returns on.
            boxs.postValue(noteRepository.fullDeActiveNotes())
        }
    }
}

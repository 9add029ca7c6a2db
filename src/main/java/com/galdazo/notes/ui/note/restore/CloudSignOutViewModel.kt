package com.galdazo.notes.ui.note.restore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.cloud.DriveFolder
import com.galdazo.notes.database.repository.NoteRepository
import kotlinx.coroutines.launch

open class CloudSignOutViewModel(protected open val noteRepository: NoteRepository) : ViewModel() {

    /**
     * Changing the cloud clears selectedFolders, because folders picked for one cloud do not apply
     * to another. Setting the same value keeps the selection.
     */
    open var cloudType: CloudType = CloudType.GOOGLE_DRIVE
        set(value) {
            if (field != value) {
                selectedFolders = null
            }

            field = value
        }
    var selectedFolders: List<DriveFolder>? = null

    fun unlinkOneDriveCalendars(onComplete: () -> Unit = {}) {
        // Only a OneDrive sign-out touches the notes. For any other cloud nothing changes and
        // onComplete is called at once.
        if (cloudType == CloudType.ONE_DRIVE) {
            viewModelScope.launch {
                noteRepository.actives().let { notes ->
                    notes.forEach { note ->
                        //Clear only the OneDrive (outlook) calendars, keeping any other calendar on the note
                        note.connectedCalendar =
                            note.connectedCalendar?.takeIf { !it.contains("outlook") }
                    }
                    noteRepository.update(notes)
                }
                onComplete()
            }
        } else onComplete()
    }
}

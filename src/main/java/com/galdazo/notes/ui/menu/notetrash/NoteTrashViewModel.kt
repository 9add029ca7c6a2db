/*
 * Backs the trash screen by exposing trashed notes as live data, and by permanently deleting or
 * restoring chosen notes. Both paths queue a sync entry per note, passing true when deleting and
 * false when restoring.
 */
package com.galdazo.notes.ui.menu.notetrash

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.SyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NoteTrashViewModel (
    private val noteRepository: NoteRepository,
    private val syncRepository: SyncRepository,
    private val pageRepository: PageRepository
) : ViewModel() {


    val notesLiveData: LiveData<List<FullNote>> = noteRepository.noteListTrashLive()

    fun clear(data: List<FullNote>, onComplete: () -> Unit) {
        viewModelScope.launch {
            // Sync records, page deletions and note deletion share one Room transaction, so an
            // exception partway rolls all of them back.
            NoteDB.getInstance(GaldazoData.context).withTransaction{
                for(note in data) {
                    syncRepository.addSync(note.note, true)
                    Log.d("DELETE pages for note", note.note.id.toString())
                    pageRepository.deletePagesFromNote(note)

                    noteRepository.delete(data.map {it.note})
                }
            }
            // Runs only after the transaction commits, on the viewModelScope's main dispatcher,
            // and is skipped if the scope is cancelled first.
            onComplete()
        }

    }

    /**
     * Runs in GlobalScope on IO, so it outlives the ViewModel; the returned Job lets callers join
     * or cancel it.
     */
    fun restore(data: List<FullNote>): Job {
        return GlobalScope.launch(Dispatchers.IO)  {
            noteRepository.update(data.map {
                it.note.apply {
                    val currentTime = System.currentTimeMillis()
                    Log.d("SYNC_MERGE", "update with default value 11 ($currentTime)")
                    clientModified = currentTime
                }
                // This is set outside apply but on the same object, so the mapped note carries
                // both changes.
                it.note.isExits = true
                it.note
            })
            // Sync entries are queued only after the update call returns.
            data.map {it.note}.forEach {
                syncRepository.addSync(it, false)
            }
        }


    }
}

/*
 * Keeps one note's LiveData for an edit screen and writes tag and text edits back through the
 * repositories, queuing a sync entry after each write. getNote caches the LiveData. saveTags and
 * updateNote later read the note from its current value in a GlobalScope coroutine on the IO
 * dispatcher, so they depend on that note having loaded.
 */
package com.galdazo.notes.ui.note

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.NoteTag
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.UserTagRepository
import com.galdazo.notes.repository.NoteTagRepository
import com.galdazo.notes.repository.SyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditNoteViewModel(
    private val userTagRepository: UserTagRepository,
    private val noteRepository: NoteRepository,
    val noteTagRepository: NoteTagRepository,
    val syncRepository: SyncRepository,
) : ViewModel() {

    private var noteLiveData: LiveData<FullNote>? = null

    /**
     * Only the first call queries the repository; later calls return the cached LiveData whatever
     * noteId they pass.
     */
    fun getNote(noteId: Int): LiveData<FullNote> = noteLiveData ?: noteRepository.fullNoteLive(noteId).also {
        noteLiveData = it
    }

    suspend fun userTags(): List<UserTagModel> = userTagRepository.all()

    fun saveTags(userTagIds: List<String>): Job = GlobalScope.launch(Dispatchers.IO) {

        // Precondition: getNote was called and its LiveData already holds a note.
        val noteTags = userTagIds.map { NoteTag(noteID = noteLiveData?.value?.note?.id!!, tagID = it) }
        noteTagRepository.deleteAndSave(noteLiveData?.value?.note?.id!!, noteTags)
        syncRepository.addSync(noteLiveData?.value?.note!!, false)
    }

    fun updateNote(name: String, desc: String): Job = GlobalScope.launch(Dispatchers.IO) {
        val note = noteLiveData?.value?.note ?: return@launch
        // A blank name keeps the old one, while the description is always replaced, blank or not.
        note.name = name.takeIf { it.isNotBlank() } ?: note.name
        note.description = desc
        val currentTimeMillis = System.currentTimeMillis()
        Log.d("SYNC_MERGE", "update with default value 12 ($currentTimeMillis)")
        note.clientModified = currentTimeMillis
        noteRepository.update(note)
        syncRepository.addSync(note, false)
    }
}

/*
 * Declares the note data operations: reading full and plain notes by state, reading per-note pen
 * settings such as thickness, color and thickness lock, and saving, updating and deleting notes.
 * Many reads come in two forms, a suspend call returning a snapshot and a LiveData that observers
 * watch for changes.
 */
package com.galdazo.notes.database.repository

import androidx.lifecycle.LiveData
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.Note

interface NoteRepository {

    suspend fun fullNotes(): List<FullNote>
    fun fullNotesLive(): LiveData<List<FullNote>>

    fun fullActiveNotesLive(): LiveData<List<FullNote>>

    fun noteListTrashLive(): LiveData<List<FullNote>>

    fun fullDeActiveNotesLive(): LiveData<List<FullNote>>


    suspend fun fullActiveNotes(): List<FullNote>

    suspend fun noteListTrash(): List<FullNote>

    suspend fun fullDeActiveNotes(): List<FullNote>


    suspend fun allFullNotes(): List<FullNote>

    suspend fun allFullNotSyncedNotes(): List<FullNote>


    /**
     * fullNoteNull can return null for an id, while fullNote and fullNoteActive declare a non-null
     * result.
     */
    suspend fun fullNoteNull(id: Int): FullNote?
    suspend fun fullNote(id: Int): FullNote
    suspend fun fullNoteActive(id: Int): FullNote

    fun fullNoteLive(id: Int): LiveData<FullNote>


    suspend fun notes(): List<Note>

    suspend fun actives(): List<Note>
    suspend fun getActiveNoteByType(noteType: Int): Note?

    fun thinkessLive(id: Int): LiveData<Int>
    suspend fun thinkess(id: Int): Int


    fun colorsLive(id: Int): LiveData<String>

    fun colorLive(id: Int): LiveData<Int>

    suspend fun color(id: Int): Int

    fun noteLive(id: Int): LiveData<Note>
    suspend fun note(id: Int): Note

    suspend fun save(note: Note): Note
    suspend fun saveMigratedNote(note: Note): Note

    /**
     * Takes a nullable type, unlike getActiveNoteByType.
     */
    suspend fun hasActiveNoteByType(noteType: Int?): Boolean

    fun isLockThiknessLive(id: Int): LiveData<Boolean>

    suspend fun isLockThikness(id: Int): Boolean


    suspend fun delete(notes: List<Note>)

    suspend fun delete(note: Note)

    suspend fun update(note: Note)

    suspend fun update(notes: List<Note>)

    /**
     * A plain function, not suspend, so it can be called outside a coroutine.
     */
    fun isNoteSupported(noteType: Int): Boolean
    suspend fun clearDuplicatedNoteboxes()
}

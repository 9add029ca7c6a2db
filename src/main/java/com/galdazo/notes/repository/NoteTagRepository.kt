/*
 * Contract for note tags: save, delete by tag or note, query, observe one note's tags, and replace
 * a note's tags.
 */
package com.galdazo.notes.repository

import androidx.lifecycle.LiveData

import com.galdazo.notes.database.NoteTag

interface NoteTagRepository {
    suspend fun save(noteTag: NoteTag)
    suspend fun save(noteTags: List<NoteTag>)
    suspend fun deleteTag(tagID: String)
    suspend fun delete(noteID: Int)

    suspend fun all(noteID: Int): List<NoteTag>
    suspend fun all(): List<NoteTag>

    fun allLive(noteID: Int): LiveData<List<NoteTag>>

    suspend fun deleteAndSave(noteID: Int, noteTags: List<NoteTag>)
}

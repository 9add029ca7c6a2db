/*
 * Forwards each note-tag read, write and delete straight to NoteTagDao; only deleteAndSave
 * combines two calls, to replace one note's tags.
 */
package com.galdazo.notes.repository

import androidx.lifecycle.LiveData
import com.galdazo.notes.database.NoteTag
import com.galdazo.notes.database.NoteTagDao

class NoteTagRepositoryImp(private val noteTagDao: NoteTagDao) : NoteTagRepository {

    override suspend fun all() = noteTagDao.all()

    override suspend fun all(noteID: Int) = noteTagDao.all(noteID)

    override fun allLive(noteID: Int) = noteTagDao.allLive(noteID)

    override suspend fun save(noteTag: NoteTag) = noteTagDao.save(noteTag)

    override suspend fun save(noteTags: List<NoteTag>) = noteTagDao.save(noteTags)

    /**
     * Calls delete(noteID) before save, so the given list replaces the note's earlier rows; an
     * empty list just clears them.
     */
    override suspend fun deleteAndSave(noteID: Int, noteTags: List<NoteTag>) {
        this.delete(noteID)
        this.save(noteTags)
    }

    override suspend fun delete(noteID: Int) = noteTagDao.delete(noteID)

    override suspend fun deleteTag(tagID: String) = noteTagDao.deleteTag(tagID)
}

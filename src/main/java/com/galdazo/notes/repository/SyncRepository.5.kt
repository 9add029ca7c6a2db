package com.galdazo.notes.repository

import com.galdazo.notes.api.sync.BaseOperation
import com.galdazo.notes.api.sync.OperationNote
import com.galdazo.notes.api.sync.OperationPage
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.api.sync.data.NoteData
import com.galdazo.notes.api.sync.data.PageData
import com.galdazo.notes.database.NoteConflict
import com.galdazo.notes.database.NoteConflictDao
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.NoteTag
import com.galdazo.notes.database.NoteTagDao
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.UserTagDao
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.util.AnalyticsHelper

// Applies incoming note and page changes to the local database.
class SyncRepository(
    private val noteDao: NoteDao,
    private val userTagDao: UserTagDao,
    private val noteTagDao: NoteTagDao,
    private val pageDao: PageDao,
    private val noteConflictDao: NoteConflictDao,
    private val pageRepository: PageRepository
) : SyncProcessor() {

    private suspend fun processUpdates(changes: List<BaseOperation>) {
        // Changes are applied one at a time in list order.
        for (change in changes) {
            processUpdate(change)
        }
    }

    private suspend fun processUpdate(change: BaseOperation) {
        // Encrypted changes are skipped entirely and never reach the database.
        if (change.entity.isEncrypted) {
            // data encrypted, skipped
        } else {
            // data decoded
            when (change.findOperation()) {
                is OperationNote -> {
                    if (change.operation == OperationNote.NOTE_DELETE.nName) {
                        // Deleting a note unknown locally is ignored.
                        val note = noteDao.noteByServerID(change.entity.entityId!!) ?: return
                        noteDao.delete(note)
                    } else {
                        processUpdateNote(change.entity as NoteData)
                    }
                }
                is OperationPage -> {
                    if (change.operation == OperationPage.PAGE_DELETE.nName) {
                        val page = pageDao.pageSimpleByServerId(change.entity.entityId!!) ?: return
                        pageRepository.delete(page)
                    } else {
                        processUpdatePage(change.entity as PageData)
                    }
                }
                else -> throw Exception("No found entity for data $change")
            }
        }
    }

    private suspend fun processUpdateNote(noteData: NoteData) {
        // Without a server id nothing is applied, tags included.
        val serverId = noteData.entityId ?: return
        var note = noteDao.noteByServerID(serverId)
        if (note == null) {
            // insert note data
            note = NoteData.convert(noteData)
            AnalyticsHelper.logAddNewNotebookEvent(note)
            // The new row id is assigned before the conflict lookup, so the id comparison there
            // excludes this note itself.
            note.id = noteDao.save(note).toInt()
            if (note.isActive && note.isExits) {
                // resolve conflict exists notebook vs active exists notebook
                noteDao.actives().find { it.noteType == note.noteType && it.id != note.id }
                    ?.let { conflictWith ->
                        noteConflictDao.add(NoteConflict(local = conflictWith.id, cloud = note.id))
                    }
            }
        } else {
            // A conflict whose cloud id is negative keeps the local note untouched. The server
            // copy is saved as a separate note, and the conflict is re-pointed at that new row.
            val conflict = noteConflictDao.list().firstOrNull { it.local == note.id && it.cloud < 0 }
            if (conflict == null) {
                note = NoteData.convert(noteData, note.id)
                noteDao.update(note)
            } else {
                // create new notebook given from server
                note = NoteData.convert(noteData)
                AnalyticsHelper.logAddNewNotebookEvent(note)
                note.id = noteDao.save(note).toInt()
                // override cloud address
                noteConflictDao.delete(conflict)
                noteConflictDao.add(
                    NoteConflict(0L, conflict.local, note.id, true)
                )
            }
        }
        val tagNames = noteData.tagName.map { SecureStorage.decodeStr(it) }
        val tagColors = noteData.tagColor
        val userTagList = mutableListOf<UserTagModel>()
        val noteTagList = mutableListOf<NoteTag>()
        tagNames.forEachIndexed { i, name ->
            userTagList.add(UserTagModel(name, tagColors[i].let { if (it==0) null else it }))
            noteTagList.add(NoteTag(noteId = note.id, tagName = name))
        }
        userTagDao.save(userTagList)
        // Existing links are removed before saving, so the note's tags end up exactly matching the
        // server list. An empty tag list clears them all.
        noteTagDao.delete(note.id)
        noteTagDao.save(noteTagList)
    }
}

/*
 * Stores and reads notes through NoteDao and applies an activation rule on writes: when a note of
 * a non-zero type becomes active and existing, other active notes of that type are switched
 * inactive. Deleting a note also writes a JSON copy of it to RemoveEntityDao. Page counts and
 * titles come from the shared MetadataCtrl instance. Most other methods pass straight through to
 * the DAO.
 */
package com.galdazo.notes.database.repository

import android.util.Log
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.RemoveEntity
import com.galdazo.notes.database.RemoveEntityDao
import com.galdazo.notes.util.AnalyticsHelper
import kr.neolab.sdk.metadata.MetadataCtrl

class NoteRepositoryImpl(private val noteDao: NoteDao, private val removeEntityDao: RemoveEntityDao) :
    NoteRepository {

    companion object {
        /**
         * Builds an unsaved, active and existing Note for a page code. The name is the metadata
         * title and the page count is the metadata total. The two timestamp defaults are read
         * separately, so they can differ by a few milliseconds.
         */
        fun createNote(noteId: Int,
                       noteCover: Int? = null,
                       dateCreated: Long = System.currentTimeMillis(),
                       dateLastModified: Long = System.currentTimeMillis())
                : Note {
            // A missing metadata title becomes an empty name rather than null.
            val title = metadataCtrl.getTitle(noteId) ?: ""
            val totalPage = metadataCtrl.getTotalPages(noteId)
            Log.d("SYNC_MERGE", "update with default value 2 ($dateLastModified)")
            return Note(noteType = noteId, cover = noteCover, name = title, pageCount = totalPage,
                isActive = true, isExits = true,
                dateCreated = dateCreated, clientModified = dateLastModified)
        }

        /**
         * Lazily created with the companion, so createNote and the instance methods share one
         * MetadataCtrl.
         */
        private val metadataCtrl = MetadataCtrl.getInstance()
    }

    override suspend fun notes(): List<Note> = noteDao.notes()

    /**
     * Sets clientModified to now, then writes the note together with any notes it pushes out, all
     * in one DAO call. Example: saving note 5 of type 701 while note 3 of type 701 is active
     * writes [5, 3], with note 3 set inactive and given a new timestamp.
     */
    override suspend fun update(note: Note) {
        val curDate = System.currentTimeMillis()
        Log.d("SYNC_MERGE", "update with default value 5 ($curDate)")
        note.clientModified = curDate
        val toUpdate = arrayListOf(note)

        // Type 0 is skipped, so any number of type-0 notes can stay active together.
        if (note.isActive && note.isExits && note.noteType != 0) {
            noteDao.actives().forEach {
                if (it.isActive && it.isExits) {
                    if (note.noteType == it.noteType && it.id != note.id) {
                        it.isActive = false
                        val curDate1 = System.currentTimeMillis()
                        Log.d("SYNC_MERGE", "update with default value 6 ($curDate1)")
                        it.clientModified = curDate1
                        toUpdate.add(it)
                    }
                }
            }
        }
        noteDao.update(toUpdate)
    }

    /**
     * Unlike the single-note version, this leaves clientModified on the passed notes unchanged. A
     * stored active note is pushed out by the first active, existing passed note that has its type
     * but a different id.
     */
    override suspend fun update(notes: List<Note>) {
        val toUpdate = arrayListOf<Note>()
        noteDao.actives().forEach {
            if (it.noteType != 0 && it.isActive && it.isExits) {
                for (note in notes) {
                    if (note.isActive && note.isExits) {
                        if (note.noteType == it.noteType && note.id != it.id) {
                            it.isActive = false
                            val curDate1 = System.currentTimeMillis()
                            Log.d("SYNC_MERGE", "update with default value 7 ($curDate1)")
                            it.clientModified = curDate1
                            toUpdate.add(it)
                            // Stops after the first match so a stored note is added to the list at
                            // most once.
                            break
                        }
                    }
                }

            }
        }
        // The passed notes come after the demoted ones and are written with their own field
        // values.
        toUpdate.addAll(notes)
        noteDao.update(toUpdate)
    }

    /**
     * The row is deleted first. The in-memory note then gets the deletion time before it is
     * serialized, so the stored JSON carries that timestamp under the note id as a Long.
     */
    override suspend fun delete(note: Note) {
        noteDao.delete(note)
        val curDate = System.currentTimeMillis()
        Log.d("SYNC_MERGE", "update with default value 4 ($curDate)")
        note.clientModified = curDate
        val id = note.id
        val json = Gson().toJson(note)
        removeEntityDao.add(RemoveEntity(dataID = id.toLong(), data = json))
    }

    /**
     * The batch version does not restamp clientModified, so each snapshot keeps the note's
     * existing value.
     */
    override suspend fun delete(notes: List<Note>) {
        noteDao.delete(notes)
        notes.forEach {
            val json = Gson().toJson(it)
            removeEntityDao.add(RemoveEntity(dataID = it.id.toLong(), data = json))
        }
    }

    override suspend fun fullNote(id: Int): FullNote = noteDao.fullNote(id)

    override suspend fun fullNoteNull(id: Int): FullNote? = noteDao.fullNoteNull(id)

    override suspend fun fullNoteActive(id: Int): FullNote = noteDao.fullNoteActive(id)

    override suspend fun note(id: Int): Note = noteDao.note(id)

    override suspend fun getActiveNoteByType(noteType: Int): Note? {
        return noteDao.getActiveNoteByType(noteType)
    }

    override fun noteLive(id: Int): LiveData<Note> = noteDao.noteLive(id)

    override fun fullNoteLive(id: Int): LiveData<FullNote> = noteDao.fullNoteLive(id)

    override suspend fun fullNotes(): List<FullNote> = noteDao.fullNotes()

    override suspend fun allFullNotes(): List<FullNote> = noteDao.allFullNotes()

    override suspend fun allFullNotSyncedNotes(): List<FullNote> = noteDao.allFullNotSyncedNotes()

    override fun fullNotesLive(): LiveData<List<FullNote>> = noteDao.fullNotesLive()

    override suspend fun fullActiveNotes(): List<FullNote> = noteDao.fullActiveNotes()

    override fun fullActiveNotesLive(): LiveData<List<FullNote>> = noteDao.fullActiveNotesLive()

    override suspend fun fullDeActiveNotes(): List<FullNote> = noteDao.fullDeActiveNotes()

    override fun fullDeActiveNotesLive(): LiveData<List<FullNote>> = noteDao.fullDeActiveNotesLive()

    override suspend fun noteListTrash(): List<FullNote> = noteDao.noteListTrash()

    override fun noteListTrashLive(): LiveData<List<FullNote>> = noteDao.noteListTrashLive()

    override suspend fun save(note: Note): Note {
        // A new note of an already active non-zero type is stored inactive. This check has no
        // isExits exemption.
        if (note.noteType != 0 && noteDao.actives().any { it.noteType == note.noteType }) {
            note.isActive = false
        }
        // The page count is always taken again from metadata, even when the caller already set
        // one.
        note.pageCount = metadataCtrl.getTotalPages(note.noteType)
        AnalyticsHelper.logAddNewNotebookEvent(note)
        // The Long returned by the insert is narrowed to Int and written back into the same
        // instance that is returned.
        note.id = noteDao.save(note).toInt()
        return note
    }

    /**
     * If an active note of the same type already exists, dates decide which one stays active. With
     * a new dateCreated of 2000 and an existing lastUpdateDate() of 1500, the existing note is
     * deactivated; if both are 1500, the new note is stored inactive. Only the first matching
     * active note is checked.
     */
    override suspend fun saveMigratedNote(note: Note): Note {
        note.pageCount = metadataCtrl.getTotalPages(note.noteType)
        if (note.isActive && note.isExits && note.noteType != 0) {
            val activeNote = noteDao.actives().firstOrNull { it.noteType == note.noteType }
            if (activeNote != null) {
                val fullNote = fullNote(activeNote.id)
                if (note.dateCreated > fullNote.lastUpdateDate()) {
                    fullNote.note.isActive = false
                    // The demoted note is written before the new one is inserted, and its
                    // clientModified is not stamped here.
                    noteDao.update(fullNote.note)
                } else {
                    note.isActive = false
                }
            }
        }
        AnalyticsHelper.logAddNewNotebookEvent(note)
        note.id = noteDao.save(note).toInt()
        return note
    }

    override suspend fun actives(): List<Note> = noteDao.actives()

    override suspend fun thinkess(id: Int) = noteDao.thinkess(id)

    override fun thinkessLive(id: Int): LiveData<Int> = noteDao.thinkessLive(id)

    override suspend fun color(id: Int) = noteDao.color(id)

    override fun colorLive(id: Int): LiveData<Int> = noteDao.colorLive(id)
    override fun colorsLive(id: Int): LiveData<String> = noteDao.colorsLive(id)

    override suspend fun isLockThikness(id: Int) = noteDao.isLockThikness(id)

    override fun isLockThiknessLive(id: Int): LiveData<Boolean> = noteDao.isLockThiknessLive(id)

    /**
     * Checks if a note type is supported by the app.
     *
     * @param noteType The page code of the NEPT note to check
     * @return true for the local note type (0) or a supported page code, false otherwise
     */
    override fun isNoteSupported(noteType: Int): Boolean {
        // A code must appear exactly in this list. Codes in the gaps, such as 709 or 751, return
        // false.
        return noteType == 0 || noteType in intArrayOf(
            700, 701, 702, 703, 704, 705, 706, 707, 708, 710, 711, 712,
            713, 714, 715, 716, 717, 718, 719, 720, 727, 728, 729, 730, 731, 732, 733, 734, 735, 736, 737, 738, 739,
            740, 741, 742, 743, 744, 745, 746, 747, 748, 749, 750, 752, 753, 756, 757, 758, 759, 760, 761, 762, 763,
            767, 768, 769, 776, 777, 778, 779,
        )
    }

    override suspend fun hasActiveNoteByType(noteType: Int?): Boolean {
        // A null type returns false without querying.
        if(noteType == null) {
            return false
        }

        return noteDao.getActiveNoteCountByType(noteType) > 0
    }

    /**
     * Only inactive notes are checked. Within each group of notes with the same name, the first
     * note with a given createUniqueHashKey is kept and later ones are deleted. Example: three
     * notes named A with hashes h1, h1, h2 lose the second one.
     */
    override suspend fun clearDuplicatedNoteboxes() {
        val notes = fullDeActiveNotes()
        val groupedByName = notes.groupBy { it.note.name }
        groupedByName.values.forEach {
            // The set is reset for each name, so equal hashes under different names are both kept.
            val processedHashes = mutableSetOf<Int>()
            it.forEach { note ->
                val hash = note.createUniqueHashKey()
                if (processedHashes.contains(hash)) {
                    // This calls the DAO directly, so no RemoveEntity record is written, unlike
                    // delete().
                    noteDao.delete(note.note)
                } else {
                    processedHashes.add(hash)
                }
            }
        }
    }
}

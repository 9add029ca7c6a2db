package com.galdazo.notes.repository

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteConflict
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.NoteTagDao
import com.galdazo.notes.database.SyncDao
import com.galdazo.notes.database.SyncStrokeDao

class SyncRepository(application: Application) : SyncProcessor(
) {
    private val noteDao: NoteDao
    private val noteTagDao: NoteTagDao
    private val syncDao: SyncDao
    private val syncStrokeDao: SyncStrokeDao
    private val userRepository =
        UserRepository(application)


    suspend fun autoresolveNoteConflict(noteConflict: NoteConflict) {
        // Both sides are needed to compare; otherwise the conflict is left untouched.
        if (noteConflict.localNote == null || noteConflict.cloudNote == null) return
        val notesToSave = ArrayList<Note>()
        val localNoteActive = noteConflict.localNote!!.note.isActive
        val remoteNoteActive = noteConflict.cloudNote!!.note.isActive
        // Ties count as local being newer, so equal timestamps keep the local version.
        val islocalNewer: Boolean = noteConflict.localNote!!.note.clientModified >= noteConflict.cloudNote!!.note.clientModified
        val type = noteConflict.localNote?.note?.noteType
        val logRemoteTime = ServerTime.phoneToServer(noteConflict.cloudNote!!.note.clientModified)
        val logLocalTime = ServerTime.phoneToServer(noteConflict.localNote!!.note.clientModified)
        Log.d("SYNC_MERGE", "DETECTED note conflict ($type) remoteTime:$logRemoteTime|$remoteNoteActive ; localTime:$logLocalTime|$localNoteActive")
        if (noteConflict.dataConflict) {
            Log.d("SYNC_MERGE", "note data conflict")
            if (!islocalNewer) {
                Log.d("SYNC_MERGE", "save remote note")
                // save server note to selected id
                val fromNote = noteConflict.localNote!!.note
                val toNote = noteConflict.cloudNote!!.note
                noteDao.delete(toNote)
                // Tags are read before they are deleted so they can be moved to the kept id.
                val tags = noteTagDao.all(toNote.id)
                noteTagDao.delete(toNote.id)
                // The remote content takes over the local id, so references to the local note stay
                // valid.
                toNote.id = fromNote.id
                notesToSave.add(toNote)
                tags.forEach {
                    it.noteID = toNote.id
                }
                // Clears the tags under the local id so only the remote note's tags remain after
                // saving.
                noteTagDao.delete(toNote.id)
                noteTagDao.save(tags)
            } else {
                Log.d("SYNC_MERGE", "save local note")
                // save selected note and remove server note
                notesToSave.add(noteConflict.localNote!!.note)
                noteDao.delete(noteConflict.cloudNote!!.note)
            }
        } else {
            Log.d("SYNC_MERGE", "note location conflict")
            if (localNoteActive && remoteNoteActive) {
                // keep both notes, only the newer one stays active
                var tempLocalNote = noteConflict.localNote!!.note
                // Exactly one copy stays active; on a tie the local one wins.
                tempLocalNote.isActive = true && islocalNewer
                notesToSave.add(tempLocalNote)
                tempLocalNote = noteConflict.cloudNote!!.note
                tempLocalNote.isActive = false || !islocalNewer
                notesToSave.add(tempLocalNote)
            } else if (!localNoteActive && !remoteNoteActive) {
                if (islocalNewer) {
                    // save selected note and remove server note
                    notesToSave.add(noteConflict.localNote!!.note)
                    noteDao.delete(noteConflict.cloudNote!!.note)
                } else {
                    // save server note and remove local note
                    notesToSave.add(noteConflict.cloudNote!!.note)
                    noteDao.delete(noteConflict.localNote!!.note)
                }
            } else {
                // One copy is active and one is not, so both are kept as they are.
                notesToSave.add(noteConflict.localNote!!.note)
                notesToSave.add(noteConflict.cloudNote!!.note)
            }
        }
        // Every kept note gets a fresh modification time, newer than either side's.
        notesToSave.forEach { note ->
            val time = System.currentTimeMillis()
            Log.d("SYNC_MERGE", "update with default value 10 ($time)")
            note.clientModified = time
        }
        noteDao.update(notesToSave)
        notesToSave.forEach {
            // Queued only after the rows are updated, so the sync entry reflects the saved state.
            addSync(it, false)
        }
        Log.d("SYNC_MERGE", "note conflict resolved")
    }

    fun getSignedInStateLD(): LiveData<Boolean> {
        return userRepository.signInState()
    }

    private suspend fun run() {
        syncFull()
        startStroke()
        // Pending queues are emptied only after both the note and stroke syncs have run.
        syncDao.deleteAll()
        syncStrokeDao.deleteAll()
    }


}

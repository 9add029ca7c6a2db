/*
 * Declares Room queries on the Notes table, plus bulk clears and server-ID resets on related
 * tables. Notes with isExits = 1 are out of the trash, and isActive splits them into active and
 * archived notes. isExits = 0 selects the trash. Most reads that return FullNote or NoteInfo carry
 * @Transaction, so the note and its related rows are read together. The LiveData variants emit
 * again whenever the tables they read change.
 */
package com.galdazo.notes.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface NoteDao {
    /**
     * ":id = id" is a plain equality match on the primary key, and the single-note reads below use
     * it the same way.
     */
    @Query("SELECT * FROM Notes WHERE :id = id")
    suspend fun note(id: Int): Note

    @Query("SELECT * FROM Notes WHERE :id = id")
    fun noteLive(id: Int): LiveData<Note>

    @Query("SELECT thinkess FROM Notes WHERE :id = id")
    fun thinkessLive(id: Int): LiveData<Int>

    @Query("SELECT color FROM Notes WHERE :id = id")
    suspend fun color(id: Int): Int

    @Query("SELECT color FROM Notes WHERE :id = id")
    fun colorLive(id: Int): LiveData<Int>

    /**
     * Reads the colorsPanel column: the panel colours joined by commas.
     */
    @Query("SELECT colorsPanel FROM Notes WHERE :id = id")
    fun colorsLive(id: Int): LiveData<String>

    @Query("SELECT thinkess FROM Notes WHERE :id = id")
    suspend fun thinkess(id: Int): Int

    @Query("SELECT isLockThinkess FROM Notes WHERE :id = id")
    suspend fun isLockThikness(id: Int): Boolean

    @Query("SELECT isLockThinkess FROM Notes WHERE :id = id")
    fun isLockThiknessLive(id: Int): LiveData<Boolean>

    /**
     * Filters on isExits only, so archived notes (isActive = 0) come back alongside active ones.
     */
    @Query("SELECT * FROM Notes WHERE isExits=1")
    suspend fun actives(): List<Note>

    @Transaction
    @Query("SELECT * FROM Notes WHERE :id = id")
    fun fullNoteLive(id: Int): LiveData<FullNote>

    @Query("SELECT * FROM Notes WHERE :id = id")
    suspend fun fullNoteNull(id: Int): FullNote?

    @Query("SELECT * FROM Notes WHERE serverID = :serverID")
    suspend fun noteByServerID(serverID: String): Note

    @Transaction
    @Query("SELECT * FROM Notes WHERE isSync=0")
    suspend fun allFullNotSyncedNotes(): List<FullNote>

    @Transaction
    @Query("SELECT * FROM Notes WHERE 1=isExits AND isActive = 1")
    suspend fun fullActiveNotes(): List<FullNote>

    @Transaction
    @Query("SELECT * FROM Notes WHERE 1=isExits AND isActive = 1")
    fun fullActiveNotesLive(): LiveData<List<FullNote>>

    /**
     * Filters on isExits but not on isActive, so the returned row may be archived. With several
     * matches, LIMIT 1 takes whichever row SQLite yields first, because there is no ORDER BY.
     */
    @Transaction
    @Query("SELECT * FROM Notes WHERE  1=isExits AND noteType = :noteType LIMIT 1")
    suspend fun getActiveNoteByType(noteType: Int): Note

    /**
     * Counts only notes that are both out of the trash and active.
     */
    @Transaction
    @Query("SELECT COUNT(*) FROM Notes WHERE  1=isExits AND isActive = 1 AND noteType = :noteType")
    suspend fun getActiveNoteCountByType(noteType: Int): Int

    @Transaction
    @Query("SELECT * FROM Notes WHERE 1=isExits AND Id = :id")
    suspend fun fullNoteActive(id: Int): FullNote

    @Transaction
    @Query("SELECT * FROM Notes WHERE    Id = :id ")
    suspend fun fullNote(id: Int): FullNote


    /**
     * Oldest clientModified first; trashed notes are left out and archived ones are kept.
     */
    @Transaction
    @Query("SELECT * FROM Notes WHERE 1=isExits ORDER BY clientModified ASC")
    suspend fun fullNotes(): List<FullNote>

    @Query("SELECT * FROM Notes ORDER BY clientModified ASC")
    suspend fun notes(): List<Note>

    /**
     * Unfiltered: trashed and archived notes are included.
     */
    @Transaction
    @Query("SELECT * FROM Notes")
    fun fullNotesLive(): LiveData<List<FullNote>>

    /**
     * Selects deactivated (archived) notes that are not in the trash.
     */
    @Transaction
    @Query("SELECT * FROM Notes WHERE 1=isExits AND isActive = 0 ORDER BY clientModified ASC")
    fun fullDeActiveNotesLive(): LiveData<List<FullNote>>

    @Transaction
    @Query("SELECT * FROM Notes WHERE 1=isExits AND isActive = 0 ORDER BY clientModified ASC")
    suspend fun fullDeActiveNotes(): List<FullNote>

    @Transaction
    @Query("SELECT * FROM Notes WHERE 0=isExits")
    fun noteListTrashLive(): LiveData<List<FullNote>>

    @Transaction
    @Query("SELECT * FROM Notes WHERE 0=isExits")
    suspend fun noteListTrash(): List<FullNote>

    @Delete
    suspend fun delete(notes: List<Note>)

    @Delete
    suspend fun delete(note: Note)

    /**
     * Through the CASCADE foreign key on NoteTag.noteID, deleting notes also removes their tag
     * links.
     */
    @Query("DELETE FROM Notes")
    suspend fun clearNotes()

    /**
     * Keeps every row but clears its server link; the Page and Stroke reset methods below do the
     * same for their tables.
     */
    @Query("UPDATE Notes SET serverID = NULL")
    suspend fun removeAllNoteServerID()

    /**
     * Returns the row id of the new note from Room's insert.
     */
    @Insert
    suspend fun save(note: Note): Long

    @Update
    suspend fun update(notes: List<Note>)

    @Update
    suspend fun update(note: Note)

    @Query("DELETE FROM Page")
    suspend fun clearPages()

    @Query("UPDATE Page SET serverID = NULL")
    suspend fun removeAllPageServerID()

    /**
     * Empties the NoteTag table, which holds the note-to-tag links.
     */
    @Query("DELETE FROM NoteTag")
    suspend fun clearPagesTag()

    @Query("DELETE FROM stroke_points")
    suspend fun clearDrawPoints()

    @Query("DELETE FROM finger_stroke_points")
    suspend fun clearFingerPoints()

    @Query("DELETE FROM Stroke")
    suspend fun clearStrokes()

    @Query("UPDATE Stroke SET serverId = NULL")
    suspend fun removeAllStrokesServerID()

    @Query("DELETE FROM SyncStroke")
    suspend fun clearStrokesSyncs()

    @Query("DELETE FROM SyncData")
    suspend fun clearSyncs()

    @Query("DELETE FROM PageTranscription")
    suspend fun clearPagesTranscriptions()

    @Query("DELETE FROM SyncAudio")
    suspend fun clearAudioSyncs()

    @Transaction
    @Query("SELECT * FROM Notes")
    suspend fun allFullNotes(): List<FullNote>

    /**
     * Returns the note with its tag links and each link's user tag, as NoteInfo assembles them.
     */
    @Transaction
    @Query("Select * from Notes where Id = :id Limit 1")
    suspend fun infoNote(id: Int): NoteInfo
}

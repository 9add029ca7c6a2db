/*
 * Converts notes in both directions between the local NoteInfo/Note rows and the NoteData payload
 * used for sync. The outgoing convert encodes the name, description and tag names with
 * SecureStorage and turns the local modification time into server form with
 * ServerTime.phoneToServer. The incoming convert reverses this with decodeStr and serverToUTC. Two
 * flags are inverted on the wire: isActive becomes isLock and isExits becomes isTrash. The
 * SerializedName annotations give several fields different JSON keys, so noteType is sent as
 * "noteId" and name as "title".
 */
package com.galdazo.notes.api.sync.data

import android.util.Log
import com.google.gson.annotations.SerializedName
import com.galdazo.notes.api.sync.BaseEntity
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteInfo
import kr.neolab.sdk.metadata.MetadataCtrl

data class NoteData(
    @SerializedName("entityId")
    override val entityId: String? = null,
    override val clientModified: String,
    @SerializedName("noteId")
    val noteType: Int,
    @SerializedName("title")
    val name: String,
    @SerializedName("description")
    val desc: String,
    @SerializedName("isLockNote")
    val isLock: Boolean,
    val selectedThickness: Int,
    val selectedColor: Int,
    val isLockThickness: Boolean,
    val lastUsedColors: String,
    val tagName: List<String>,
    val tagColor: List<Int>,
    val isTrash: Boolean,
    val isSync: Boolean = true,
    @SerializedName("isEncrypt")
    override val isEncrypted: Boolean = false,
) : BaseEntity {
    companion object {
        /**
         * Builds the upload payload from a local note; the local serverID becomes entityId and
         * stays null if the server has not assigned one.
         */
        fun convert(fullNote: NoteInfo): NoteData {
            val serverID: String? = fullNote.note.serverID
            val clientModified: String = ServerTime.phoneToServer(fullNote.note.clientModified)
            val noteType: Int = fullNote.note.noteType
            val name: String = SecureStorage.encodeStr(fullNote.note.name)
            val desc: String = SecureStorage.encodeStr(fullNote.note.description)
            val isLock: Boolean = !fullNote.note.isActive
            val lastUsedColors: String = fullNote.note.colorsPanel
            // Both tag lists come from the same userTags() order, so index i pairs a name with its
            // color; a tag without a color is sent as 0.
            val tagName = fullNote.userTags().map { SecureStorage.encodeStr(it.name) }
            val tagColor = fullNote.userTags().map { it.color ?: 0 }
            val selectedThickness: Int = fullNote.note.thinkess
            val selectedColor: Int = fullNote.note.color
            val isLockThickness: Boolean = fullNote.note.isLockThinkess
            val isTrash: Boolean = !fullNote.note.isExits
            val isSync: Boolean = fullNote.note.isSync

            // Arguments are positional and must follow the constructor order; isEncrypted is not
            // passed, so it keeps its default of false.
            return NoteData(
                serverID,
                clientModified,
                noteType,
                name,
                desc,
                isLock,
                selectedThickness,
                selectedColor,
                isLockThickness,
                lastUsedColors,
                tagName,
                tagColor,
                isTrash,
                isSync
            )
        }

        fun convert(
            noteData: NoteData
        ): Note {
            val noteType: Int = noteData.noteType
            val serverID: String? = noteData.entityId
            val name: String = SecureStorage.decodeStr(noteData.name)
            // The payload carries no page count, so it is looked up from the pen SDK metadata for
            // this note type.
            val totalPage: Int =
                MetadataCtrl.getInstance().getTotalPages(noteData.noteType)
            val isActive: Boolean = !noteData.isLock
            val existed: Boolean = !noteData.isTrash
            val desc: String = SecureStorage.decodeStr(noteData.desc)

            val clientModified: Long =
                ServerTime.serverToUTC(noteData.clientModified)
            Log.d("SYNC_MERGE", "update with default value 1 " + clientModified)
            val lastUsedColor: String = noteData.lastUsedColors
            val selectedColor: Int = noteData.selectedColor
            val selectedThickness: Int = noteData.selectedThickness
            val isLockThinkess: Boolean = noteData.isLockThickness
            val isSync: Boolean = noteData.isSync
            // Tag names and colors in the payload are not carried into the Note; the overload
            // below sets note.id after construction.
            return Note(
                0,
                serverID,
                noteType,
                null,
                name,
                totalPage,
                isActive,
                existed,
                desc,
                clientModified,
                selectedColor,
                selectedThickness,
                isLockThinkess,
                lastUsedColor,
                isSync
            )
        }

        /**
         * Same mapping as the single-argument convert, then assigns the given local id so the
         * result refers to an existing row.
         */
        fun convert(noteData: NoteData, id: Int): Note {
            val note: Note = convert(noteData)
            note.id = id

            return note

        }
    }
}

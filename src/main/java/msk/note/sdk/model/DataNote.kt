/*
 * Identifies a note by section, owner and note ids, which Gson maps from snake_case JSON keys.
 */
package msk.note.sdk.model

import com.google.gson.annotations.SerializedName

data class DataNote(
    @SerializedName(value = "section_id") val sectionId: Int,
    @SerializedName(value = "owner_id") val ownerId: Int,
    @SerializedName(value = "note_id") val noteId: Int
)

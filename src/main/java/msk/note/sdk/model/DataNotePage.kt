/*
 * Holds the same ids as a note plus page_id, naming one page; Gson maps the snake_case JSON keys.
 */
package msk.note.sdk.model

import com.google.gson.annotations.SerializedName

data class DataNotePage(
    @SerializedName(value = "section_id") val sectionId: Int,
    @SerializedName(value = "owner_id") val ownerId: Int,
    @SerializedName(value = "note_id") val noteId: Int,
    @SerializedName(value = "page_id") val pageId: Int
)

/*
 * Room entity for a piece of transcribed text placed on a note page, stored with its page
 * position, size, type and timestamp. Fields marked @Ignore are not persisted; they hold screen
 * layout, split text and calendar data filled in after loading, and they go back to their defaults
 * whenever Room builds the object.
 */
package com.galdazo.notes.database

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galdazo.notes.ui.note.transcabation.CalendarSymbol

/**
 * The index on noteID and pageID serves the DAO queries that filter on both columns.
 */
@Entity(indices = [Index(value = ["noteID", "pageID"])])
@Keep
data class PageTranscription(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    val noteID: Int, val pageID: Int, var text: String,
    var pageX: Float, var pageY: Float, var width: Float, var height: Float,
    var edited: Boolean = false,
    var type: Int,
    var date: Long = System.currentTimeMillis(),
    var ignored: Boolean = false
) {

    /**
     * Screen-space counterparts of pageX, pageY, width and height; they are not stored.
     */
    @Ignore
    var screenX: Float = 0f

    @Ignore
    var screenY: Float = 0f

    @Ignore
    var screenWidth: Float = 0f

    @Ignore
    var screenHeight: Float = 0f



    @Ignore
    var realTxt: String? = null

    @Ignore
    var textParts: MutableList<String> = arrayListOf()

    @Ignore
    var completedEvent = false

    @Ignore
    val xList = arrayListOf<Float>()

    @Ignore
    val yList = arrayListOf<Float>()
    @Ignore
    val widthList = arrayListOf<Float>()
    @Ignore
    val heightList = arrayListOf<Float>()


    @Ignore
    var calendarSymbol: CalendarSymbol? = null

    /**
     * Combines only the persisted columns with the usual 31 multiplier and leaves calendarSymbol
     * out, so any two objects that equals treats as equal still hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + noteID.hashCode()
        result = 31 * result + pageID.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + pageX.hashCode()
        result = 31 * result + pageY.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + edited.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + ignored.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Two transcriptions are equal when the fields used by hashCode match and their calendar
        // symbols' dateStr match, including when both symbols are null.
        if (other is PageTranscription) {
            return id == other.id && noteID == other.noteID && pageID == other.pageID &&
                text == other.text && pageX == other.pageX && pageY == other.pageY &&
                width == other.width && height == other.height && edited == other.edited &&
                type == other.type && date == other.date && ignored == other.ignored &&
                calendarSymbol?.dateStr == other.calendarSymbol?.dateStr
        }
        // For any other type this falls back to Any.equals, which compares identity and so returns
        // false.
        return super.equals(other)
    }
}

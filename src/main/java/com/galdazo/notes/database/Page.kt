/*
 * Room entity for one page of a note, plus a shared pen color palette kept both as Ints and as one
 * comma-separated string.
 */
package com.galdazo.notes.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Locale
import android.graphics.Color
import java.util.LinkedList

/**
 * stokeHash defaults to epoch seconds, while editDate and cloudTime default to epoch milliseconds.
 */
@Entity
data class Page(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(defaultValue = "NULL")
    var serverID: String? = null,
    @ColumnInfo(index = true)
    var pageID: Int,
    @ColumnInfo(index = true)
    val noteID: Int,
    var noteType: Int,
    var isFavourite: Boolean = false,
    var isBookMark: Boolean = false,
    var stokeHash: Long = Calendar.getInstance(Locale("UTC")).timeInMillis / 1000,
    var stokeId: String? = null,
    @ColumnInfo(defaultValue = (0).toString())
    var editDate: Long = System.currentTimeMillis(),
    @ColumnInfo(defaultValue = (0).toString())
    var cloudTime: Long = System.currentTimeMillis(),
    var isTrash: Boolean = false,
) {
    /**
     * Same expression as the stokeHash default: 1,700,000,000,999 ms becomes 1,700,000,000
     * seconds, because integer division drops the remainder.
     */
    fun strokeHashN() = Calendar.getInstance(Locale("UTC")).timeInMillis / 1000
}

internal val penColors: LinkedList<Int> = LinkedList<Int>(
    listOf(
        0xFF000000.toInt(),
        Color.parseColor("#FF5252"),
        Color.parseColor("#FFC400"),
        Color.parseColor("#00E676"),
        Color.parseColor("#17AEFB")
    )
)
/**
 * Colors with full alpha are negative Ints, so the string holds signed decimals separated by
 * commas.
 */
internal val penColorsString: String = penColors.joinToString(",")

/*
 * Room relation result that loads one Stroke row together with its pen and finger points, each
 * matched through stroke_id. Room does not fill note and page, so callers set them before using
 * the page-bounds filter. The point lists also give the stroke's start and end times.
 */
package com.galdazo.notes.database

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import kr.neolab.sdk.metadata.MetadataCtrl

data class StokeFull @JvmOverloads constructor(
    @Embedded var stroke: Stroke,
    @Relation(parentColumn = "id", entityColumn = "stroke_id")
    var penPoints: MutableList<DrawPoint>,
    @Relation(parentColumn = "id", entityColumn = "stroke_id")
    var fingerPoints: MutableList<FingerDrawPoint>,
    @Ignore var note: Note? = null,
    @Ignore var page: Page? = null
) {
    /**
     * Set only in memory, because Room ignores it; defaults to 0.
     */
    @Ignore
    var timePosition: Long = 0

    fun lastDate(): Long {
        return stroke.editedDate
    }

    /**
     * Returns the unfiltered list itself when note or page is unset or noteType is 0. Otherwise it
     * keeps points strictly inside (0, width) by (0, height), where both limits are the page size
     * plus 10; a width of 600 gives a limit of 610.
     */
    fun getPenPointsFiltered(): MutableList<DrawPoint> {
        val n = note
        val p = page
        if (n == null || p == null || n.noteType == 0) {
            return penPoints
        }
        val height =
            MetadataCtrl.getInstance().getPageHeight(n.noteType, p.pageID).toFloat() + 10
        val width =
            MetadataCtrl.getInstance().getPageWidth(n.noteType, p.pageID).toFloat() + 10
        return penPoints.filter {
            !(it.pageX <= 0 || it.pageY <= 0 || it.pageX >= width || it.pageY >= height)
        }.toMutableList()
    }

    /**
     * Uses pen points when there are any and finger points only otherwise; returns 0 when both
     * lists are empty.
     */
    fun startAt(): Long {
        return if (penPoints.isNotEmpty()) {
            penPoints.minOf { it.date }
        } else if (fingerPoints.isNotEmpty()) {
            fingerPoints.minOf { it.date }
        } else {
            0
        }
    }

    /**
     * Latest point date, with pen points taking priority over finger points; returns 0 when
     * neither list has points.
     */
    fun endAt(): Long {
        return if (penPoints.isNotEmpty()) {
            penPoints.maxOfOrNull { it.date } ?: 0
        }else{
            fingerPoints.maxOfOrNull { it.date } ?: 0
        }
    }
}

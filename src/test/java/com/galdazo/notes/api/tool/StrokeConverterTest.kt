/*
 * Round-trips strokes through StrokeConverter's byte blob and checks that reading a blob refuses a
 * stroke count that its bytes cannot hold.
 */
package com.galdazo.notes.api.tool

import com.galdazo.notes.api.sync.data.StrokeData
import com.galdazo.notes.api.sync.data.StrokePoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.IOException

class StrokeConverterTest {

    @Test
    fun strokesSurviveTheBlob() {
        val points = arrayListOf(
            StrokePoint(pageX = 12.5f, pageY = -3.25f, penPressure = 255, date = 1_700_000_000_000L),
            StrokePoint(pageX = 13f, pageY = 0f, penPressure = 0, date = 1_700_000_000_200L)
        )
        val stroke = StrokeData(thinkess = 200, color = 0xFF336699.toInt(), type = 2, points = points,
            editedDate = 1_700_000_000_000L)

        // The two strokes differ only in type, so the equality fails if the order or the type
        // field is lost on the way.
        val read = StrokeConverter.blobToStrokes(StrokeConverter.strokesToBlob(listOf(stroke, stroke.copy(type = 0))))

        assertEquals(listOf(stroke, stroke.copy(type = 0)), read)
    }

    @Test
    fun aCountBeyondTheBytesIsRefused() {
        val blob = StrokeConverter.strokesToBlob(emptyList())
        // This changes the first byte of an empty list's blob, so the count claims strokes that no
        // bytes follow.
        blob[0] = 5
        assertThrows(IOException::class.java) { StrokeConverter.blobToStrokes(blob) }
    }
}

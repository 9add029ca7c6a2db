package com.galdazo.notes.service

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A pen added from the splash (scan, tap the pen, no PIN, a name, Start) writes on a page of two notebooks; the job
 * scheduler runs PenWorker, whose DrawSaver makes each notebook, its page and its stroke in the database.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PenWritingTest {
    @Test
    fun writingOnTwoNotebooksSavesTheirPagesAndStrokes() {
        val pen = SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true)
        AppStart.started(pen)

        for ((note, page) in listOf(700 to 1, 701 to 4)) {
            pen.down(3, 27, note, page, 10f, 10f, 200)
            for (i in 1..20) pen.move(10f + i, 10f + i / 2f, 200)
            pen.up(31f, 20f, 200)
        }
        val written = "SELECT n.noteType, p.pageID, COUNT(DISTINCT s.id), COUNT(d.id) FROM notes n JOIN Page p ON p.noteID = n.id " +
            "JOIN Stroke s ON s.noteID = n.id AND s.pageID = p.id JOIN stroke_points d ON d.stroke_id = s.id GROUP BY p.id ORDER BY n.noteType"
        val saved = listOf("700, 1, 1, 22", "701, 4, 1, 22")
        AppStart.waitFor { AppStart.rows(written) == saved }
        assertEquals(saved, AppStart.rows(written))
    }
}

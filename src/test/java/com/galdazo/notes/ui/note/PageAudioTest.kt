package com.galdazo.notes.ui.note

import android.media.MediaPlayer
import android.view.View
import com.example.jean.jcplayer.view.JcPlayerView
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.record
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** G1, G2: the page screen's mic records on the shown page; a long press on it plays the page's recordings. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PageAudioTest {
    private val pen = SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true)
    private val sql = "SELECT path, position FROM PageAudio WHERE pageID = ?"

    /** G1: a recording under a second is not kept; two longer ones are saved on the page, each with its file. */
    @Test
    fun recordingsOfMoreThanASecondAreSavedOnThePage() {
        val page = AppStart.openedPage(pen, AppStart.started(pen), 700, 1)
        for (millis in listOf(200L, 1_500L, 2_000L)) AppStart.record(page, millis)
        assertTrue(AppStart.waitFor { AppStart.rows(sql, page.currentPage!!.page.id).size >= 2 })
        val saved = AppStart.rows(sql, page.currentPage!!.page.id)
        assertEquals(2, saved.size)
        saved.forEach { assertTrue("$it is empty", File(it.substringBefore(", ")).length() > 0) }
    }

    /** G2: with no recording a long press lists nothing; then each of two recordings plays from the list and pauses on the mic. */
    @Test
    fun aLongPressOnTheMicPlaysThePageRecordings() {
        val page = AppStart.openedPage(pen, AppStart.started(pen), 700, 1)
        val mic = page.findViewById<View>(R.id.note_page_audio)
        mic.performLongClick()
        AppStart.idle(1_000)
        assertTrue(AppStart.visibleTexts(page).none { it.startsWith("Recording") })
        for (millis in listOf(1_500L, 2_000L)) AppStart.record(page, millis)
        assertTrue(AppStart.waitFor { AppStart.rows(sql, page.currentPage!!.page.id).size == 2 })
        for ((path, position) in AppStart.rows(sql, page.currentPage!!.page.id).map { it.split(", ") }) {
            mic.performLongClick()
            assertTrue(AppStart.waitFor { AppStart.viewWithText(page, "Recording $position") != null })
            AppStart.tapRow(page, "Recording $position")
            val player = ReflectionHelpers.getField<MediaPlayer>(page.findViewById<JcPlayerView>(R.id.jcPlayer), "player")
            assertEquals(DataSource.toDataSource(path), shadowOf(player).dataSource)
            assertTrue(player.isPlaying)
            AppStart.tap(mic)
            assertFalse(player.isPlaying)
            AppStart.tap(page, "Close")
        }
    }
}

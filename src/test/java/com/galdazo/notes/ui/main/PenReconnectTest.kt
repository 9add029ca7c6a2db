package com.galdazo.notes.ui.main

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.ui.settings.SettingsActivity
import kr.neolab.sdk.pen.MultiPenCtrl
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A pen that goes out of reach and comes back is connected again by itself, also after its settings were visited.
 * What it wrote meanwhile is transferred on its return (DownloadOfflineDataService, DrawSaver) and leaves its memory.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PenReconnectTest {
    private val pen = SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:02", true)

    /** The pen leaves with the test, so that the next test's scan doesn't find it. */
    @After
    fun takePenAway() = pen.switchOff()

    @Test
    fun aPenBackInReachIsReconnectedAfterItsSettingsWereVisited() {
        val main = AppStart.started(pen)
        AppStart.tap(main, R.id.toolbar_menu_pen)
        val settings = AppStart.follow(main) { it is SettingsActivity }
        settings.onBackPressed()
        assertTrue(AppStart.finished(settings))
        pen.switchOff()
        AppStart.idle(2_000)
        pen.switchOn()
        assertTrue(AppStart.waitFor(60_000) { MultiPenCtrl.getInstance().connectedDevice.isNotEmpty() })
    }

    @Test
    fun aPageWrittenOfflineIsSavedWhenThePenComesBack() {
        AppStart.started(pen)
        pen.switchOff()
        AppStart.idle(2_000)
        AppStart.write(pen, 753, 1)
        assertEquals(1, pen.memory.size)
        pen.switchOn()
        fun pages() = AppStart.rows("SELECT n.noteType, p.pageID FROM notes n JOIN Page p ON p.noteID = n.id")
        AppStart.waitFor(60_000) { pages().isNotEmpty() && pen.memory.isEmpty() }
        assertEquals(listOf("753, 1"), pages())
        assertTrue(pen.memory.isEmpty())
    }
}

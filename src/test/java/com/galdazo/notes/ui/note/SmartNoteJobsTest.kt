package com.galdazo.notes.ui.note

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.n_draw.NDrawVideoPlayer
import com.galdazo.notes.service.PenWorker
import com.galdazo.notes.ui.note.video.VideoActivity
import com.galdazo.notes.widget.SnappingSeekBar
import kr.neolab.sdk.ink.structure.DotType
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The page screen that a pen-down opens, its drawing settings, page menu and video. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SmartNoteJobsTest {
    private val pen = SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true)

    /** Each written page opens; with the pen's settings open, writing leaves the user there. */
    @Test
    fun penDownOpensTheWrittenPage() {
        val main = AppStart.started(pen)
        AppStart.tap(main, R.id.toolbar_menu_pen)
        val settings = AppStart.follow(main) { it is com.galdazo.notes.ui.settings.SettingsActivity }
        AppStart.covered(main)
        AppStart.write(pen, 701, 3)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        AppStart.back(settings, main)
        for ((note, page) in listOf(753 to 1, 700 to 2)) {
            val opened = AppStart.openedPage(pen, main, note, page)
            assertEquals(listOf("$note, $page"), AppStart.rows("SELECT n.noteType, p.pageID FROM notes n JOIN Page p ON p.noteID = n.id WHERE p.id = ?", opened.currentPage!!.page.id))
            AppStart.back(opened, main)
        }
    }

    /**
     * Two quick finger strokes are saved with every point that the finger gave them; Undo removes the second, Redo brings it back. In Edit
     * mode a held drag selects the page's strokes: Delete removes them and Undo restores them; a swatch recolours
     * them, Undo writes the old colours back and Redo the new one.
     */
    @Test
    fun fingerStrokesAreUndoneSelectedDeletedAndRecoloured() {
        val page = AppStart.openedPage(pen, AppStart.started(pen), 753, 1)
        val pageId = page.currentPage!!.page.id
        AppStart.tap(page, R.id.toolbar_note_draw_btn, 2_000)
        val area = page.findViewById<View>(R.id.n_drawer_viewpager)
        val at = IntArray(2).also { area.getLocationInWindow(it) }
        fun x(part: Float) = at[0] + area.width * part
        fun y(part: Float) = at[1] + area.height * part
        /** A quick finger from ([x0], [y0]) to ([x1], [y1]) on the page (50 ms of real time a move), held [holdMillis] before it lifts. */
        fun finger(x0: Float, y0: Float, x1: Float, y1: Float, holdMillis: Long = 0) {
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, part: Float) = page.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x(x0 + (x1 - x0) * part), y(y0 + (y1 - y0) * part), 0))
                .also { Thread.sleep(50) }
            send(MotionEvent.ACTION_DOWN, 0f)
            for (i in 1..4) send(MotionEvent.ACTION_MOVE, i / 4f)
            Thread.sleep(holdMillis)
            send(MotionEvent.ACTION_UP, 1f)
            AppStart.idle(2_000)
        }
        // The count of points that FingerDrawView hands on to PenWorker, for each stroke.
        val handed = mutableListOf<Int>()
        val save = PenWorker.onFingerDrawPoint
        PenWorker.onFingerDrawPoint = { if (it.drawType == DotType.PEN_ACTION_DOWN.value) handed.add(0); handed[handed.lastIndex]++; save(it) }
        val fingerStrokes = "SELECT s.id FROM Stroke s WHERE s.pageID = ? AND EXISTS (SELECT 1 FROM finger_stroke_points f WHERE f.stroke_id = s.id) ORDER BY s.id"
        for (y0 in listOf(0.3f, 0.5f)) finger(0.3f, y0, 0.6f, y0 + 0.05f)
        val drawn = AppStart.rows(fingerStrokes, pageId)
        assertEquals(2, drawn.size)
        val points = "SELECT COUNT(*) FROM finger_stroke_points f JOIN Stroke s ON f.stroke_id = s.id WHERE s.pageID = ? GROUP BY s.id ORDER BY s.id"
        AppStart.waitFor(5_000) { AppStart.rows(points, pageId) == handed.map { "$it" } }
        assertEquals(handed.map { "$it" }, AppStart.rows(points, pageId))
        AppStart.tap(page, R.id.toolbar_tools_page_undo)
        assertTrue(AppStart.waitFor { AppStart.rows(fingerStrokes, pageId) == drawn.take(1) })
        AppStart.tap(page, R.id.toolbar_tools_page_redo)
        assertTrue(AppStart.waitFor { AppStart.rows(fingerStrokes, pageId).size == 2 })
        val colours = "SELECT color FROM Stroke WHERE pageID = ? ORDER BY id"
        val before = AppStart.rows(colours, pageId)
        AppStart.tap(page, R.id.pageEditModeEdit)
        val select = { finger(0.05f, 0.02f, 0.95f, 0.9f, 250) }
        select()
        assertTrue(page.findViewById<View>(R.id.toolbar_tools_page_remove).isShown && page.findViewById<View>(R.id.toolbar_tools_page_color).isShown)
        AppStart.tap(page, R.id.toolbar_tools_page_remove)
        assertTrue(AppStart.waitFor { AppStart.rows(colours, pageId).isEmpty() })
        AppStart.tap(page, R.id.toolbar_tools_page_undo)
        assertTrue(AppStart.waitFor { AppStart.rows(colours, pageId) == before })
        select()
        AppStart.tap(page, R.id.toolbar_tools_page_color)
        val swatches = page.findViewById<ViewGroup>(R.id.note_colors_container)
        val swatch = (0 until swatches.childCount).map { (swatches.getChildAt(it) as ViewGroup).getChildAt(0) }.first { "${it.tag}" !in before }
        AppStart.tap(swatch)
        val recoloured = before.map { "${swatch.tag}" }
        assertTrue(AppStart.waitFor { AppStart.rows(colours, pageId) == recoloured })
        AppStart.tap(page, R.id.toolbar_tools_page_undo)
        assertTrue(AppStart.waitFor { AppStart.rows(colours, pageId) == before })
        AppStart.tap(page, R.id.toolbar_tools_page_redo)
        assertTrue(AppStart.waitFor { AppStart.rows(colours, pageId) == recoloured })
    }

    /** Two colours, two thicknesses and the pressure lock on and off are stored on the notebook. */
    @Test
    fun drawingSettingsAreStoredOnTheNotebook() {
        val page = AppStart.openedPage(pen, AppStart.started(pen), 753, 1)
        fun note(column: String) = AppStart.rows("SELECT $column FROM notes WHERE noteType = 753").single()
        val panel = note("colorsPanel")
        AppStart.tap(page, R.id.toolbar_note_draw_setting_btn)
        for (i in listOf(2, 3)) {
            val swatch = (page.findViewById<ViewGroup>(R.id.note_colors_container).getChildAt(i) as ViewGroup).getChildAt(0)
            AppStart.tap(swatch)
            assertTrue(AppStart.waitFor { note("color") == "${swatch.tag}" })
        }
        // A colour of the panel is not added to it again.
        assertEquals(panel, note("colorsPanel"))
        val bar = page.findViewById<SnappingSeekBar>(R.id.note_thick_bar)
        for (index in listOf(bar.max, 0)) {
            val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * index / bar.max.toFloat()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, bar.height / 2f, 0))
            assertTrue(AppStart.waitFor { note("thinkess") == "$index" })
        }
        for (lock in listOf("1", "0")) {
            AppStart.tap(page, R.id.noteLockPenPressure)
            assertTrue(AppStart.waitFor { note("isLockThinkess") == lock })
        }
    }

    /** Two pages favoured (the second tapped twice) and tagged; the shown one, after one "Cancel", moved to the trash. */
    @Test
    fun pagesAreFavouredTaggedAndTrashed() {
        val main = AppStart.started(pen)
        val page = AppStart.openedPage(pen, main, 753, 1)
        for ((pageID, tag) in listOf(1 to R.string.red, 2 to R.string.blue)) {
            AppStart.write(pen, 753, pageID)
            AppStart.waitFor { page.currentPage?.page?.pageID == pageID }
            repeat(pageID) { AppStart.tap(page, R.id.note_page_favourite) }
            AppStart.tap(page, R.id.note_page_tags)
            AppStart.pickTags(page, page.getString(tag))
        }
        AppStart.tap(page, R.id.note_menu_remove)
        AppStart.tapDialogButton(page.getString(R.string.LS_Wizard_ButtonText_cancel))
        AppStart.tap(page, R.id.note_menu_remove)
        AppStart.tapDialogButton(page.getString(android.R.string.yes))
        val pages = listOf("1, 1, 0, Red", "2, 0, 1, Blue")
        val sql = "SELECT p.pageID, p.isFavourite, p.isTrash, t.tagID FROM Page p JOIN PageTag t ON t.pageID = p.id ORDER BY p.pageID"
        AppStart.waitFor { AppStart.rows(sql) == pages }
        assertEquals(pages, AppStart.rows(sql))
    }

    /** The video plays the page's two strokes to its end, and a second play starts again from the start. */
    @Test
    fun theVideoPlaysThePageStrokesOverItsDuration() {
        val page = AppStart.openedPage(pen, AppStart.started(pen), 753, 1)
        AppStart.write(pen, 753, 1, 60f, 80f)
        AppStart.tap(page, R.id.toolbar_note_video_btn)
        val video = AppStart.follow(page) { it is VideoActivity } as VideoActivity
        val player = video.findViewById<NDrawVideoPlayer>(R.id.videoPlayer)
        val play = video.findViewById<View>(R.id.vdBtnPlay)
        assertTrue(AppStart.waitFor { video.viewBinding.videoView.duration > 0 })
        val duration = player.duration
        AppStart.tap(play)
        assertTrue(AppStart.waitFor { player.isPlaying.value == true })
        assertTrue(AppStart.waitFor { player.position == duration && player.isPlaying.value == false })
        play.performClick()
        var least = duration
        assertTrue(AppStart.waitFor { least = minOf(least, player.position); least < duration && player.position == duration })
        // This host gives a SurfaceView no frames: the strokes drawn on it are not checked.
    }
}

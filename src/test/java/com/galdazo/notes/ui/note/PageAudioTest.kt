package com.galdazo.notes.ui.note

import android.media.MediaPlayer
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.jean.jcplayer.view.JcPlayerView
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.record
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.ui.note.audio.AudioActivity
import com.galdazo.notes.ui.note.audio.AudioItemAdapter
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The page screen's mic records on the shown page; a long press on it plays the page's recordings. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PageAudioTest {
    private val pen = SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true)
    private val sql = "SELECT path, position FROM PageAudio WHERE pageID = ?"

    /** A recording under a second is not kept; two longer ones are saved on the page, each with its file. */
    @Test
    fun recordingsOfMoreThanASecondAreSavedOnThePage() {
        val page = AppStart.openedPage(pen, AppStart.started(pen), 700, 1)
        for (millis in listOf(200L, 1_500L, 2_000L)) AppStart.record(page, millis)
        assertTrue(AppStart.waitFor { AppStart.rows(sql, page.currentPage!!.page.id).size >= 2 })
        val saved = AppStart.rows(sql, page.currentPage!!.page.id)
        assertEquals(2, saved.size)
        saved.forEach { assertTrue("$it is empty", File(it.substringBefore(", ")).length() > 0) }
    }

    /** With no recording a long press lists nothing; then each of two recordings plays from the list and pauses on the mic. */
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

    /**
     * The page's two recordings (the pen wrote page 2 in the second's second second) are listed in the audio screen;
     * Share with no row open does nothing; each plays; the second, trimmed to its seconds 1 to 3, is a shorter file (by
     * the host's ffmpeg) and still linked to both pages; the first is deleted; the second's linked page 2 opens.
     */
    @Test
    fun theAudioListPlaysTrimsDeletesAndOpensALinkedPage() {
        val page = AppStart.openedPage(pen, AppStart.started(pen), 700, 1)
        AppStart.record(page, 1_500)
        val recording = GlobalContext.get().get<PageAudioRepository>().isRecordLive()
        page.findViewById<View>(R.id.note_page_audio).performClick()
        assertTrue(AppStart.waitFor { recording.value == true })
        Thread.sleep(1_500)
        AppStart.write(pen, 700, 2)
        Thread.sleep(2_500)
        AppStart.tap(page, R.id.note_page_audio)
        AppStart.write(pen, 700, 1)
        assertTrue(AppStart.waitFor { page.currentPage?.page?.pageID == 1 && AppStart.rows("SELECT id FROM PageAudio").size == 3 })
        val (first, second) = AppStart.rows("SELECT path FROM PageAudio WHERE pageID = ? ORDER BY id", page.currentPage!!.page.id)
        AppStart.tap(page, R.id.toolbar_menu_audio3)
        val audio = AppStart.follow(page) { it is AudioActivity }
        val list = audio.findViewById<RecyclerView>(R.id.audio_list)
        assertTrue(AppStart.waitFor { list.adapter?.itemCount == 2 })
        fun row(path: String) = list.findViewHolderForAdapterPosition((list.adapter as AudioItemAdapter).getItems()
            .indexOfFirst { it.pageAudio.path == path }) as AudioItemAdapter.AudioViewHolder
        // Share in the more menu while no row is open leaves the list as it is.
        AppStart.tap(row(first).imageMore)
        AppStart.tapRow(audio, audio.getString(R.string.action_share))
        assertEquals(2, list.adapter?.itemCount)
        for (path in listOf(first, second)) {
            AppStart.tap(row(path).mainContent)
            val player = ReflectionHelpers.getField<MediaPlayer>(row(path).jcPlayer, "player")
            assertEquals(DataSource.toDataSource(path), shadowOf(player).dataSource)
            assertTrue(player.isPlaying)
        }
        AppStart.tap(row(second).imageMore)
        AppStart.tapRow(audio, audio.getString(R.string.LS_Tags_View_edit))
        AppStart.idle(1_000)
        val bar = row(second).rangeSeekBar
        val max = bar.currentMaxValue
        fun drag(fromX: Float, toValue: Int) {
            val toX = (bar.width - bar.paddingStart - bar.paddingEnd) * toValue / max.toFloat()
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to (fromX + toX) / 2, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX))
                bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, bar.height / 2f, 0))
        }
        drag(bar.width - 1f, 35)
        drag(1f, 15)
        AppStart.tap(row(second).itemView.findViewById<View>(R.id.audio_edit_apply))
        assertEquals(2.0, seconds(second), 0.3)
        AppStart.tap(row(first).imageDelete)
        AppStart.tapDialogButton(audio.getString(android.R.string.ok))
        assertTrue(AppStart.waitFor { AppStart.rows("SELECT path FROM PageAudio").toSet() == setOf(second) && list.adapter?.itemCount == 1 })
        AppStart.tap(row(second).pages)
        AppStart.tapRow(audio, "Page 2")
        val opened = AppStart.follow(audio) { it is SmartNoteActivity } as SmartNoteActivity
        assertTrue(AppStart.waitFor { opened.currentPage?.page?.pageID == 2 })
    }

    /** The length of the sound in [file], as the host's ffprobe reads it. */
    private fun seconds(file: String): Double = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file)
        .start().inputStream.bufferedReader().readText().trim().toDouble()
}

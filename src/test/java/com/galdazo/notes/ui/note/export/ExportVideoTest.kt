/*
 * Opens the export screen for a simulated pen with a PIN and a device name, chooses video and
 * confirms the warning. It waits up to two minutes for the screen to finish. The one MP4 in the
 * cache folder is then probed by an external ffprobe process, which must be on the test machine's
 * path.
 */
package com.galdazo.notes.ui.note.export

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A written page exported as video gives an MP4 file with a video stream (read by Debian's ffprobe). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ExportVideoTest {

    @After
    fun stop() {
        // Koin is stopped after each test so the next test can start its own container; starting
        // it while one is still running throws.
        stopKoin()
    }

    @Test
    fun aPageIsExportedAsMp4() {
        val export = AppStart.exportScreen(SimulatedPen("C0:FF:EE:00:02:01", "C0:FF:EE:00:02:02", true).apply { pin = "1234"; deviceName = "Smart Pen" })
        AppStart.exportAs(export, export.getString(R.string.LS_ExportDataModule_MainCellTitle_video))
        AppStart.tapDialogButton(export.getString(R.string.LS_ExportDataModule_Video_Alert_Warning_Button_Ok))
        assertTrue(AppStart.waitFor(120_000) { export.isFinishing })
        // single throws if the cache folder holds no MP4 or more than one.
        val video = export.cacheDir.walk().single { it.name.endsWith(".mp4") }
        // Prints one codec_type a line for each stream, with no section names, so a file that has
        // an audio track too would read "video" and "audio" and fail the equality.
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", video.path).start()
        assertEquals("video", probe.inputStream.bufferedReader().readText().trim())
    }
}

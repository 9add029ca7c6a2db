package com.galdazo.notes.n_draw

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** With a written page open, a pen tap on the page's printed mail symbol makes the page's PDF to mail (mailToPage). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class MailSymbolTest {
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun stop() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        stopKoin()
    }

    @Test
    fun aTapOnTheMailSymbolMakesThePagesPdf() {
        val pen = SimulatedPen("C0:FF:EE:00:03:01", "C0:FF:EE:00:03:02", true).apply { pin = "1234"; deviceName = "Smart Pen" }
        val pages = AppStart.writtenNotebook(pen)
        val failures = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures += e }
        AppStart.tapFirstItem(pages)
        AppStart.follow(pages) { it is com.galdazo.notes.ui.note.SmartNoteActivity }
        AppStart.idle(2_000)
        // The mail symbol of the archive's notebooks: top right of every page (753.nproj)
        AppStart.write(pen, 753, 1, 57f, 4f)
        // Robolectric's PdfDocument has no native document ("document is closed"), so the test ends where mailToPage starts the PDF.
        assertTrue(AppStart.waitFor { failures.any { e -> e.stackTrace.any { "mailToPage" in it.className } } })
    }
}

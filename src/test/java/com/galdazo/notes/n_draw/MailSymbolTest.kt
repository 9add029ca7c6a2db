package com.galdazo.notes.n_draw

import android.content.Intent
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** C7: with a written page open, a pen tap on the page's printed mail symbol shares the page as a PDF. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class MailSymbolTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Ignore("The note screen crashes as it opens (activity_n_drawer lays NDrawerView out at 0 x 0): issue 12")
    @Test
    fun aTapOnTheMailSymbolSharesThePage() {
        val pen = SimulatedPen("C0:FF:EE:00:03:01", "C0:FF:EE:00:03:02", true).apply { pin = "1234"; deviceName = "Smart Pen" }
        val pages = AppStart.writtenNotebook(pen)
        AppStart.tapFirstItem(pages)
        AppStart.follow(pages) { it is com.galdazo.notes.ui.note.SmartNoteActivity }
        AppStart.idle(2_000)
        // The mail symbol of the archive's notebooks: top right of every page (753.nproj)
        AppStart.write(pen, 753, 1, 57f, 4f)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var shared: Intent? = null
        assertTrue(AppStart.waitFor { app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { shared = it } != null })
        // Robolectric's PdfDocument writes no real PDF, so only the share of the page's file is checked, not its content.
        val send = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.data.toString().endsWith("Page_1_753.pdf"))
    }
}

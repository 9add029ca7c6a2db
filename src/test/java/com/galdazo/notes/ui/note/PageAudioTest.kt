package com.galdazo.notes.ui.note

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.answer
import com.galdazo.notes.openPage
import com.galdazo.notes.rows
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** G1: the page's microphone button records while it is on (the phone's microphone, Phone.Microphone). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PageAudioTest {
    @Test
    fun recordingsOfASecondOrMoreAreSavedOnThePage() {
        val note = AppStart.openPage(SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true), 700)
        note.findViewById<android.view.View>(R.id.note_page_audio).performClick()
        AppStart.answer(note, "OK")
        for (seconds in listOf(2.5, 1.5, 0.2)) {
            if (seconds < 2.5) AppStart.tap(note, R.id.note_page_audio, 200)
            Thread.sleep((seconds * 1000).toLong())
            AppStart.tap(note, R.id.note_page_audio, 2_000)
        }
        val saved = AppStart.rows("SELECT a.path FROM PageAudio a JOIN Page p ON p.id = a.pageID WHERE p.pageID = 1 ORDER BY a.id")
        assertEquals(2, saved.size)
        saved.forEach { assertTrue("$it is empty", File(it).length() > 0) }
    }
}

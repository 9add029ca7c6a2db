package com.galdazo.notes.service

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.rows
import com.galdazo.notes.twoWrittenNotebooks
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * F1: after writing on two notebooks, the recognition runs for each page and reaches the engine's licence check,
 * which this host's engine refuses (no key): each refusal is caught, the pages and their dots stay, no text is made.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class TranscriptionRefusalTest {
    @Test
    fun recognitionReachesTheLicenceCheckAndTheRefusalIsHandled() {
        AppStart.twoWrittenNotebooks(SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true))
        val ended = { ShadowLog.getLogsForTag("TranscriptionService").count { it.msg.startsWith("end for page") } }
        AppStart.waitFor(60_000) { ended() >= 2 }
        val refusals = ShadowLog.getLogs().count { it.throwable?.message == "invalid certificate: the engine can't verify it" }
        assertEquals(listOf(2, 2), listOf(ended(), refusals))
        assertEquals(listOf("0", "2"), listOf(AppStart.rows("SELECT COUNT(*) FROM PageTranscription").single(), AppStart.rows("SELECT COUNT(*) FROM Page").single()))
    }
}

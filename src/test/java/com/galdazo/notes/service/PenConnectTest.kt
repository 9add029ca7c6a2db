package com.galdazo.notes.service

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** B3: what a pen's connect leaves behind, from the app's start (the pen added and Start). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PenConnectTest {
    /** B3: the pen's status (battery, used memory) is stored on connect, and again when its settings ask for it. */
    @Test
    fun penStatusIsStored() {
        val pen = SimulatedPen("9C:7B:D2:17:00:31", "9C:7B:D2:17:00:31", true).apply { battery = 55; usedMemory = 30 }
        val main = AppStart.penHome(pen)
        val status = { AppStart.storedPen(pen.sppAddress)?.penStatus?.let { listOf(it.battery, it.usedMemory) } }
        AppStart.waitFor { status() == listOf(55, 30) }
        assertEquals(listOf(55, 30), status())
        pen.battery = 54
        pen.usedMemory = 31
        AppStart.penSettings(main)
        AppStart.waitFor { status() == listOf(54, 31) }
        assertEquals(listOf(54, 31), status())
    }
}

package com.galdazo.notes.ui.main.settings

import android.view.View
import android.widget.ProgressBar
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.database.repository.PenRepository
import kotlinx.coroutines.runBlocking
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * On the pen's PIN screen a wrong current PIN is answered on screen and the pen keeps its own PIN; the right one
 * leads to the new PIN, typed twice, which the pen and the app then keep.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PenPasswordTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun aWrongCurrentPinIsAnsweredAndANewOneStored() {
        val pen = SimulatedPen("C0:FF:EE:00:00:01", "C0:FF:EE:00:00:02", true).apply {
            pin = "1234"
            deviceName = "Smart Pen"
        }
        val wizard = AppStart.addPen(pen)
        AppStart.tap(wizard, R.id.text_password)
        AppStart.enterPin(wizard, "5678")
        val wrong = wizard.getString(R.string.LS_SettingPassword_WarningArea_description_more, 9) // of the pen's 10 tries
        assertTrue(AppStart.waitFor { AppStart.viewWithText(wizard, wrong) != null })
        AppStart.idle(2_000)
        AppStart.report(wizard, "b6-wrong-pin")
        assertTrue(AppStart.shownViews(wizard, ProgressBar::class.java).isEmpty())
        val stored = { runBlocking { GlobalContext.get().get<PenRepository>().penByAnyAddress(pen.sppAddress) }?.penPassword }
        assertEquals(listOf("1234", "1234"), listOf(pen.pin, stored()))
        // The current PIN, then the new one twice: the pen and the app keep the new one
        AppStart.enterPin(wizard, "1234")
        assertTrue(AppStart.waitFor { AppStart.viewWithText(wizard, wizard.getString(R.string.LS_SettingPassword_description)) != null })
        repeat(2) { AppStart.enterPin(wizard, "5678") }
        AppStart.waitFor { wizard.findViewById<View>(R.id.text_password)?.isShown == true }
        AppStart.idle(2_000)
        assertEquals(listOf("5678", "5678"), listOf(pen.pin, stored()))
    }
}

package com.galdazo.notes.ui.main.settings

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenFirmwareBinding
import com.galdazo.notes.databinding.FragmentSettingsBinding
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The settings' Firmware row finds the firmware replacement's newer firmware for the pen; a pen at 15 % is asked to
 * be charged first; charged, the update downloads the firmware, the pen takes it and the success screen shows the
 * installed version;
 * Back from it goes to the pen's settings.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PenFirmwareTest {
    @Test
    fun firmwareReachesThePen() {
        val pen = SimulatedPen("9C:7B:D2:17:00:71", "9C:7B:D2:17:00:71", true).apply { deviceName = "NWP-F110"; battery = 15 }
        val settings = AppStart.penSettings(pen)
        fun firmwareScreen(): FragmentPenFirmwareBinding {
            DataBindingUtil.findBinding<FragmentSettingsBinding>(settings.findViewById(R.id.settings_content))!!.settingsFirmware.getChildAt(0).performClick()
            AppStart.follow(settings) { it.findViewById<View>(R.id.fw_text_settings) != null }
            val firmware = DataBindingUtil.findBinding<FragmentPenFirmwareBinding>(settings.findViewById(R.id.fw_text_settings))!!
            AppStart.waitFor { firmware.pen?.penStatus?.battery == pen.battery }
            // the check the user taps while no newer version shows
            if (!AppStart.waitFor(3_000) { firmware.onlineFwVersion == "1.10" }) AppStart.tap(firmware.fwTextUpgrade)
            AppStart.waitFor { firmware.onlineFwVersion == "1.10" }
            return firmware
        }
        AppStart.tap(firmwareScreen().fwTextUpgrade)
        assertTrue(AppStart.dialogTexts().contains(settings.getString(R.string.LS_PenSettings_Description_Battery_charge)))
        AppStart.tapDialogButton("OK")
        settings.onBackPressed()
        AppStart.idle(1_000)
        pen.battery = 80
        AppStart.tap(firmwareScreen().fwTextUpgrade)
        val shown = { settings.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        AppStart.waitFor(60_000) { shown() == R.id.nav_pen_firmware_success_fragment }
        AppStart.report(settings, "b7-firmware")
        assertEquals(R.id.nav_pen_firmware_success_fragment, shown())
        assertTrue(AppStart.visibleTexts(settings).any { "1.10" in it })
        settings.onBackPressed()
        AppStart.idle(1_000)
        assertEquals(R.id.nav_settingsFragment, shown())
        assertArrayEquals(File("stubs/com/galdazo/notes/server/data/fw20/NWP-F110/1.10/NWP-F110_1.10.bin").readBytes(), pen.firmware)
    }
}

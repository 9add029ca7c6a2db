/*
 * Drives the settings screen of a simulated pen and checks each change in two places: on the
 * simulated pen's own fields and on the pen row that AppStart.storedPen reads back. Each test
 * builds its own SimulatedPen and opens the screen with AppStart.penSettings, except the last,
 * which starts from the home screen. Rows are reached through the FragmentSettingsBinding that
 * binding() looks up. The app writes asynchronously, so most checks first poll with
 * AppStart.waitFor and then assert the same condition, which turns a timeout into a failed
 * assertion with the values shown.
 */
package com.galdazo.notes.ui.main.settings

import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.PressGraphView
import com.galdazo.notes.R
import com.galdazo.notes.database.PenCalibrate
import com.galdazo.notes.databinding.FragmentPenNamingBinding
import com.galdazo.notes.databinding.FragmentSettingsBinding
import kr.neolab.sdk.pen.MultiPenCtrl
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** The connected pen's settings screen (the home toolbar's pen icon), from the app's start. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PenSettingsTest {
    /**
     * The binding is looked up anew on every call rather than kept, so each use reads the view
     * that is in the activity at that moment; the !! fails the test if settings_content carries no
     * binding.
     */
    private fun binding(settings: android.app.Activity) =
        DataBindingUtil.findBinding<FragmentSettingsBinding>(settings.findViewById(R.id.settings_content))!!

    /** Sound, auto power on and keep colour switched off and a shutdown time of 40 min reach the pen and the database. */
    @Test
    fun settingsReachThePenAndTheDatabase() {
        val pen = SimulatedPen("9C:7B:D2:17:00:41", "9C:7B:D2:17:00:41", false)
        val settings = AppStart.penSettings(pen)
        for (title in listOf(R.string.LS_PenSettings_Title_sound, R.string.LS_PenSettings_Title_autoPowerOn, R.string.LS_PenSettings_Title_keepColor))
            AppStart.toggle(settings, settings.getString(title))
        AppStart.tap(binding(settings).settingsShutdownTime)
        // The shutdown-time picker may be a framework or an AppCompat AlertDialog, so both casts
        // are tried to reach its list.
        val menu = ShadowDialog.getLatestDialog().let { (it as? android.app.AlertDialog)?.listView ?: (it as AlertDialog).listView }
        // Clicks the list item at position 2, the third entry, which the checks below expect to
        // set 40 minutes.
        menu.performItemClick(null, 2, 2)
        AppStart.idle(1_000)
        // Reads the stored row anew on each call, in the order beep, auto power, keep colour,
        // shutdown time, matching the expected list below.
        val stored = { AppStart.storedPen(pen.sppAddress)!!.let { listOf(it.penStatus?.beep, it.penStatus?.autoPower, it.isKeepColorThickness, it.penStatus?.autoPowerTime) } }
        AppStart.waitFor { stored() == listOf(false, false, false, 40) }
        assertEquals(listOf(false, false, false, 40), stored())
        // Keep colour is checked only on the stored row; on the pen side the sound, auto power-on
        // and shutdown time are compared.
        assertEquals(listOf(false, false, 40), listOf(pen.beep, pen.autoPowerOn, pen.autoShutdownTime))
    }

    /** The pen's name, emptied, is refused with a word; two names typed in turn are stored. */
    @Test
    fun renameRefusesAnEmptyName() {
        val pen = SimulatedPen("9C:7B:D2:17:00:51", "9C:7B:D2:17:00:51", true)
        val settings = AppStart.penSettings(pen)
        // The rename runs twice, so the second name must replace one that was stored already.
        for (name in listOf("Desk pen", "Bag pen")) {
            AppStart.tap(binding(settings).settingsPen)
            val naming = DataBindingUtil.findBinding<FragmentPenNamingBinding>(settings.findViewById(R.id.penNameEditNameLayout))!!
            // The text field's end icon empties it, which sets up the refusal of an empty name
            // checked below.
            AppStart.tap(naming.penNameEditNameLayout.findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon))
            // IME_ACTION_GO submits the field as the keyboard's Go key would; with the field
            // empty, the naming screen must stay open and show the fill-field error.
            naming.penNameEditName.onEditorAction(EditorInfo.IME_ACTION_GO)
            assertEquals(settings.getString(R.string.LS_Error_fill_field), naming.penNameEditNameLayout.error?.toString())
            naming.penNameEditName.setText(name)
            naming.penNameEditName.onEditorAction(EditorInfo.IME_ACTION_GO)
            // The naming layout leaving the activity means that the name was accepted and the
            // screen closed.
            AppStart.waitFor { settings.findViewById<android.view.View>(R.id.penNameEditNameLayout) == null }
            assertEquals(name, AppStart.storedPen(pen.sppAddress)!!.penName)
        }
    }

    /** The battery screen shows a low pen's level with its warning, then, charged, its level without it. */
    @Test
    fun batteryInfo() {
        val pen = SimulatedPen("9C:7B:D2:17:00:91", "9C:7B:D2:17:00:91", true).apply { battery = 15 }
        val settings = AppStart.penSettings(pen)
        // The click goes to the battery row's first child, not to the row itself.
        AppStart.tap(binding(settings).settingsBattery.getChildAt(0))
        assertNotNull(AppStart.viewWithText(settings, "15%"))
        assertTrue(AppStart.visibleTexts(settings).any { it.endsWith(settings.getString(R.string.LS_PenSettings_Description_Battery_recharge)) })
        // Back and an idle second close the battery screen before the level changes, so the second
        // visit must read 80 instead of keeping 15.
        settings.onBackPressed()
        AppStart.idle(1_000)
        pen.battery = 80
        AppStart.tap(binding(settings).settingsBattery.getChildAt(0))
        AppStart.waitFor { AppStart.viewWithText(settings, "80%") != null }
        assertNotNull(AppStart.viewWithText(settings, "80%"))
        // endsWith is used because the recharge warning is matched as the end of a longer visible
        // text.
        assertTrue(AppStart.visibleTexts(settings).none { it.endsWith(settings.getString(R.string.LS_PenSettings_Description_Battery_recharge)) })
    }

    /** A point of the calibration curve dragged up: the calibration that the screen stores on the pen's row reaches the pen. */
    @Test
    fun calibrationReachesThePenAndItsRow() {
        val pen = SimulatedPen("9C:7B:D2:17:00:81", "9C:7B:D2:17:00:81", true)
        val settings = AppStart.penSettings(pen)
        AppStart.tapRow(settings, settings.getString(R.string.LS_EditPenSettings_Headers_calibration))
        val graph = settings.findViewById<PressGraphView>(R.id.press_graph_view)
        // The second control point is read from PressGraphView's private fields, so that the drag
        // starts exactly on it.
        val x = ReflectionHelpers.getField<Float>(graph, "controlX2")
        val y = ReflectionHelpers.getField<Float>(graph, "controlY2")
        // Down on the point, then move and up 60 pixels higher; screen y grows downward, so this
        // raises the point, for example from y = 300 to y = 240.
        for ((action, to) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y - 60f, MotionEvent.ACTION_UP to y - 60f))
            graph.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, to, 0))
        val stored = { AppStart.storedPen(pen.sppAddress)?.calibrates }
        // A stored i4 above PenCalibrate.Default's value shows that the drag reached the pen's
        // row; if the wait times out, the message prints the start point and the stored value.
        assertTrue("$x, $y: ${stored()}", AppStart.waitFor { (stored()?.i4 ?: 0) > PenCalibrate.Default.getDefaultValues().i4 })
        // The stored factor array must then equal, element by element, the calibration that the
        // simulated pen received.
        assertTrue(AppStart.waitFor { stored()!!.factor.contentEquals(pen.calibration) })
    }

    /** Disconnect leaves the pen alone until the pen icon forces a connect; Remove pen deletes it. */
    @Test
    fun disconnectForcedConnectAndRemove() {
        val pen = SimulatedPen("9C:7B:D2:17:01:11", "9C:7B:D2:17:01:11", true)
        val main = AppStart.penHome(pen)
        // After the forced connect, this pen must be the only device the controller lists as
        // connected.
        assertTrue(AppStart.reconnect(main))
        assertEquals(listOf(pen.sppAddress), MultiPenCtrl.getInstance().connectedDevice)
        // This overload opens the settings from the home screen that is already running instead of
        // starting one for a pen.
        val settings = AppStart.penSettings(main)
        AppStart.tap(binding(settings).settingsRemovePen)
        // Removal asks for confirmation, and the button is found by the framework's yes label.
        AppStart.tapDialogButton(settings.getString(android.R.string.yes))
        // Removal completes asynchronously, so the row is polled until it is gone.
        AppStart.waitFor { AppStart.storedPen(pen.sppAddress) == null }
        assertNull(AppStart.storedPen(pen.sppAddress))
    }
}

package com.galdazo.notes.service

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** What a pen's connect leaves behind, from the app's start (the pen added and Start). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PenConnectTest {
    /** The pen's status (battery, used memory) is stored on connect, and again when its settings ask for it. */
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

    /**
     * A connect from home (the pen icon; the stored PIN answers the pen) schedules reminders 2, 4 and 6 days on; one that fires while notifications are not allowed posts
     * nothing, one that fires once they are posts the reminder.
     */
    @Test
    fun remindersAreScheduledAndPosted() {
        val app = RuntimeEnvironment.getApplication()
        val start = System.currentTimeMillis()
        AppStart.reconnect(AppStart.penHome(SimulatedPen("9C:7B:D2:17:01:21", "9C:7B:D2:17:01:21", true).apply { pin = "1234" }))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.component?.className?.endsWith("TransferReminderReceiver") == true }
            .sortedBy { it.triggerAtMs }
        assertEquals(listOf(2L, 4L, 6L), alarms.map { (it.triggerAtMs - start) / 86_400_000 })
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        alarms[0].operation!!.send()
        AppStart.idle(1_000)
        assertNull(notifications.getNotification(314))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        alarms[1].operation!!.send()
        AppStart.idle(1_000)
        assertEquals(app.getString(R.string.local_Notifications_Engagement_text), notifications.getNotification(314)?.extras?.getString("android.text"))
    }
}

/*
 * Hosts the splash layout, logs and clears reminder notifications when launched from one, and
 * hides the banner after a short delay.
 */
package com.galdazo.notes.ui.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galdazo.notes.R
import com.galdazo.notes.transferreminder.TransferReminderReceiver
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.setVisibleOrGone

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (TransferReminderReceiver.checkIfAfterNotificationOpen(intent)) {
            AnalyticsHelper.logEngagementNotificationOpen()
            TransferReminderReceiver.dismissNotifications(this)
        }
        // The banner is hidden 1500 ms after onCreate, on the main looper, because views may only
        // be changed from the UI thread.
        Handler(Looper.getMainLooper()).postDelayed({
            findViewById<View>(R.id.splash_banner).setVisibleOrGone(false)
        }, 1500)
    }
}

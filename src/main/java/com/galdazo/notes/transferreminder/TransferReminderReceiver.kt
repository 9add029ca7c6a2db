/*
 * Posts a reminder notification when an alarm fires, and its companion arms those alarms at two,
 * four and six days from now, each aimed back at this receiver. reScheduleNotifications cancels
 * and re-arms all three alarms, which differ only by their PendingIntent request code. When any of
 * them fires, onReceive posts under the single notification ID, so a later reminder replaces an
 * earlier one. Tapping the notification opens SplashActivity with a marker extra that
 * checkIfAfterNotificationOpen detects, and dismissNotifications removes the posted notification.
 */
package com.galdazo.notes.transferreminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.galdazo.notes.R
import com.galdazo.notes.ui.splash.SplashActivity
import com.galdazo.notes.util.NotificationUtils

class TransferReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // The notification is built before the permission check. The tap intent uses request code
        // 0, and FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        val notification =
            NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        0,
                        Intent(
                            context,
                            SplashActivity::class.java
                        ).putExtra(TAG_EXTRA_OPEN, TAG_EXTRA_OPEN),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                .setContentText(context.getString(R.string.local_Notifications_Engagement_text))
                .build()
        val notificationManager = NotificationManagerCompat.from(context)
        // Nothing is posted unless notifications are enabled and permitted, so an alarm that fires
        // without permission is dropped silently.
        val enable = NotificationUtils.checkNotificationEnabledAndPermission(context, notificationManager)
        if (enable) {
            // Channels exist only from API 26. Creating a channel with an ID that already exists
            // updates its name and description instead of adding a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannelCompat.Builder(
                        channelID,
                        NotificationManagerCompat.IMPORTANCE_DEFAULT
                    )
                        .setName("Transfer Data Reminder Channel")
                        .setDescription("This channel reminds you to digitalize your data from time to time")
                        .build()
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // Cancelling first makes the reminder a fresh post rather than an update of the one
            // already shown under the same ID.
            notificationManager.cancel(notificationID)
            notificationManager.notify(notificationID, notification)
        }
    }

    companion object {

        private const val channelID = "Transfer_data_reminder"

        private const val notificationID = 314

        /**
         * These three values are used only as PendingIntent request codes, not as notification
         * IDs. The request code is what keeps the three otherwise identical alarm intents
         * distinct.
         */
        private const val notificationID2 = 3142 //2-day schedule

        private const val notificationID4 = 3144 //4-day schedule

        private const val notificationID6 = 3146 //6-day schedule

        /**
         * Serves as both the extra's key and its value; only the key's presence is checked.
         */
        private const val TAG_EXTRA_OPEN = "TransferReminderReceiver"

        /**
         * Returns true only for an intent that carries the marker extra, which is the one launched
         * from the notification tap.
         */
        fun checkIfAfterNotificationOpen(intent: Intent?): Boolean {
            return intent != null && intent.hasExtra(TAG_EXTRA_OPEN)
        }

        /**
         * Each call pushes all three reminders out again from the current time. For example, a
         * call on day 0 fires on days 2, 4 and 6, and a further call on day 1 moves them to days
         * 3, 5 and 7.
         */
        fun reScheduleNotifications(applicationContext: Context) {

            schedule(applicationContext, 2, notificationID2)

            schedule(applicationContext, 4, notificationID4)

            schedule(applicationContext, 6, notificationID6)

        }

        fun dismissNotifications(context: Context) {
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.cancel(notificationID)
        }

        /**
         * amount is in days and 86400000 is one day in milliseconds. The multiplication is Int
         * arithmetic, so 6 * 86400000 = 518400000, which fits; amounts above 24 would not.
         */
        private fun schedule(applicationContext: Context, amount: Int, id: Int) {
            cancel(applicationContext, id)
            val pendingIntent2 = PendingIntent.getBroadcast(
                applicationContext,
                id,
                Intent(
                    applicationContext,
                    TransferReminderReceiver::class.java
                ),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP uses wall-clock time and wakes the device, and setAndAllowWhileIdle lets
            // this one-shot alarm fire during Doze.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + (amount * 86400000),
                pendingIntent2
            )
        }

        /**
         * Builds a PendingIntent with the same target and request code that schedule uses, so it
         * matches that alarm. It removes the alarm from AlarmManager, then cancels the
         * PendingIntent itself.
         */
        private fun cancel(applicationContext: Context, id: Int) {
            val am = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val pi = PendingIntent.getBroadcast(
                applicationContext,
                id,
                Intent(applicationContext, TransferReminderReceiver::class.java),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            am?.cancel(pi)
            pi.cancel()
        }

    }
}

/*
 * Notification checks for Android 13 (TIRAMISU) and later, where POST_NOTIFICATIONS is a runtime
 * permission; on older versions the permission test is skipped.
 */
package com.galdazo.notes.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object NotificationUtils {

    /**
     * Returns true only if posting is already allowed; otherwise it starts the permission request
     * and returns false, so the answer arrives later through the launcher's callback.
     */
    fun checkOrRequestPermission(context: Context, launcher: ActivityResultLauncher<String>): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                false
            }
        } else true
    }

    /**
     * Never prompts the user, and also requires the app's notification switch to be on.
     */
    fun checkNotificationEnabledAndPermission(context: Context, manager: NotificationManagerCompat): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            )
            if (permission != PackageManager.PERMISSION_GRANTED) return false
        }
        return manager.areNotificationsEnabled()
    }
}

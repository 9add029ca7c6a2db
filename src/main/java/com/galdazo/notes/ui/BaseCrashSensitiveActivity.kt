/*
 * Restarts the app from the splash screen when MetadataCtrl is empty at creation, and reacts to
 * two app-wide broadcasts. The session-expired receiver lives from onCreate to onDestroy and shows
 * a token-expired dialog. The toast receiver is registered only between onResume and onPause. Each
 * registration is paired with an unregistration in the matching lifecycle callback, which keeps
 * the register and unregister calls balanced.
 */
package com.galdazo.notes.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.galdazo.notes.ui.dialog.TokenExpiredDialog
import com.galdazo.notes.ui.splash.SplashActivity
import com.galdazo.notes.util.registerReceiverCompat
import kr.neolab.sdk.metadata.MetadataCtrl
import msk.note.sdk.blechecker.BluetoothActivity

open class BaseCrashSensitiveActivity : BluetoothActivity() {

    companion object {
        const val TAG_TOAST_MESSAGE = "tag_toast_message"
        const val TOAST_MESSAGE_ACTION = "com.galdazo.notes.service.ToastMessageBroadcast"
        const val SESSION_EXPIRED_ACTION = "com.galdazo.notes.service.LostUserBroadcast"
    }

    private val sessionExpiredReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // launchWhenResumed holds the dialog back until the activity is resumed, even if the
            // broadcast arrives while it is paused.
            lifecycleScope.launchWhenResumed {
                TokenExpiredDialog.show(supportFragmentManager, {
                    try {
                        // Opens the sign-in deep link in a new task that clears the existing one.
                        // The catch covers the case where starting it throws, for example when no
                        // activity handles the link.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("notes://www.notes-app.example/signin")
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {})
            }
        }
    }

    private val toastMessageReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Missing or empty messages show no toast.
            intent?.getStringExtra(TAG_TOAST_MESSAGE)?.takeIf(String::isNotEmpty)?.let {
                Toast.makeText(this@BaseCrashSensitiveActivity, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        registerReceiverCompat(toastMessageReceiver, IntentFilter(TOAST_MESSAGE_ACTION))
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(toastMessageReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkAppCrashesState()
        registerReceiverCompat(sessionExpiredReceiver, IntentFilter(SESSION_EXPIRED_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(sessionExpiredReceiver)
    }

    //check if app is crashed and metadata is lost - in that case restart app from the splash screen
    private fun checkAppCrashesState() {
        if (MetadataCtrl.getInstance().isEmpty) {
            // These flags clear the current task and start the splash screen fresh, while this
            // activity carries on with the rest of onCreate.
            startActivity(
                Intent(
                    baseContext,
                    SplashActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}

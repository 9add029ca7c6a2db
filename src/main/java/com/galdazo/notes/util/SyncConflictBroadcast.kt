/*
 * Opens SyncConflictActivity when a sync-conflict broadcast arrives, unless the shared companion
 * flag isActive is false or no context is given.
 */
package com.galdazo.notes.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.galdazo.notes.ui.confilct.SyncConflictActivity

class SyncConflictBroadcast() : BroadcastReceiver() {

    companion object {
        var isActive = true
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (!isActive) return
        openConflictActivity(context)
    }

    private fun openConflictActivity(context: Context) {
        try {
            context.startActivity(Intent(
                context,
                SyncConflictActivity::class.java
            ).apply {
                // Needed to start an activity from a receiver's context, which is not an activity.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } catch (t: Throwable) {}
    }
}

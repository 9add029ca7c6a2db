/*
 * Passes each non-null received intent to onAudioReq, a private callback that starts as a no-op.
 */
package com.galdazo.notes.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AudioRecordBroadcastReceiver : BroadcastReceiver() {

    private var onAudioReq: (Intent) -> Unit = {}

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let(onAudioReq)
    }
}

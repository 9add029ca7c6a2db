/*
 * Broadcast receiver that passes the intent's noteID and pageID extras to onCalendarReq, with each
 * missing extra read as 0.
 */
package com.galdazo.notes.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CalendarReqBroadcast : BroadcastReceiver() {
    /**
     * The default is a no-op, so a broadcast received before a handler is set is dropped.
     */
    var onCalendarReq: (Int, Int) -> Unit = { _, _ ->
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            onCalendarReq.invoke(
                intent.getIntExtra("noteID",0),
                intent.getIntExtra("pageID", 0)
            )
        }
    }

    companion object {
        const val NAME = "com.galdazo.notes.util.CalendarReqBroadcast"
    }
}

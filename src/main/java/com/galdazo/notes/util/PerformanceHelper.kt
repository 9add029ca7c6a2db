/*
 * Keeps at most one live Firebase Performance trace each for pen connection and offline data
 * transfer. Each start call creates and starts a new trace under a fixed name, and the matching
 * stop call ends it and clears the slot, so a stop with no prior start does nothing.
 */
package com.galdazo.notes.util

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace

object PerformanceHelper {
    private const val TRACE_PEN_CONNECTION = "pen_connect"
    private const val TRACE_OFFLINE_TRANSFER = "transfer_offline_data"

    private var activePenConnectionTrace: Trace? = null
    private var activeOfflineTransferTrace: Trace? = null

    fun startPenConnection() {
        activePenConnectionTrace =  Firebase.performance.newTrace(TRACE_PEN_CONNECTION)
        activePenConnectionTrace?.start()
    }

    fun stopPenConnection() {
        activePenConnectionTrace?.stop()
        activePenConnectionTrace = null
    }

    fun startOfflineTransferTrace() {
        activeOfflineTransferTrace = Firebase.performance.newTrace(TRACE_OFFLINE_TRANSFER)
        activeOfflineTransferTrace?.start()
    }

    fun stopOfflineTransferTrace() {
        activeOfflineTransferTrace?.stop()
        activeOfflineTransferTrace = null
    }
}

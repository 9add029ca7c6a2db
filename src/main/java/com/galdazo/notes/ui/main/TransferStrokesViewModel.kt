/*
 * Starts an offline note transfer for one pen and exposes its progress as LiveData. On the first
 * call it creates the LiveData, registers a broadcast receiver on the application context and then
 * starts the download service. Later calls return that same LiveData without starting another
 * transfer. close unregisters the receiver and has to be called to end updates.
 */
package com.galdazo.notes.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galdazo.notes.service.DownloadOfflineDataService
import com.galdazo.notes.util.PenViewModel
import com.galdazo.notes.util.registerReceiverCompat

class TransferStrokesViewModel : PenViewModel() {

    private var penTransferProgress: MutableLiveData<TransferProgress>? = null
    private var penBroadcast: BroadcastReceiver? = null

    fun transferPenDataNotes(context: Context, penAddress: String): LiveData<TransferProgress> {
        // Later calls skip this block, so an address passed on a later call is ignored and the
        // receiver keeps filtering on the first address.
        if(penTransferProgress == null) {
            penTransferProgress = MutableLiveData()

            penBroadcast = object: BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val mac = intent.getStringExtra("PEN_ADDRESS")
                    // A missing extra reads as 0, so a broadcast without progress data posts 0 of
                    // 0.
                    val progress = intent.getIntExtra("CURRENT_PROGRESS_KEY", 0)
                    val maxProgress = intent.getIntExtra("MAX_PROGRESS_KEY", 0)
                    // Broadcasts for other pens are dropped, so one receiver per view model only
                    // reports its own pen.
                    if(mac == penAddress) {
                        // postValue can be called from any thread and delivers the latest value to
                        // observers on the main thread.
                        penTransferProgress!!.postValue(TransferProgress(progress, maxProgress))
                    }
                }
            }.also {
                // The receiver is registered before the service starts, so no early progress
                // broadcast is missed. It is the application's, so it outlives a recreated screen.
                context.applicationContext.registerReceiverCompat(it, IntentFilter("com.galdazo.notes.downloadofflinedatacast"))
            }

            DownloadOfflineDataService.startTransferNotes(context, penAddress)
        }

        return penTransferProgress!!
    }

    fun close(context: Context) {
        // Unregistering goes through the application context because the receiver was registered
        // there.
        context.applicationContext.unregisterReceiver(penBroadcast)
    }
}

/*
 * Loads one pen's record by address, fetches the available firmware once that record arrives, and
 * exposes the matching firmware, upgrade progress, upgrade status and fetch errors as LiveData.
 * getPen starts the chain: its one-shot observer calls getFirmware, which reads the pen's sub name
 * from the same cached LiveData to pick an entry. observeFirmware registers a receiver for upgrade
 * broadcasts, and close unregisters it, so the two must be called as a pair. downloadFirmware
 * hands the firmware held in firmwareLiveData to UpgradeFirmwareService, so it needs getFirmware
 * to have posted a value first.
 */
package com.galdazo.notes.ui.main.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.galdazo.notes.api.Firmware
import com.galdazo.notes.api.FirmwareRepository
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.service.UpgradeFirmwareService
import com.galdazo.notes.util.PenViewModel
import com.galdazo.notes.util.registerReceiverCompat

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

class PenFirmwareViewModel(private val penRepository: PenRepository,
                           private val firmwareRepo:FirmwareRepository) : PenViewModel() {


    val firmwareLiveData = MutableLiveData<Firmware?>()
    val progress = MutableLiveData<Int>(0)
    val upgradeStatus = MutableLiveData<FirmwareStatus?>()
    val errorLiveData = MutableLiveData<String?>()
    private var currentPenLiveData: LiveData<Pen>? = null
    /**
     * Attached only to getFirmware's coroutine, so a failed fetch posts its message to
     * errorLiveData instead of escaping the coroutine.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                errorLiveData.postValue(exception.message)
                Timber.i("error" + exception.message)
            }
        }

    /**
     * Only the first call queries the repository and starts the firmware fetch once the pen has
     * loaded. Later calls return
     * that same LiveData, whatever address they pass.
     */
    fun getPen(penAddress: String): LiveData<Pen> {
        if (currentPenLiveData == null) {
            currentPenLiveData =
                penRepository.penByMacAddressLive(penAddress)

            Timber.i("getFirmware pen")
            val penLiveData = currentPenLiveData!!
            // One-shot observer: null emissions are skipped, and the first non-null pen removes
            // the observer before fetching, so getFirmware runs once per ViewModel.
            penLiveData.observeForever(object : Observer<Pen?> {
                override fun onChanged(value: Pen?) {
                    if (value == null) return
                    penLiveData.removeObserver(this)
                    getFirmware()
                }
            })
        }
        return currentPenLiveData!!
    }


    fun getFirmware() {
        Timber.i("getFirmware")
        viewModelScope.launch(Dispatchers.IO+exceptionHandler) {
            val firmware = firmwareRepo.getFirmware()
            // The pen is read after the fetch returns; if getPen was never called this is null and
            // the lookup below uses a null key.
            var type = currentPenLiveData?.value?.penSubName
            // An empty sub name falls back to the default pen model
            if (type != null && type.isEmpty()) {
                type = "NWP-F110"
            }
            Timber.i("getFirmware ${firmware} ${type}")
            // Posts the entry for this pen model, which is null when the map has no such key.
            firmwareLiveData.postValue(firmware[type])

        }

    }


    fun setFwAutoUpdate(data: Boolean) {
        // Does nothing until the pen has loaded; otherwise it changes the cached Pen in place and
        // then writes it back through the repository.
        currentPenLiveData?.value?.let {
            it.isAutoUpdateFirmware = data
            GlobalScope.launch(Dispatchers.IO) {
                penRepository.insert(it)

            }
        }
    }


    private lateinit var penBroadcast: BroadcastReceiver

    /**
     * Each call replaces penBroadcast, so only the latest receiver can be unregistered by close.
     */
    fun observeFirmware(context: Context, penAddress: String) {
        penBroadcast = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Broadcasts for other pens are ignored, so several upgrades can share the one
                // action.
                if(intent.getStringExtra("pen_address")==penAddress) {
                    val prg = intent.getIntExtra("current_progress_key", 0)
                    val status =
                        intent.getSerializableExtra("upgrade_status") as FirmwareStatus
                    Timber.i("observeFirmware $prg  $status")
                    // Progress is posted on every matching broadcast, while the status is posted
                    // only when it differs from the current value.
                    progress.postValue(prg)
                    if (upgradeStatus.value != status) {
                        upgradeStatus.postValue(status)
                    }
                }
            }
        }
        context.registerReceiverCompat(penBroadcast, IntentFilter("com.galdazo.notes.upgradeFw"))

    }





    fun close(context: Context) {
        Timber.i("downloadCallback  + unregisterReceiver")
        // Throws if observeFirmware has not run first, because penBroadcast is lateinit.
        context.unregisterReceiver(penBroadcast)
    }

    fun downloadFirmware(
        context: Context,
        penAddress: String,
    ) {

        // The !! throws if no firmware has been posted yet.
        UpgradeFirmwareService.startFwUpgrade(context,penAddress, firmwareLiveData.value!!);
    }

}

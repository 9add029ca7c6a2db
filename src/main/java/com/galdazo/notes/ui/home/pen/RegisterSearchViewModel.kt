/*
 * Scans for nearby pens over BLE, keeps a list of them for the UI with one entry per device
 * address, and runs connection and password steps through PenRepository, reporting each outcome
 * through LiveData fields. onStart runs startScan, startScanTimer and stopScan in turn on an IO
 * coroutine, so the scan lasts as long as the timer posts progress. Each matching scan result is
 * merged into leDevices under the view model's lock. connectDevice stops scanning, disconnects any
 * current pen, then retries the connection and sends the result to a password setup, a
 * stored-password login or a password prompt. onSkip depends on the entry that connectDevice
 * stored in devicesMap, and doClear resets the LiveData fields but not that map.
 */
package com.galdazo.notes.ui.home.pen

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.PenAsDevice
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.ui.main.initAllInteractive
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.PenViewModel
import com.galdazo.notes.util.PerformanceHelper
import com.galdazo.notes.util.isGaldazoPenDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import msk.note.sdk.ConnectionState
import msk.note.sdk.ble.BleDevice
import msk.note.sdk.blechecker.BluetoothActivity
import timber.log.Timber

class RegisterSearchViewModel(
        internal val penRepository: PenRepository) : PenViewModel() {

    val onConnectWithPassword = MutableLiveData(false)
    val onSetupPasswordRequest: MutableLiveData<String?> = MutableLiveData(null)
    val onPasswordRequest: MutableLiveData<String?> = MutableLiveData(null)
    val leDevices = MutableLiveData<ArrayList<PenAsDevice>>(arrayListOf())
    /**
     * Scan progress as a percentage from 0 to 100, posted by startScanTimer.
     */
    val leSearchProcess = MutableLiveData(0)

    val zeroPasswordData = MutableLiveData(false)
    val onWrongPassword = MutableLiveData(false)
    val onDisconnectSuccess = MutableLiveData(false)
    /**
     * Keyed by SPP address. connectDevice fills it and onSkip reads it.
     */
    private val devicesMap = HashMap<String, PenAsDevice>()
    /**
     * Number of 1 ms timer steps, so one scan window lasts at least five seconds.
     */
    private val scanningTime = 5000

    private var timerJob: Job? = null

    fun doClear() {
        onConnectWithPassword.value = false
        onSetupPasswordRequest.value = null
        onPasswordRequest.value = null
        leDevices.value = arrayListOf()
        leSearchProcess.value = 0
        zeroPasswordData.value = false
        onWrongPassword.value = false
        onDisconnectSuccess.value = false
    }

    fun tryPasswordCount(sppAddress: String): Int {
        return penRepository.passwordTryCont(sppAddress)
    }

    fun resetPasswordCount(sppAddress: String): Int {
        return penRepository.passwordResetCount(sppAddress)
    }

    /**
     * Tries left, for example a reset count of 10 and 3 tries gives 7.
     */
    fun userInputPasswordTryCount(sppAddress: String): Int {
        return (penRepository.passwordResetCount(sppAddress) - penRepository.passwordTryCont(sppAddress))
    }


    /**
     * Keeps the list order when an entry is replaced. With [A,B,C] and a new B', index 1 is
     * removed and B' is inserted there, giving [A,B',C]. An address not yet in the list is
     * appended.
     */
    internal fun addNew(list: ArrayList<PenAsDevice>, bteD: PenAsDevice) {
        val index = list.indexOfFirst { it.device.address == bteD.device.address }
        if (index == -1) {
            list.add(bteD)
        } else {
            if (list.size > index) {
                list.removeAt(index)
            }
            list.add(index, bteD)
        }
    }

    fun onStart(activity: FragmentActivity) {
        // Clears the list in place, so observers see the change only when the next scan result is
        // posted.
        leDevices.value?.clear()
        (activity as BluetoothActivity).initAllInteractive {
            // The job is kept so that onStop can cancel the timer. stopScan runs only after
            // startScanTimer returns.
            timerJob = GlobalScope.launch(Dispatchers.IO) {
                startScan()
                startScanTimer()
                stopScan()
            }
        }
    }

    fun onStop() {
        stopScan()
        timerJob?.cancel()
    }

    internal suspend fun startScanTimer() {
        // The range includes both ends, so there are 5001 steps. Integer division gives i=2500 →
        // 50 and i=5000 → 100.
        for (i in 0..scanningTime) {
            val progress = i * 100 / scanningTime
            leSearchProcess.postValue(progress)
            delay(1L)
        }
    }

    internal fun startScan() {
        if (!bleConnector.checkIsStuckBySystemLimit()) {
            // if scan not stuck by system
            bleConnector.startScanDevices {
                // Null results are dropped.
                if (it != null) {
                    devicesCallback(it)
                }
            }
        }
    }

    internal fun stopScan() {
        bleConnector.stopScanDevices()
    }

    /**
     * Locks on the view model, the same monitor used at the merge below, so list changes from
     * concurrent callbacks and coroutines do not interleave.
     */
    @Synchronized
    private fun devicesCallback(bleDevice: BleDevice) {
        if (isGaldazoPenDevice(bleDevice.device)) {

            GlobalScope.launch(Dispatchers.IO) {
                //Add to local pen list for show
                val sppAddr = bleDevice.sppAddress!!
                // A stored pen, when the repository has one, gets its isV5 flag refreshed from
                // this scan.
                val pen = getPenByMacAddress(sppAddr)?.apply { isV5 = bleDevice.isVersion5() }
                synchronized(this@RegisterSearchViewModel) {
                    addNew(leDevices.value!!, PenAsDevice(pen, bleDevice.device, bleDevice.sppAddress, bleDevice.isVersion5()))
                }
                // Re-posts the same list instance that was changed in place, which makes observers
                // update.
                leDevices.postValue(leDevices.value)
                Timber.d("leDevices value ${leDevices.value?.size}")
            }
        }
    }

    /**
     * The returned LiveData gets true once the pen reaches a password stage. It gets false if the
     * disconnect step fails or the final attempt fails.
     */
    fun connectDevice(leDevice: PenAsDevice): LiveData<Boolean> {
        PerformanceHelper.startPenConnection()
        val resultConnect: MutableLiveData<Boolean> = MutableLiveData()
        stopScan()
        // The callback runs from viewModelScope once any current pen has been handled.
        disconnectConnectedDevices { b ->
            if (b) {
                bleConnector.startParingPopupHack(leDevice.device.address)
                val sppAddr = leDevice.sppAddress!!
                // Stored so that onSkip can later find the device address for this SPP address.
                devicesMap[sppAddr] = leDevice

                GlobalScope.launch(Dispatchers.IO) {
                    // up to three connection attempts; only a failed attempt moves on to the next one
                    var i = 0
                    // Setting i to 3 ends the loop on a password state. If attempts 0 and 1 fail,
                    // attempt 2 posts false and raises i to 3.
                    while (i <= 2) {
                        // Each attempt, including the first, waits 250 ms.
                        delay(250)
                        when (penRepository.connectPen(leDevice.device.address, leDevice.sppAddress, leDevice.isV5)) {
                            // The pen asks for a new password, and the UI gets its address through
                            // onSetupPasswordRequest.
                            ConnectionState.PASSSETUP -> {
                                onSetupPasswordRequest.postValue(leDevice.sppAddress)
                                resultConnect.postValue(true)
                                i = 3
                            }
                            ConnectionState.PASSREQUEST -> {
                                // A known pen first tries its saved password. If that does not
                                // authenticate, or there is no stored pen, the user is prompted
                                // through onPasswordRequest.
                                if (leDevice.pen != null) {
                                    when (penRepository.inputPassword(leDevice.sppAddress, leDevice.pen!!.penPassword)) {
                                        ConnectionState.AUTH -> {
                                            PerformanceHelper.stopPenConnection()
                                            val pen = penRepository.penByAnyAddress(leDevice.sppAddress)
                                            AnalyticsHelper.logPenConnectEvent(pen?.baseModelName)
                                            resultConnect.postValue(true)
                                            onConnectWithPassword.postValue(true)
                                        }
                                        else -> {
                                            resultConnect.postValue(true)
                                            onPasswordRequest.postValue(leDevice.sppAddress)
                                        }
                                    }
                                } else {
                                    resultConnect.postValue(true)
                                    onPasswordRequest.postValue(leDevice.sppAddress)
                                }
                                i = 3
                            }
                            else -> {
                                Timber.i("Connect failed $i")
                                if (i == 2) {
                                    // Only the last attempt reports failure, so earlier failures
                                    // stay silent.
                                    resultConnect.postValue(false)
                                }
                                i++
                            }
                        }
                    }
                }
            } else {
                resultConnect.postValue(false)
            }
        }
        return resultConnect
    }

    internal suspend fun getPenByMacAddress(macAddress:String): Pen? {
        return penRepository.penByMacAddress(macAddress)
    }

    // Input password
    fun inputPenPassword(sppAddress: String, pinCode: String) {
        GlobalScope.launch(Dispatchers.IO) {
            // Waits 500 ms before sending the PIN.
            delay(500)
            when (penRepository.inputPassword(sppAddress, pinCode)) {
                ConnectionState.AUTH -> {
                    PerformanceHelper.stopPenConnection()
                    val pen = penRepository.penByAnyAddress(sppAddress)
                    AnalyticsHelper.logPenConnectEvent(pen?.baseModelName)
                    onConnectWithPassword.postValue(true)
                }
                // This state name is used as written. It raises zeroPasswordData.
                ConnectionState.ZEROPASSROD -> zeroPasswordData.postValue(true)
                // A password request after the PIN is sent means the PIN was rejected.
                ConnectionState.PASSREQUEST -> onWrongPassword.postValue(true)
                else -> {
                }
            }
        }
    }

// Set password
    fun setPenPassword(sppAddress: String, pinCode: String) {
        GlobalScope.launch(Dispatchers.IO) {
            delay(500)
            when (penRepository.setPassword(sppAddress, pinCode)) {
                // Unlike inputPenPassword, this success path does no performance or analytics
                // logging.
                ConnectionState.AUTH -> onConnectWithPassword.postValue(true)
                ConnectionState.ZEROPASSROD -> zeroPasswordData.postValue(true)
                else -> {
                }
            }
        }
    }

    // Disconnect
    fun disconnectPen(penAddress: String) {
        GlobalScope.launch(Dispatchers.IO) {
            // Posts the repository's Boolean result as it comes back.
            onDisconnectSuccess.postValue(penRepository.disconnectPen(penAddress))
        }
    }

    fun onSkip(sppAddress: String) {
        GlobalScope.launch(Dispatchers.IO) {
            // connectDevice must have run for this address first, otherwise the !! throws.
            penRepository.insertNew(sppAddress, devicesMap[sppAddress]!!.device.address)
        }
    }

    private fun disconnectConnectedDevices(onDisconnect: (Boolean) -> Unit) {
        viewModelScope.launch {
            // When currentPenAddress equals this fixed string, no disconnect is made and the
            // callback gets true. Otherwise it gets the result of disconnectPenWithoutSlideEffect.
            if (penRepository.currentPenAddress == "000000000") {
                onDisconnect(true)
            } else {
                onDisconnect(
                        penRepository.disconnectPenWithoutSlideEffect(penRepository.currentPenAddress))
            }
        }
    }
}

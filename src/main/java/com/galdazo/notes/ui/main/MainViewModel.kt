/*
 * Drives pen connection for the main screen and relays strokes from the draw-point service.
 * initConnectionData either records an existing connection or starts the automatic connect cycle.
 * It also subscribes to pen disconnects and registers this view model as a listener whose strokes
 * go to onStroke. start and the manual forcePenConnect each try a direct connect and then a scan,
 * and every attempt goes through doConnect, which may add a password step. Progress, failure and
 * disconnects are signalled through the LiveData fields. A file-level extension turns Bluetooth
 * permission and adapter problems into dialogs or toasts.
 */
package com.galdazo.notes.ui.main

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.R
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.service.DrawPointServiceImp
import com.galdazo.notes.service.DrawPointServiceListener
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.PenViewModel
import com.galdazo.notes.util.PerformanceHelper
import com.galdazo.notes.util.showConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kr.neolab.sdk.metadata.MetadataCtrl
import kr.neolab.sdk.metadata.structure.Symbol
import msk.note.sdk.ConnectionState
import msk.note.sdk.blechecker.BluetoothActivity
import timber.log.Timber

/**
 * Runs initAll with callbacks that turn each permission or adapter problem into a dialog or a
 * toast. Cancelling either dialog backs out of the activity, and only onSuccess reaches
 * onSuccessCallback.
 */
fun BluetoothActivity.initAllInteractive(onSuccessCallback: () -> Unit) = initAll(callbacks = object : BluetoothActivity.Callbacks {
    override fun onBluetoothPermissionsNeeded(request: () -> Unit) {
        showConfirmDialog(
            title = getString(R.string.LS_Bluetooth_Ask_Permissions_Dialog_Title),
            message = getString(R.string.LS_Bluetooth_Ask_Permissions_Dialog_Message),
            ok = Pair(
                first = getString(R.string.LS_Bluetooth_Ask_Permissions_Dialog_Ok_Btn),
                second = { request() }
            ),
            cancel = Pair(
                first = getString(R.string.LS_Bluetooth_Ask_Permissions_Dialog_Cancel_Btn),
                second = { onBackPressed() }
            )
        )
    }
    
    override fun onBluetoothPermissionsDenied() {
        // The OK choice opens this app's system details screen through a package: URI and then
        // finishes the activity.
        showConfirmDialog(
            title = getString(R.string.LS_Bluetooth_Dined_Permissions_Dialog_Title),
            message = getString(R.string.LS_Bluetooth_Dined_Permissions_Dialog_Message),
            ok = Pair(
                first = getString(R.string.LS_Bluetooth_Dined_Permissions_Dialog_Ok_Btn),
                second = {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
                    finish()
                }
            ),
            cancel = Pair(
                first = getString(R.string.LS_Bluetooth_Dined_Permissions_Dialog_Cancel_Btn),
                second = { onBackPressed() }
            )
        )
    }
    
    override fun onBluetoothUnavailable() {
        Toast.makeText(
            this@initAllInteractive,
            getString(R.string.permission_alert_bluetooth_not_enabled),
            Toast.LENGTH_LONG
        ).show()
    }
    
    override fun onLocationUnavailable() {
        Toast.makeText(
            this@initAllInteractive,
            getString(R.string.permission_alert_location_not_enabled),
            Toast.LENGTH_LONG
        ).show()
    }
    
    override fun onSuccess() = onSuccessCallback()
})

class MainViewModel(
    internal val penRepository: PenRepository,
    private val noteRepository: NoteRepository,
) : PenViewModel(), DrawPointServiceListener {

    // Set once a connection succeeds or already exists. The disconnect handler acts only while it
    // is true, so each connection's disconnect is handled once.
    private var isConnectedPen: Boolean = false
    // start sets this after it tries a direct connect, and onBTEnabled and forcePenConnect clear
    // it. So start makes that direct attempt at most once until the flag is cleared again.
    private var isAuto3AngleConnect: Boolean = false
    private var initialAllPermissionsGranted = false
    // True while a connection attempt is running. doConnect posts true, and the callers post false
    // when they finish.
    val onConnectionLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val onConnectionFail: MutableLiveData<Boolean> = MutableLiveData(false)
    var onPenDisconnected: MutableLiveData<Boolean> = MutableLiveData(false)
    val onStroke = MutableLiveData<Stroke>()

    // Must run before start can connect, because it stores the permission flag that start checks.
    // Removing the listener before adding it keeps a repeated call from registering twice, and any
    // failure of that removal is ignored.
    fun initConnectionData(allPermissionsGranted: Boolean) {
        this.initialAllPermissionsGranted = allPermissionsGranted
        if (penRepository.newPenManager.isExitsConnectedPen()) {
            isConnectedPen = true
        } else {
            start()
        }
        subscribePenDisconnect()
        try {
            DrawPointServiceImp.removeListener(this)
        } catch (_: Throwable) {
        }
        DrawPointServiceImp.addListener(this)
    }

    // Builds the report text on the IO dispatcher, and onContentReady is called on that thread.
    // The text has one line per distinct note type, sorted, with the metadata title or Virtual.
    // For example, note types 3, 1 and 3 give two lines, for 1 and then 3. The pen list shows each
    // pen's firmware version, taken from its stored status or else from the pen manager.
    fun getContentForReport(onContentReady: (pensInfo: String, notesInfo: String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            var contentForReport = "<br/>"
            val ncodeMetadataCtrl = MetadataCtrl.getInstance()
            noteRepository.notes().distinctBy { it.noteType }.sortedBy { it.noteType }.forEach {
                val title: String = ncodeMetadataCtrl.getTitle(it.noteType) ?: "Virtual"
                contentForReport += "$title (${it.noteType})<br/>"
            }
            val currentPenAddress: String = penRepository.currentPenAddress
            val currentPen: Pen? = penRepository.penByMacAddress(currentPenAddress)
            val penList = mutableListOf<Pen>().apply {
                addAll(penRepository.penList())
                // Removes the current pen by address before re-adding it at index 0, so it appears
                // once and first. With no current pen, the stored order is kept.
                removeIf { it.address == currentPen?.address }
                if (currentPen != null) {
                    add(0, currentPen)
                }
            }
            val pensContent = penList.joinToString(", ") {
                val fw: String = it.penStatus?.firmwareVersion
                    ?: penRepository.newPenManager.getPenFirmwareVersion(it.macAddress)
                "${it.baseModelName} ($fw)"
            }
            onContentReady(pensContent, contentForReport)
        }
    }

    private fun subscribePenDisconnect() {
        // An assignment, so it replaces any earlier handler and only the latest subscriber is
        // called.
        penRepository.newPenManager.onPenDisconnectedForMainFlow = {
            Timber.d("subscribePenDisconnect= true")
            if (isConnectedPen) {
                isConnectedPen = false
                // Setting true and then posting false makes a one-shot pulse: observers see true
                // first, then false once the posted value runs.
                onPenDisconnected.value = true
                onPenDisconnected.postValue(false)
                // Stops any running scan and begins a fresh automatic connect cycle.
                stop()
                start()
                viewModelScope.launch(Dispatchers.IO) {
                    penRepository.penByMacAddress(it)?.let { pen ->
                        // A pen being removed is ignored: saving it again would bring its row back.
                        if (!checkIfPenIgnored(pen.macAddress, pen.address)) penRepository.updateMe(pen)
                    }
                }
            }
            onConnectionLiveData.postValue(false)
        }
    }

    // Undoes both registrations made by initConnectionData, so neither the pen manager nor the
    // draw-point service calls into a cleared view model.
    override fun onCleared() {
        super.onCleared()
        penRepository.newPenManager.onPenDisconnectedForMainFlow = null
        DrawPointServiceImp.removeListener(this)
    }

    fun onBTEnabled() {
        isAuto3AngleConnect = false
        start()
    }

    private fun checkIfPenIgnored(macAddress: String, sppAddress: String) =
        GaldazoData.checkIfPenIgnored(macAddress) || GaldazoData.checkIfPenIgnored(sppAddress)

    // Runs the automatic connect cycle; without permissions it only clears the progress flag. It
    // first tries a direct connect to the first pen whose two addresses match, whose device is
    // cached and which is not ignored. Failing that, it scans for the pens from
    // actualPenListForScan, unless that list is empty or the connector reports the system limit.
    // The scan callback matches a found device against either stored address and connects that
    // pen.
    fun start() {
        viewModelScope.launch {
            onConnectionFail.value = false
            onPenDisconnected.value = false

            if (!initialAllPermissionsGranted) {
                onConnectionLiveData.postValue(false)
                return@launch
            }

            var connected = false
            val pen = penRepository.penList().firstOrNull {
                it.macAddress == it.address && !isAuto3AngleConnect
                        && bleConnector.hasCachedDevice(it.macAddress)
                        && !checkIfPenIgnored(it.macAddress, it.address)
            }
            if (pen != null) {
                connected = doConnect(pen)
                isAuto3AngleConnect = true
            }
            if (connected) {
                isConnectedPen = true
                onConnectionLiveData.postValue(false)
                return@launch
            }
            val penList = actualPenListForScan()
            if (penList.isEmpty() || bleConnector.checkIsStuckBySystemLimit()) {
                onConnectionLiveData.postValue(false)
                return@launch
            }

            // The pen list is fetched again for the scan filter, and each pen's address pair is
            // flattened and deduplicated. For example, pens with addresses (A, B) and (B, C) give
            // A, B, C.
            bleConnector.startScanDevices(addressList = actualPenListForScan()
                .flatMap { listOf(it.address, it.macAddress) }.distinct(),
                devicesCallback = { device ->
                    device?.let {
                        viewModelScope.launch {
                            val pen = actualPenListForScan().firstOrNull {
                                it.macAddress == device.device.address
                                        || it.address == device.sppAddress
                                        || it.macAddress == device.sppAddress
                                        || it.address == device.device.address
                            }
                            if (pen != null) {
                                // The found pen takes the addresses the device reported before
                                // startPenConnect connects it.
                                pen.address = device.sppAddress!!
                                pen.macAddress = device.device.address
                                startPenConnect(pen)
                            }
                        }
                    }
                })
            // Posted right after the scan starts, not when it ends. The callback path posts its
            // own result later through startPenConnect.
            onConnectionLiveData.postValue(false)
        }
    }

    fun stop() {
        bleConnector.stopScanDevices()
    }

    // Pens whose two addresses differ and that are not ignored. This is the opposite of the
    // address test that start and forcePenConnect use for a direct connect.
    internal suspend fun actualPenListForScan() = penRepository.listPen().filter {
        it.macAddress != it.address && !checkIfPenIgnored(it.macAddress, it.address)
    }

    // Manual connect, launched in GlobalScope on IO. It clears the ignored pens and tries the
    // first pen with matching addresses if its device is cached. Otherwise it waits for a single
    // scan result and connects the matching pen. On failure, onConnectionFail pulses true and then
    // false 100 ms later.
    @Synchronized
    fun forcePenConnect() = GlobalScope.launch(Dispatchers.IO) {
        GaldazoData.resetIgnoredPens()
        stop()
        onConnectionLiveData.postValue(true)
        isAuto3AngleConnect = false
        var connected = false
        val penList = penRepository.listPen()
        // Detached so that a disconnect during this attempt does not start the automatic cycle.
        // Both exits below re-subscribe, but only while viewModelScope is still active.
        penRepository.newPenManager.onPenDisconnectedForMainFlow = null
        Timber.d("BleConnector: forcePenConnect")
        val firstV5 = penList.firstOrNull { it.macAddress == it.address }
        if (firstV5 != null && bleConnector.hasCachedDevice(firstV5.macAddress)) {
            connected = doConnect(firstV5)
        }
        if (!connected) {
            val penList1 = actualPenListForScan()
            if (penList1.isNotEmpty()) {
                if (bleConnector.checkIsStuckBySystemLimit()) {
                    if (viewModelScope.isActive) subscribePenDisconnect()
                    onConnectionLiveData.postValue(false)
                    return@launch
                }
                val device = bleConnector.suspendScan(addressList = actualPenListForScan()
                    .flatMap { listOf(it.address, it.macAddress) }.distinct())
                device?.let {
                    actualPenListForScan().firstOrNull {
                        it.macAddress == device.device.address
                                || it.address == device.sppAddress
                                || it.macAddress == device.sppAddress
                                || it.address == device.device.address
                    }?.let { foundedPen ->
                        foundedPen.address = device.sppAddress!!
                        foundedPen.macAddress = device.device.address
                        connected = doConnect(foundedPen)
                    }
                }
            }
        }
        if (viewModelScope.isActive) subscribePenDisconnect()
        onConnectionLiveData.postValue(false)
        if (connected) {
            Timber.d("isConnectedPen true")
            this@MainViewModel.isConnectedPen = true
        } else {
            onConnectionFail.postValue(true)
            delay(100)
            onConnectionFail.postValue(false)
        }
    }

    // Called from the scan callback. It stops the scan, waits 200 ms and connects; on failure it
    // restarts the automatic cycle through start.
    @Synchronized
    private fun startPenConnect(pen: Pen) = GlobalScope.launch(Dispatchers.IO) {
        stop()
        delay(200)
        val connected = doConnect(pen)
        if (!connected) {
            start()
        } else {
            Timber.d("isConnectedPen true")
            this@MainViewModel.isConnectedPen = true
        }
        onConnectionLiveData.postValue(false)
    }

    /**
     * Returns true only on AUTH, directly (PASSSETUP: a pen with no PIN is authorized at once) or
     * after the password step; any other state or any exception gives false.
     */
    private suspend fun doConnect(pen: Pen): Boolean {
        // Marks progress and stops scanning before connecting. The PerformanceHelper timing is
        // stopped only on the success paths.
        onConnectionLiveData.postValue(true)
        stop()
        PerformanceHelper.startPenConnection()
        return try {
            val connectState = penRepository.connectPen(pen.macAddress, pen.address, pen.isV5)
            when (connectState) {
                ConnectionState.AUTH, ConnectionState.PASSSETUP -> {
                    Timber.d("connectState true")
                    PerformanceHelper.stopPenConnection()
                    AnalyticsHelper.logPenConnectEvent(pen.baseModelName)
                    true
                }

                ConnectionState.PASSREQUEST -> {
                    Timber.d("connectState inputPassword")
                    inputPassword(pen)
                }

                else -> {
                    onConnectionLiveData.postValue(false)
                    Timber.d("connectState false %s", connectState)
                    false
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    // Uses the pen's stored address and password. Any state other than AUTH returns false.
    private suspend fun inputPassword(pen: Pen): Boolean {
        val connectState = penRepository.inputPassword(pen.address, pen.penPassword)
        return when (connectState) {
            ConnectionState.AUTH -> {
                PerformanceHelper.stopPenConnection()
                AnalyticsHelper.logPenConnectEvent(pen.baseModelName)
                true
            }

            else -> false
        }

    }

    fun penLiveData(penAddress: String): LiveData<Pen> {
        return penRepository.penByMacAddressLive(penAddress)
    }

    // A null address is looked up as an empty string.
    suspend fun pen(penAddress: String?) = penRepository.penByMacAddress(penAddress.orEmpty())

    fun reqPenStatus(penAddress: String) {
        penRepository.requestPenStatus(penAddress)
    }

    // DrawPointServiceListener
    override fun onStroke(stroke: Stroke) {
        // postValue lets the service deliver strokes from any thread. If several strokes arrive
        // before the main thread runs, observers may see only the last one.
        onStroke.postValue(stroke)
    }

    override fun onFingerPoint(fingerDrawPoint: FingerDrawPoint) {}
    override fun onPage(page: Page) {}
    override fun onPenPoint(drawPoint: DrawPoint) {}
    override fun onSymbolTouched(it: Array<out Symbol>) {}
}

/*
 * Scans for Bluetooth LE pen devices and reports each match, or null on timeout or failure,
 * through a callback or a suspending call. startScanDevices first stops any earlier scan, then
 * arms a one-shot Timer and registers a ScanCallback, both kept in fields that stopScanDevices
 * later tears down. suspendScan wraps this to return the first matching device. Each scan start is
 * timestamped in a shared list, so checkIsStuckBySystemLimit can tell when too many starts fell
 * inside a 30-second window and warn the user.
 */
package msk.note.sdk.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.widget.Toast
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.neolab.sdk.pen.PenCtrl
import kr.neolab.sdk.util.UuidUtil
import msk.note.sdk.R
import timber.log.Timber

class BleConnector(private val context: Context) {
    companion object {
        /**
         * Default timeout for startScanDevices: 5 × 60 × 1000 = 300000 ms.
         */
        private const val MAX_SCAN_PERIOD = 5L * 60 * 1000 //ms
        const val SCANNER_LOG_TAG = "BleConnector"
        /**
         * Width, in ms, of the sliding window over which scan starts are counted.
         */
        private const val WHITE_WINDOW_SLOT_FOR_SCAN = 30 * 1000L
        /**
         * Number of starts inside that window at which the scanner is reported as stuck.
         */
        private const val WHITE_EVENTS_COUNT_FOR_SCAN = 5
        /**
         * Default timeout for suspendScan; after 7000 ms it resumes with null.
         */
        private const val FORCE_SCAN_TIMEOUT = 7 * 1000L
    }

    private var bluetoothAdapter: BluetoothAdapter?
    private var bluetoothManager: BluetoothManager
    private var bluetoothScanner: BluetoothLeScanner?
    private var scanTimeoutTimer: Timer? = null
    private var scanTimeoutTask: TimerTask? = null
    private var scanCallback: ScanCallback? = null
    /**
     * Timestamps of scan starts. Every access is synchronized on the list itself, because the
     * Timer thread also reaches it through stopScanDevices.
     */
    private val scanEventsCounter = mutableListOf<Pair<Long, Boolean>>()
    private val bluetoothSettings: ScanSettings =
        ScanSettings.Builder()
            .setScanMode(
                ScanSettings.SCAN_MODE_LOW_LATENCY,
            )
            .build()

    init {
        bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter
        bluetoothScanner = bluetoothManager.adapter.bluetoothLeScanner
    }

    // No filters: scan all devices
    private fun getDefaultFilters(): ArrayList<ScanFilter> {
        return ArrayList<ScanFilter>()
    }

    /**
     * Used only when addressList is non-empty, so the system drops advertisements that lack all
     * three of these service UUIDs before the address check runs.
     */
    private fun getDeviceFilters(): List<ScanFilter> =
        arrayListOf(
            ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(BleDevice.ServiceUuidV2))
                .build(),
            ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(BleDevice.ServiceUuidV5))
                .build(),
            ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(BleDevice.NeoOne_UUID))
                .build()
        )

    /**
     * Suspends until the first device that passes the address check is found. It resumes with null
     * when the timeout fires, Bluetooth is off or the scan start throws.
     */
    suspend fun suspendScan(scanTimeout: Long = FORCE_SCAN_TIMEOUT, addressList: List<String> = arrayListOf()) =
        suspendCancellableCoroutine<BleDevice?> { continuation ->
            var isCoroutineResumed = false
            // The callback can run once per scan result and once more from the timer, so the scan
            // is stopped on the first call and later calls are ignored.
            startScanDevices(scanTimeout, addressList) { bleDevice ->
                stopScanDevices()
                //Блок для зависших координат когда уже ответ пришёл, но таймер еще не успел отработать при постановке его на паузу, то второй вызов продолжения корутины упадёт и это нужно иначе отрабатывать (такое было)
                if (continuation.context.isActive && !isCoroutineResumed) {
                    // Set before resume, so a later call skips this block even if resume throws.
                    isCoroutineResumed = true
                    try {
                        continuation.resume(bleDevice)
                    } catch (_: Throwable) {
                    }
                }
            }
        }

    fun startScanDevices(
        scanTimeout: Long = MAX_SCAN_PERIOD,
        addressList: List<String> = arrayListOf(),
        devicesCallback: (BleDevice?) -> Unit
    ) {
        // Tears down the previous scan, callback and timer before these fields are replaced;
        // otherwise the old callback would keep receiving results.
        stopScanDevices()
        scanTimeoutTimer = Timer()
        // Fires once after scanTimeout ms on the Timer's own thread, stopping the scan and
        // reporting null, even if devices were already reported.
        scanTimeoutTask = object : TimerTask() {
            override fun run() {
                Timber.d("$SCANNER_LOG_TAG: scanner timeout")
                stopScanDevices()
                devicesCallback(null)
            }
        }
        try {
            // A scheduling failure is swallowed, and the scan then runs with no timeout.
            scanTimeoutTimer?.schedule(scanTimeoutTask, scanTimeout)
        } catch (_: Throwable) {
        }
        scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Prefers the SPP address that UuidUtil derives from the raw advertisement, and
                // falls back to the device MAC when that yields null.
                val address =
                    UuidUtil.changeAddressFromLeToSpp(result.scanRecord?.bytes)
                        ?: result.device.address
                PenCtrl.getInstance().setAdtMode(PenCtrl.AdtMode.LE_MODE)
                // An empty addressList accepts every result. Otherwise either the derived address
                // or the raw MAC must be listed, so a list holding only the MAC still matches a
                // pen whose derived address differs.
                if (addressList.isEmpty() || addressList.contains(address) || addressList.contains(result.device.address)) {
                    val s = "$SCANNER_LOG_TAG: scan result: s:${address}|m:${result.device.address}"
                    Timber.d(s)
                    val bleDevice = BleDevice(
                        address,
                        result.device,
                        result.scanRecord?.serviceUuids?.size ?: 0,
                        result.scanRecord?.serviceUuids ?: listOf()
                    )
                    // Called for every accepted advertisement, so one device can be reported many
                    // times during a scan.
                    devicesCallback(bleDevice)
                }
            }
        }
        // When Bluetooth is off, the scanner is skipped and null is reported at once.
        if (bluetoothAdapter!!.isEnabled) {
            // Only starts are recorded, and these are what checkIsStuckBySystemLimit counts.
            addNewEvent(false)
            Timber.d("$SCANNER_LOG_TAG: scanner start")
            try {
                // An empty addressList means no filters, so every nearby device is seen; otherwise
                // the service-UUID filters apply.
                bluetoothScanner!!.startScan(if (addressList.isEmpty()) getDefaultFilters() else getDeviceFilters(), bluetoothSettings, scanCallback)
            } catch (e: Throwable) {
                Timber.d("$SCANNER_LOG_TAG: scanner start exception")
                devicesCallback(null)
            }
        } else {
            Timber.d("$SCANNER_LOG_TAG: scanner start error")
            stopScanDevices()
            devicesCallback(null)
        }
    }

    /**
     * Can be called when no scan is active, because each step checks for null and any exception is
     * only logged.
     */
    fun stopScanDevices() {
        try {
            bluetoothAdapter?.let {
                it.isDiscovering
                // Also cancels any classic discovery, such as one started by startParingPopupHack.
                bluetoothAdapter?.cancelDiscovery()
            }
            // A cancelled Timer cannot be reused, which is why startScanDevices creates a new one
            // each time.
            scanTimeoutTimer?.cancel()
            val callback = scanCallback
            if (callback != null) {
                // The scanner is looked up again from the adapter rather than taken from the
                // cached field.
                bluetoothAdapter?.bluetoothLeScanner?.let { scanner ->
                    scanner.stopScan(callback)
                    addNewEvent(true)
                }
            }
            Timber.d("$SCANNER_LOG_TAG: scanner stop")
        } catch (_: Throwable) {
            Timber.d("$SCANNER_LOG_TAG: error scanner stop")
        }
    }

    /**
     * Checks bonded devices first, then asks the adapter for a device object. getRemoteDevice
     * throws on a malformed address, and the catch turns that into false.
     */
    fun hasCachedDevice(macAddress: String): Boolean {
        return try {
            val device = bluetoothAdapter?.bondedDevices?.firstOrNull { it.address == macAddress }
                ?: bluetoothAdapter?.getRemoteDevice(macAddress)
            device != null
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Only for a device that is not bonded, runs classic discovery for one second, blocking the
     * calling thread for that time.
     */
    fun startParingPopupHack(address: String?) {
        bluetoothAdapter?.cancelDiscovery()
        val bleDevice: BluetoothDevice? = bluetoothAdapter?.getRemoteDevice(address)
        if (bleDevice?.bondState != BluetoothDevice.BOND_BONDED) {
            bluetoothAdapter?.startDiscovery()
            Thread.sleep(1000)
            bluetoothAdapter?.cancelDiscovery()
        }
    }

    /**
     * Проверка на зависание сканера
     * @return false ждем еще, true - уже не работает (скорее всего)
     */
    fun checkIsStuckBySystemLimit(): Boolean {
        return if (isScannerStuck()) {
            Timber.d("$SCANNER_LOG_TAG: scanner not started by limit")
            //Попытаться выбросить нотификацию на экран пользователю
            try {
                // The toast is posted to the main looper, and the method returns true whether or
                // not the toast appears.
                Handler(Looper.getMainLooper()).post {
                    try {
                        Toast.makeText(
                            context,
                            context.getString(R.string.ble_scanner_rich_limit_message),
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Throwable) {
                        Timber.d("$SCANNER_LOG_TAG: can't show limit message")
                    }
                }
            } catch (e: Throwable) {
                Timber.d("$SCANNER_LOG_TAG: can't post limit message")
            }
            true
        } else {
            false
        }
    }

    /**
     * A stop event only prunes old entries; a start event prunes and then appends the current
     * time.
     */
    private fun addNewEvent(isStopEvent: Boolean) = synchronized(scanEventsCounter) {
        filterCache()
        if (!isStopEvent) {
            scanEventsCounter.add(System.currentTimeMillis() to false)
        }
    }

    private fun filterCache() = synchronized(scanEventsCounter) {
        val now = System.currentTimeMillis()
        // Example: entries at 0, 5, 10, 15 and 20 s give five at 25 s, so the scanner counts as
        // stuck. At 31 s the 0 s entry is 31000 ms old, which is over 30000, so it is dropped and
        // four remain.
        scanEventsCounter.removeAll { it -> now - it.first > WHITE_WINDOW_SLOT_FOR_SCAN }
    }

    /**
     * Prunes first, so only starts from the last 30000 ms are counted.
     */
    private fun isScannerStuck(): Boolean = synchronized(scanEventsCounter) {
        filterCache()
        return scanEventsCounter.size >= WHITE_EVENTS_COUNT_FOR_SCAN
    }
}

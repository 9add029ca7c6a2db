/*
 * Wraps one shared multi-pen controller and turns its callback messages into suspend calls and
 * per-pen state for connecting, password entry and setup, pen settings, firmware upgrade and
 * offline note download. Each suspend operation installs a listener through requestListener with
 * its own filter, then sends a request, and resumes the coroutine once on the first matching
 * message. After the operation's handler, the shared handler records per-pen data in hash maps
 * keyed by pen address and fires the public callback properties. Connection must come first: it
 * records the MAC address and UUID version that later lookups such as getMacAddressFromSpp and
 * isV5 depend on.
 */
package msk.note.sdk

import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.Log
import com.example.log_sender.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kr.neolab.sdk.ink.structure.Dot
import kr.neolab.sdk.ink.structure.Stroke
import kr.neolab.sdk.metadata.structure.Symbol
import kr.neolab.sdk.pen.MultiPenCtrl
import kr.neolab.sdk.pen.bluetooth.BTLEAdt.UUID_VER
import kr.neolab.sdk.pen.bluetooth.lib.OutOfRangeException
import kr.neolab.sdk.pen.bluetooth.lib.ProtocolNotSupportedException
import kr.neolab.sdk.pen.offline.OfflineFileParser
import kr.neolab.sdk.pen.penmsg.PenMsg
import msk.note.sdk.model.DataNote
import msk.note.sdk.model.DataNotePage
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Owns one controller instance and a set of address-keyed maps; the maps are plain HashMaps with
 * no locking, so they are read and written from whichever thread delivers the controller's
 * callbacks.
 */
class NewPenManager(val context: Context) {
    
    private var penCurrentAddress: String? = null
    /**
     * Obtained through getInstance, so every manager built from any Context drives the same
     * controller and the same registered listeners.
     */
    private val multiPenCtrl: MultiPenCtrl = MultiPenCtrl.getInstance()

    /**
     * Holds the raw JSON of the most recent password request for each address; connection stores
     * it under both the SPP and the MAC address.
     */
    private val penMsgData = hashMapOf<String, JSONObject>()
    private val penPasswords = hashMapOf<String, String>()
    private val penStatuses = hashMapOf<String, PenStatus>()
    private val penNames = hashMapOf<String, String>()
    private val penModelsNames = hashMapOf<String, String>()
    private val mapPenFWVersion = hashMapOf<String, String>()
    /**
     * Retry and reset counters from password-request messages, keyed by address;
     * resetPasswordCount sets only the retry counter to 0.
     */
    private val penPasswordTryCont = hashMapOf<String, Int>()
    private val penPasswordResetCont = hashMapOf<String, Int>()
    /**
     * Filled only by connection, mapping the SPP address to the MAC address; getMacAddressFromSpp
     * throws if no entry exists.
     */
    private val penMacAddress = hashMapOf<String, String>()
    /**
     * Set by connection to VER_5 when isV2 is true and VER_2 otherwise; isV5 and reqSystemInfo
     * read it to decide whether performance and system-info requests are sent.
     */
    private val penUUIDs = hashMapOf<String, UUID_VER>()

    /**
     * Public callbacks that the shared handler invokes for every matching message;
     * reqOfflineDataList temporarily takes over onOfflineDataNoteList.
     */
    var onOfflineDataNoteList: ((String, List<DataNote>) -> Unit)? = null
    var onOfflineDataNotePageList: ((String, List<DataNotePage>) -> Unit)? = null
    var onPenStatus: ((String, PenStatus) -> Unit)? = null
    var onDotListener: ((String, Dot) -> Unit)? = null
    var onSymbolListener: ((Array<Symbol>) -> Unit)? = null
    var onFwUpgrade: ((String, FwUpgradeStatus, Pair<Int, Int>) -> Unit)? = null
    var onFirmWorkUpdated: ((String, String) -> Unit)? = null

    /**
     * Both fire on disconnect or connection failure unless the active listener was installed with
     * ignoreDisconnectEvent set to true.
     */
    var onPenDisconnectedForRegisterFlow: ((String) -> Unit)? = null
    var onPenDisconnectedForMainFlow: ((String) -> Unit)? = null

    private var currentPenSppAddress: String = "00000000"
    var isTestFirmWare: Boolean = false

    /**
     * Dot and metadata listeners are set once here, independent of the per-operation listener that
     * requestListener keeps reinstalling.
     */
    init {
        multiPenCtrl.setContext(context)
        multiPenCtrl.registerBroadcastBTDuplicate()
        // Dots carrying a null or empty address are dropped and never reach onDotListener.
        multiPenCtrl.setDotListener { pMacAddress, dot ->
            if(!pMacAddress.isNullOrEmpty()) {
                onDotListener?.invoke(pMacAddress, dot)
            }
            Timber.d("pen manager dot list")
        }
        multiPenCtrl.setMetadataListener { symbol ->
            onSymbolListener?.invoke(symbol)
        }
    }

    fun isExitsConnectedPen(): Boolean {
        return multiPenCtrl.connectedDevice.isNotEmpty()
    }

    /**
     * Hands a new combined listener to the controller; the per-operation onListener always runs
     * first, before the shared bookkeeping below, so an operation's handler sees each message
     * before penStatuses and the counters are updated. Messages with a null sender are discarded
     * before either part runs.
     */
    private fun requestListener(ignoreDisconnectEvent: Boolean = false, onListener: (String, PenMsg) -> Unit = { _, _ -> }) {
        multiPenCtrl.setListener { pSender, msg ->
            if (pSender == null) return@setListener

            onListener(pSender, msg)

            // the content of message type 5 carries the pen password
            val loggedContent = if (msg.penMsgType == PenMsgType.PEN_AUTHORIZED) "***" else msg.content
            Timber.i("requestListener type: ${msg.penMsgType} content: $loggedContent")

            // Message types not listed here pass through with no shared effect.
            when (msg.penMsgType) {
                PenMsgType.PASSWORD_REQUEST -> {
                    // Reads retry_count and reset_count from the message JSON; a missing key
                    // throws JSONException out of the listener.
                    penMsgData[pSender] = msg.contentByJSONObject
                    penPasswordTryCont[pSender] = msg.contentByJSONObject.getInt("retry_count")
                    penPasswordResetCont[pSender] = msg.contentByJSONObject.getInt("reset_count")
                }
                PenMsgType.OFFLINE_DATA_NOTE_LIST -> {
                    // Offline lists with no JSON array are ignored, so the list callback does not
                    // fire for them.
                    if (msg.contentByJSONArray == null) {
                        return@setListener
                    }
                    Timber.d("offline DATA_NOTE_LIST ${msg.contentByJSONArray}")
                    // The array is turned back into a string and parsed with Gson into model
                    // objects, then delivered to the callback.
                    val data = Gson().fromJson<List<DataNote>>(
                        msg.contentByJSONArray.toString(),
                        object : TypeToken<List<DataNote>>() {}.type
                    )
                    onOfflineDataNoteList?.invoke(pSender, data)
                }
                PenMsgType.OFFLINE_DATA_PAGE_LIST -> {
                    if (msg.contentByJSONArray == null) {
                        return@setListener
                    }
                    Timber.d("offline DATA_PAGE_LIST ${msg.contentByJSONArray}")
                    val data = Gson().fromJson<List<DataNotePage>>(
                        msg.contentByJSONArray.toString(),
                        object : TypeToken<List<DataNotePage>>() {}.type
                    )
                    onOfflineDataNotePageList?.invoke(pSender, data)
                }
                PenMsgType.PEN_STATUS -> {
                    Timber.d(msg.contentByJSONObject.toString())
                    // A freshly parsed PenStatus does not carry the eco flag, so the previous
                    // value for this pen is copied across; a pen with no prior status starts as
                    // false.
                    val ecoMode = penStatuses[pSender]?.isEcoMode == true
                    val ps = Gson().fromJson(msg.contentByJSONObject.toString(), PenStatus::class.java)
                    try {
                        // Attaches the firmware version learned from PEN_FW_VERSION; it stays null
                        // if that message has not arrived for this sender yet.
                        val fw = mapPenFWVersion[pSender]
                        ps.firmwareVersion = fw
                    }catch (e: Exception){}

                    ps.isEcoMode = ecoMode
                    penStatuses[pSender] = ps
                    onPenStatus?.invoke(pSender, ps)
                }
                PenMsgType.PEN_FW_UPGRADE_SUCCESS -> {
                    onFwUpgrade?.invoke(pSender, FwUpgradeStatus.SUCCESS, 0 to 0)
                }
                PenMsgType.PEN_FW_UPGRADE_FAILURE -> {
                    onFwUpgrade?.invoke(pSender, FwUpgradeStatus.FAIL, 0 to 0)
                }
                PenMsgType.PEN_AUTHORIZED -> {
                    // Keeps the password reported by the pen and clears its retry counter.
                    penPasswords[pSender] = msg.contentByJSONObject.getString("pen_password")
                    resetPasswordCount(pSender)
                }
                PenMsgType.PEN_DISCONNECTED, PenMsgType.PEN_CONNECTION_FAILURE -> {
                    Logger.disconnectPen(getPenModelName(pSender))

                    Timber.i("onPenDisconnected$pSender")

                    // disconnectPenIgnoreSideEffect passes true so the register and main flows are
                    // not told about a disconnect it caused on purpose.
                    if (!ignoreDisconnectEvent) {
                        onPenDisconnectedForRegisterFlow?.invoke(pSender)
                        onPenDisconnectedForMainFlow?.invoke(pSender)
                    }

                    // A disconnect also reports FAIL to the firmware upgrade callback, whether or
                    // not an upgrade was running, and the remembered current address is cleared.
                    onFwUpgrade?.invoke(pSender, FwUpgradeStatus.FAIL, 0 to 0)
                    penCurrentAddress = null
                }
                PenMsgType.PEN_FW_UPGRADE_SUSPEND -> {
                    // suspend upgrade Fw
                    onFwUpgrade?.invoke(pSender, FwUpgradeStatus.SUSPEND, 0 to 0)
                }
                PenMsgType.PEN_FW_UPGRADE_STATUS -> {
                    // Progress is passed on as the pair (sent_size, total_size), for example 4096
                    // to 65536.
                    val percent = msg.contentByJSONObject.getInt("sent_size")
                    val total = msg.contentByJSONObject.getInt("total_size")
                    onFwUpgrade?.invoke(pSender, FwUpgradeStatus.UPGRADE, percent to total)
                }
                PenMsgType.PEN_FW_VERSION -> {
                    val content = msg.contentByJSONObject
                    try {
                        // Stores version and model name together; if either key is missing, the
                        // JSONException is swallowed, and the version may be stored without a
                        // model name or callback.
                        mapPenFWVersion[pSender] = content.getString("pen_fw_version")
                        penModelsNames[pSender] = content.getString("device_name")
                        onFirmWorkUpdated?.invoke(pSender, content.getString("pen_fw_version"))
                    }catch (e: JSONException){}
                }
                PenMsgType.SYSTEM_INFO_PERFORMANCE_STEP -> {
                    // A performance-step notice triggers a system-info request, which only goes
                    // out for V5 pens; its SYSTEM_INFO_VALUE reply is handled below.
                    reqSystemInfo(pSender)
                }
                PenMsgType.SYSTEM_INFO_VALUE -> {
                    Timber.d("on ststem info")
                    val step = msg.contentByJSONObject.getInt("pen_performance_step")
                    val ps = penStatuses[pSender]
                    ps?.let {
                        // Step values of 0 or below mark eco mode: step 0 gives true, step 2 gives
                        // false. Nothing changes if no PEN_STATUS has been stored for this pen
                        // yet.
                        it.isEcoMode = step <= 0
                        onPenStatus?.invoke(pSender, it)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the first connection outcome for this pen: FAIL on failure or disconnect,
     * PASSREQUEST when the pen asks for a password, PASSSETUP once it is authorized. Other message
     * types keep it waiting.
     */
    suspend fun connection(macAddress: String, sppAddress: String, isV2: Boolean): ConnectionState = suspendCoroutine { res ->
        var isDone = false
        // Stored before the listener and the connect call, so the MAC and UUID version can be
        // looked up while the connection is still in progress.
        this.penMacAddress[sppAddress] = macAddress
        penUUIDs[sppAddress] = if(isV2) UUID_VER.VER_5 else UUID_VER.VER_2
        requestListener { address, msg ->
            if ((address != sppAddress) && (address != macAddress)) {
                return@requestListener
            }
            // Guards against a second resume, which would throw IllegalStateException for a
            // suspendCoroutine continuation.
            if (isDone) return@requestListener
            var state: ConnectionState? = null
            currentPenSppAddress = sppAddress
            runCatching {
                // The name is taken from the bonded device with this MAC, falling back to a remote
                // device lookup; any failure, such as missing Bluetooth permission or adapter, is
                // only logged.
                val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                val bluetoothAdapter = bluetoothManager.adapter
                val device = bluetoothAdapter.bondedDevices.find { it.address == macAddress } ?: bluetoothAdapter.getRemoteDevice(macAddress)
                penNames[sppAddress] = device.name
            }.getOrElse {
                Timber.d("Pen connect msg ${it.message}")
            }.also {
                Timber.d("Pen connect msg ${msg.penMsgType}")
            }
            when (msg.penMsgType) {
                PenMsgType.PEN_CONNECTION_FAILURE -> {
                    // On failure the pen is explicitly disconnected before FAIL is reported.
                    multiPenCtrl.disconnect(macAddress)
                    state = ConnectionState.FAIL
                }
                PenMsgType.PEN_DISCONNECTED -> {
                    state = ConnectionState.FAIL
                }
                PenMsgType.PASSWORD_REQUEST -> {
                    penCurrentAddress = sppAddress
                    // Counters are stored under both addresses so later lookups by either one find
                    // them.
                    penMsgData[sppAddress] = msg.contentByJSONObject
                    penMsgData[macAddress] = msg.contentByJSONObject
                    penPasswordTryCont[macAddress] = msg.contentByJSONObject.getInt("retry_count")
                    penPasswordTryCont[sppAddress] = msg.contentByJSONObject.getInt("retry_count")
                    penPasswordResetCont[macAddress] = msg.contentByJSONObject.getInt("reset_count")
                    penPasswordResetCont[sppAddress] = msg.contentByJSONObject.getInt("reset_count")
                    state = ConnectionState.PASSREQUEST
                }
                PenMsgType.PEN_AUTHORIZED -> {
                    // Once authorized, the pen is asked to add all notes to its usage list before
                    // the state is reported.
                    reqAddUsingNoteAll(pSender = address)
                    penCurrentAddress = sppAddress
                    state = ConnectionState.PASSSETUP
                }
            }

            if (state != null) {
                res.resume(state!!)
                isDone = true
            }
        }
        // The connect request is posted to the main thread after the listener is in place, so no
        // early reply is missed. The flag argument is true when the SPP and MAC addresses differ.
        GlobalScope.launch(Dispatchers.Main) {
            Timber.d("onConnect pen")
            multiPenCtrl.connect(sppAddress, macAddress, sppAddress != macAddress, if(isV2) UUID_VER.VER_5 else UUID_VER.VER_2, 0x1101, "2.12")
        }

    }

    /**
     * Sends the password and suspends until the pen answers for this address; AUTH is returned on
     * authorization and also on a PEN_STATUS message.
     */
    suspend fun enterPassword(macAddress: String, password: String): ConnectionState = suspendCoroutine { res ->
        var isDone = false
        requestListener { address, msg ->
            if (address != macAddress) return@requestListener
            if (isDone) return@requestListener

            val state: ConnectionState? = when (msg.penMsgType) {
                PenMsgType.PASSWORD_REQUEST -> {
                    penCurrentAddress = address
                    penMsgData[address] = msg.contentByJSONObject
                    penPasswordTryCont[address] = msg.contentByJSONObject.getInt("retry_count")
                    penPasswordResetCont[address] = msg.contentByJSONObject.getInt("reset_count")

                    // Chooses the state from the fresh counters: retry 0 gives PASSRESET; retry 10
                    // with reset 10 also gives PASSRESET; retry 3 with reset 10 gives PASSREQUEST.
                    if (penPasswordTryCont[address] == 0 ){
                        ConnectionState.PASSRESET
                    } else if ( penPasswordTryCont[address] == 10 && penPasswordResetCont[address] == 10) {
                        ConnectionState.PASSRESET
                    }else{
                        ConnectionState.PASSREQUEST
                    }
                }
                PenMsgType.PEN_DISCONNECTED -> {
                    // A disconnect during password entry maps to RESET, unlike the FAIL used by
                    // connection.
                    ConnectionState.RESET
                }
                PenMsgType.PEN_CONNECTION_FAILURE -> {
                    ConnectionState.FAIL
                }
                PenMsgType.PEN_ILLEGAL_PASSWORD_0000 -> {
                    ConnectionState.ZEROPASSROD
                }
                PenMsgType.PEN_AUTHORIZED -> {
                    penCurrentAddress = address
                    // Authorization adds all notes, clears the retry counter and records this pen
                    // as current.
                    reqAddUsingNoteAll(pSender = address)
                    resetPasswordCount(address)
                    ConnectionState.AUTH
                }
                PenMsgType.PASSWORD_SETUP_FAILURE -> {
                    ConnectionState.FAIL
                }
                PenMsgType.PEN_STATUS -> {
                    reqAddUsingNoteAll(pSender = address)
                    ConnectionState.AUTH
                }
                else -> null
            }
            if (state != null) {
                res.resume(state)
                isDone = true
            }
        }
        // Sent after the listener is installed so the reply is not missed.
        multiPenCtrl.inputPassword(macAddress, password)
    }

    /**
     * Asks the pen to change its password from oldPassword, which defaults to Const.PASSWORD_ZERO,
     * and suspends until success, failure, a connection failure, an illegal-zero-password notice
     * or authorization arrives.
     */
    suspend fun setPassword(macAddress: String, oldPassword: String = Const.PASSWORD_ZERO, newPassword: String): ConnectionState = suspendCoroutine { res ->
        var isDone = false
        requestListener { address, msg ->
            if (address != macAddress) return@requestListener
            if (isDone) return@requestListener
            val state: ConnectionState? = when (msg.penMsgType) {
                // On success the new password is remembered locally, so getPenPassword returns it
                // without asking the pen.
                PenMsgType.PASSWORD_SETUP_SUCCESS -> {
                    penCurrentAddress = address
                    penPasswords[address] = newPassword
                    resetPasswordCount(address)
                    ConnectionState.AUTH
                }
                PenMsgType.PASSWORD_SETUP_FAILURE -> {
                    ConnectionState.FAIL
                }
                PenMsgType.PEN_CONNECTION_FAILURE -> {
                    ConnectionState.FAIL
                }
                // The illegal-zero-password reply still marks the pen as current, so
                // getCurrentPenAddress can fall back to it.
                PenMsgType.PEN_ILLEGAL_PASSWORD_0000 -> {
                    penCurrentAddress = address
                    ConnectionState.ZEROPASSROD
                }
                PenMsgType.PEN_AUTHORIZED -> {
                    penCurrentAddress = address
                    penPasswords[address] = newPassword
                    ConnectionState.AUTH
                }
                else -> null
            }
            if (state != null) {
                res.resume(state)
                isDone = true
            }
        }
        multiPenCtrl.reqSetupPassword(macAddress, oldPassword, newPassword)
    }

    fun setCalibrate(penAddress: String, calibrate: FloatArray) {
        multiPenCtrl.setCalibrate2(penAddress, calibrate)
    }

    fun reqSetupPenSensitivity(penAddress: String, value: Int) {
        multiPenCtrl.reqSetupPenSensitivity(penAddress, value.toShort())
    }

    fun reqSetupPenSensitivityFSC(penAddress: String, value: Int) {
        multiPenCtrl.reqSetupPenSensitivityFSC(penAddress, value.toShort())
    }

    /**
     * Protocol version 2 pens take the version-aware upgrade call with fwVersion; any other
     * version uses the file-only call and fwVersion is not passed on.
     */
    fun upgradePen(penAddress: String, fwFile: File, fwVersion: String) {
        if(getPenProtocolVersion(penAddress) == 2){
            multiPenCtrl.upgradePen2(penAddress, fwFile, fwVersion)
        }else {
            multiPenCtrl.upgradePen(penAddress, fwFile)
        }
    }

    private fun reqAddUsingNoteAll(pSender: String) {
        multiPenCtrl.reqAddUsingNoteAll(pSender)
    }

    /**
     * Returns 0 for an address that has never reported a retry count.
     */
    fun getTryContForPassword(address: String): Int {
        return penPasswordTryCont[address] ?: 0
    }

    /**
     * A missing or zero reset count reads as 10; a stored 3 returns 3.
     */
    fun getResetContForPassword(address: String): Int {
        return penPasswordResetCont[address]?.takeIf {it != 0} ?: 10
    }

    /**
     * Keyed by SPP address and filled during connection from the Bluetooth device name.
     */
    fun getPenName(sppAddress: String): String {
        return penNames[sppAddress] ?: "no name"
    }

    fun getPenModelName(sppAddress: String): String {
        return penModelsNames[sppAddress] ?: ""
    }

    /**
     * Any exception from the controller becomes null.
     */
    fun getFirmwareVersion(macAddress: String): String? {
        return runCatching { multiPenCtrl.getFirmwareVer(macAddress) }.getOrNull()
    }

    fun getPenProtocolVersion(macAddress: String): Int {
        return multiPenCtrl.getProtocolVersion(macAddress)
    }

    /**
     * Prefers the version attached to the last status, then the one from PEN_FW_VERSION, and
     * otherwise returns "0.00".
     */
    fun getPenFirmwareVersion(macAddress: String): String {
        return penStatuses[macAddress]?.firmwareVersion ?: (mapPenFWVersion[macAddress] ?: "0.00")
    }

    /**
     * A missing or empty stored password reads as Const.PASSWORD_ZERO.
     */
    fun getPenPassword(macAddress: String): String {
        val password = penPasswords[macAddress]
        return if (password.isNullOrEmpty()) Const.PASSWORD_ZERO else password
    }

    /**
     * Picks the first connected device, then the first device still connecting, and only then the
     * address remembered from the last password or authorization message.
     */
    fun getCurrentPenAddress(): String? {
        val mCurrentAddress: String? = when {
            multiPenCtrl.connectedDevice.isNotEmpty() && multiPenCtrl.connectedDevice.first() != null -> {
                multiPenCtrl.connectedDevice.first()
            }
            multiPenCtrl.connectingDevice.isNotEmpty() -> {
                multiPenCtrl.connectingDevice.first()
            }
            else -> {
                penCurrentAddress
            }
        }
        Log.d("NewPenManager", "current pen address is ${mCurrentAddress}")
        return mCurrentAddress
    }

    fun getPenStatus(macAddress: String): PenStatus? {
        return penStatuses[macAddress]
    }

    fun reqPenStatus(macAddress: String) {
        multiPenCtrl.reqPenStatus(macAddress)
    }

    /**
     * Only valid after connection was called with this SPP address; otherwise the non-null
     * assertion throws NullPointerException.
     */
    fun getMacAddressFromSpp(sppAddress: String): String {
        return penMacAddress[sppAddress]!!
    }

    /**
     * Clears only the retry counter; the reset counter keeps its last value.
     */
    fun resetPasswordCount(penAddress: String) {
        penPasswordTryCont[penAddress] = 0
    }

    /**
     * Disconnects without notifying the register or main flow callbacks; the firmware upgrade FAIL
     * callback still fires and the current address is still cleared. Resumes true on the first
     * disconnect or connection-failure message for this address.
     */
    suspend fun disconnectPenIgnoreSideEffect(macAddress: String): Boolean = suspendCoroutine { res ->
        var isDone = false
        requestListener(true) { address, msg ->
            if (macAddress != address) return@requestListener
            if (isDone) return@requestListener
            if (msg.penMsgType == PenMsgType.PEN_DISCONNECTED || msg.penMsgType == PenMsgType.PEN_CONNECTION_FAILURE) {
                isDone = true
                res.resume(true)
            }
        }
        multiPenCtrl.disconnect(macAddress)
    }

    /**
     * Same as disconnectPenIgnoreSideEffect, except that the register and main flow disconnect
     * callbacks do fire.
     */
    suspend fun disconnectPen(macAddress: String): Boolean = suspendCoroutine { res ->
        var isDone = false
        requestListener { address, msg ->
            if (macAddress != address) return@requestListener
            if (isDone) return@requestListener
            if (msg.penMsgType == PenMsgType.PEN_DISCONNECTED || msg.penMsgType == PenMsgType.PEN_CONNECTION_FAILURE) {
                isDone = true
                res.resume(true)
            }
        }
        multiPenCtrl.disconnect(macAddress)
    }

    /**
     * Resumes true as soon as any PEN_STATUS for this pen arrives, so the result shows that the
     * pen answered, not that the beep setting took effect.
     */
    suspend fun setPenBeep(penAddress: String, isBeep: Boolean): Boolean = suspendCoroutine { res ->
        var isDone = false
        requestListener { address, msg ->
            if (address != penAddress) return@requestListener
            if(isDone) return@requestListener
            when (msg.penMsgType) {
                PenMsgType.PEN_STATUS -> {
                    isDone = true
                    res.resume(true)
                }
                else -> {
                }
            }
        }
        // The status request after the setting ensures a PEN_STATUS reply arrives to resume the
        // coroutine.
        multiPenCtrl.reqSetupPenBeepOnOff(penAddress, isBeep)
        reqPenStatus(penAddress)
    }

    /**
     * Changes the performance step on V5 pens only. For other pens nothing is set, and the status
     * reply resumes false.
     */
    suspend fun setPerStep(penAddress: String, step: Int): Boolean = suspendCoroutine { res ->
        var isDone = false
        requestListener { address, msg ->
            if (address != penAddress) return@requestListener
            if(isDone) return@requestListener

            when (msg.penMsgType) {
                PenMsgType.PEN_STATUS -> {
                    // On V5 pens PEN_STATUS is ignored, and the wait continues for
                    // SYSTEM_INFO_VALUE.
                    if (!isV5(penAddress)) {
                        isDone = true
                        res.resume(false)
                    }
                }
                // For V5 pens this arrives after the shared handler reacts to
                // SYSTEM_INFO_PERFORMANCE_STEP with reqSystemInfo; the shared handler then updates
                // the eco flag.
                PenMsgType.SYSTEM_INFO_VALUE -> {
                    isDone = true
                    res.resume(true)
                }
                else -> {
                }
            }
        }
        // Non-V5 pens get only the status request below.
        if(isV5(penAddress)) {
            multiPenCtrl.reqSetPerformance(penAddress, step)
        }
        reqPenStatus(penAddress)
    }

    /**
     * Resumes true on the next PEN_STATUS for this pen, which the trailing status request
     * provokes.
     */
    suspend fun setPenAutoTurnOn(penAddress: String, state: Boolean): Boolean = suspendCoroutine { res ->
        var isDone = false
        requestListener { address, msg ->
            if (address != penAddress) return@requestListener
            if(isDone) return@requestListener

            when (msg.penMsgType) {
                PenMsgType.PEN_STATUS -> {
                    isDone = true
                    res.resume(true)
                }
                else -> {
                }
            }
        }
        multiPenCtrl.reqSetupAutoPowerOnOff(penAddress, state)
        reqPenStatus(penAddress)
    }

    /**
     * Resumes true on the next PEN_STATUS for this pen. The time is narrowed to Short, so values
     * outside the Short range wrap.
     */
    suspend fun setPenShoutDownTime(penAddress: String, time: Int): Boolean = suspendCoroutine { res ->
        var isDone = false
        requestListener { address, msg ->
            if (address != penAddress) return@requestListener
            if(isDone) return@requestListener
            when (msg.penMsgType) {
                PenMsgType.PEN_STATUS -> {
                    isDone = true
                    res.resume(true)
                }
                else -> {
                }
            }
        }
        multiPenCtrl.reqSetupAutoShutdownTime(penAddress, time.toShort())
        reqPenStatus(penAddress)
    }

    /**
     * Needs a listener from an earlier requestListener call to be active, because only the shared
     * handler turns OFFLINE_DATA_NOTE_LIST into a call of onOfflineDataNoteList.
     */
    suspend fun reqOfflineDataList(penAddress: String): List<DataNote> = suspendCoroutine { res ->
        Timber.d("offline reqOfflineDataList")
        // The handler clears itself on first use, so a second list cannot resume again; any
        // callback set before this call is gone afterwards.
        onOfflineDataNoteList = { _, data ->
            onOfflineDataNoteList = null
            res.resume(data)
        }
        multiPenCtrl.reqOfflineDataList(penAddress)
    }

    /**
     * Deletes the stored offline data of the one note identified by the DataNote's section, owner
     * and note IDs.
     */
    @Throws(ProtocolNotSupportedException::class)
    fun removeOfflineData(penAddress: String, dataNot: DataNote) {
        multiPenCtrl.removeOfflineData(penAddress, dataNot.sectionId, dataNot.ownerId, intArrayOf(dataNot.noteId))
    }

    /**
     * @param onProgress  progress handler(received size, total size)
     */
    suspend fun reqOfflineData(penAddress: String, dataNot: DataNote, deleteOnFinished: Boolean = true, onProgress: (Int, Int) -> Unit): List<Stroke> =
        suspendCoroutine { res ->
            multiPenCtrl.setAllowOfflineData(penAddress, true)
            // Two paths can finish the download: the offline data listener delivering strokes
            // directly, or OFFLINE_DATA_SEND_SUCCESS followed by parsing the saved files.
            // Whichever comes first resumes; the shared isDone flag blocks the other.
            Timber.d("offlineN downloadDataNote")
            var isDone = false

            // Also replaces any previous offline data listener, and only the strokes are used; the
            // other arguments are ignored.
            multiPenCtrl.setOffLineDataListener { sender, pMacAddress, strokes, sectionId, ownerId, noteId, symbols ->
                Timber.d("offlineN setOffLineDataListener")
                if (!isDone) {
                    res.resume(strokes.toList())
                }
                isDone = true
            }

            // This listener does not filter by address, so transfer messages from any connected
            // pen affect this download.
            requestListener { _, msg ->
                Timber.d("offlineN ${Gson().toJson(msg)}")
                when(msg.penMsgType){
                    // Progress is reported as (received_size, total_size), for example 2048 of
                    // 8192.
                    PenMsgType.OFFLINE_DATA_SEND_STATUS -> {
                        val content = msg.contentByJSONObject
                        val total = content.getInt("total_size")
                        val sent = content.getInt("received_size")
                        onProgress(sent, total)
                    }
                    PenMsgType.OFFLINE_DATA_SEND_SUCCESS -> {
                        try {
                            // Parses and deletes the offline files for this pen; stroke success is
                            // logged even when the other path already resumed.
                            val stroke = parseOfflineData(penAddress)
                            if (!isDone) {
                                res.resume(stroke)
                            }
                            isDone = true
                            Logger.sdkStrokeSuccess()
                        } catch (e: Exception) {
                            Logger.offlineTransferRecoverNoteError(dataNot.noteId, e.localizedMessage ?: Gson().toJson(msg))
                            Timber.e("offlineN parseOfflineData, ${e.localizedMessage}")
                        }
                    }
                    // A failed transfer resumes with an empty list, the same result as a
                    // successful transfer with no files.
                    PenMsgType.OFFLINE_DATA_SEND_FAILURE -> {
                        Timber.d("offlineN OFFLINE_DATA_SEND_FAILURE")
                        Logger.offlineTransferError(Gson().toJson(msg))
                        if (!isDone) {
                            res.resume(emptyList())
                        }
                        isDone = true
                    }
                }
            }
            multiPenCtrl.reqOfflineData(penAddress, dataNot.sectionId, dataNot.ownerId, dataNot.noteId, deleteOnFinished)
        }

    /**
     * Downloads one page and returns only DONE or FAIL; strokes are not returned here and are
     * delivered through whatever offline data listener is already set.
     */
    @Throws(OutOfRangeException::class, ProtocolNotSupportedException::class)
    suspend fun reqOfflineDataPage(penAddress: String, dataNot: DataNotePage): DownloadState =
        suspendCoroutine { res ->
            multiPenCtrl.setAllowOfflineData(penAddress, true)
            var isDone = false
            var lstMsg: DownloadState? = null
            // Serializes the resume between the listener thread and the IO coroutine so only one
            // of them resumes.
            val lock = Any()
            // Only OFFLINE_DATA_SEND_FAILURE and OFFLINE_DATA_SEND_SUCCESS from this pen set a
            // state; other messages return without touching it.
            requestListener { address, msg ->
                if(address != penAddress) return@requestListener

                if (!isDone) {
                    lstMsg = when (msg.penMsgType) {
                        PenMsgType.OFFLINE_DATA_SEND_FAILURE -> {
                            DownloadState.FAIL
                        }
                        PenMsgType.OFFLINE_DATA_SEND_SUCCESS -> {
                            DownloadState.DONE
                        }
                        else -> {
                            return@requestListener
                        }
                    }

                    // The flag is checked again inside the lock because the IO coroutine below may
                    // resume concurrently.
                    lstMsg?.let {
                        synchronized(lock) {
                            if (!isDone) {
                                isDone = true
                                res.resume(it)
                            }
                        }
                    }
                }
            }
            // Requests just the page with pageId inside the given note.
            multiPenCtrl.reqOfflineData(
                penAddress,
                dataNot.sectionId,
                dataNot.ownerId,
                dataNot.noteId,
                intArrayOf(dataNot.pageId)
            )
            // Resumes with a state that the listener has already recorded, if the download has not
            // finished yet.
            GlobalScope.launch(Dispatchers.IO) {
                lstMsg?.let {
                    synchronized(lock) {
                        if (!isDone) {
                            res.resume(it)
                            isDone = true
                        }
                    }
                }
            }
        }

    /**
     * Passes the colour value through unchanged.
     */
    fun setPenColor(address: String, color: Int) {
        multiPenCtrl.reqSetupPenTipColor(address, color)
    }

    /**
     * Exceptions from reading or parsing propagate to the caller; reqOfflineData catches them.
     */
    @Throws(Exception::class)
    private fun parseOfflineData(penAddress: String): List<Stroke> {
        Timber.d("offlineN parseOfflineData")
        // Finds the offline files already saved for this pen; a null or empty result returns an
        // empty list after logging a count of 0.
        val files = OfflineFileParser.getOfflineFiles(penAddress)

        Logger.sdkFindOfflineData(files?.size ?: 0)

        if(files == null || files.isEmpty()){
            return emptyList()
        }

        val result = mutableListOf<Stroke>()

        // Strokes from all files are joined in file order.
        files.forEach {
            val parser = OfflineFileParser(it)
            val convertedStrokes = parser.parse()
            result.addAll(convertedStrokes)
            // Each file is deleted only after its strokes are added; if parsing throws, that file
            // and the remaining ones stay in place.
            parser.delete()
        }

        return result
    }

    /**
     * True only when connection was called with isV2 set for this exact key; unknown addresses
     * give false.
     */
    fun isV5(sppAddress: String): Boolean {
        return  penUUIDs[sppAddress] == UUID_VER.VER_5
    }

    /**
     * Non-V5 pens are skipped, so no SYSTEM_INFO_VALUE reply is requested from them.
     */
    fun reqSystemInfo(sppAddress: String) {
        if(isV5(sppAddress)) {
            multiPenCtrl.reqSystemInfo(sppAddress)
        }
    }
}

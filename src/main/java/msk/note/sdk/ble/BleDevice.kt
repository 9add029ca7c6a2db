/*
 * Holds one scan result (derived SPP address, system device and advertised service UUIDs), plus
 * the UUIDs the scanner filters on.
 */
package msk.note.sdk.ble

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid
import java.util.UUID

class BleDevice(
    val sppAddress: String?,
    val device: BluetoothDevice,
    val uuidCount: Int,
    val serviceUuids: List<ParcelUuid> = listOf()
) {
    /**
     * Compares string forms, so a match means ServiceUuidV5 was advertised.
     */
    fun isVersion5() = serviceUuids.find {
        it.toString() == ServiceUuidV5.toString()
    } != null

    companion object {
        val ServiceUuidV2 = UUID.fromString("000019F1-0000-1000-8000-00805F9B34FB")!!
        val ServiceUuidV5 = UUID.fromString("4f99f138-9d53-5bfa-9e50-b147491afe68")!!
        val NeoOne_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")!!
    }
}

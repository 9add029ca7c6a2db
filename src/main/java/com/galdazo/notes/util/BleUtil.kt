/*
 * Decides whether a Bluetooth device is a Galdazo pen, first by its advertised name and then by
 * its MAC address prefix. A null device throws, and an empty address returns false before the name
 * is read. A name match returns true at once; otherwise the address is uppercased and tested
 * against the prefix constants. For example, "9c:7b:d2:19:01:aa" matches PREFIX_03 but also
 * OREE_02, so the result is false.
 */
package com.galdazo.notes.util

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import java.util.Locale
import timber.log.Timber

fun isGaldazoPenDevice(bluetoothDevice: BluetoothDevice?): Boolean {
    if (bluetoothDevice == null) throw NullPointerException("device is null")
    val address = bluetoothDevice.address
    if (TextUtils.isEmpty(address)) return false
    val name = bluetoothDevice.name
    Timber.e("isGaldazo=${name}  $bluetoothDevice.address")
    if (name != null) {
        if (name in listOf(
                Const.GALDAZO_PEN_2_NAME,
                Const.GALDAZO_PEN_3_NAME,
                Const.GALDAZO_PEN_4_NAME
            )
        ) {
            return true
        }
    }

    // Uppercasing lets lowercase addresses match the uppercase constants.
    fun String.isPenDevice(vararg prefix: String): Boolean {
        val address = uppercase(Locale.getDefault())
        return prefix.any {
            address.startsWith(it)
        }
    }
    // Prefix 03 belongs to Galdazo pens except for the Oree sub-ranges
    val galdazoPenDevice = address.isPenDevice(
        Const.GALDAZO_PEN_MAC_PREFIX_01,
        Const.GALDAZO_PEN_MAC_PREFIX_02,
        Const.GALDAZO_PEN_MAC_PREFIX_04
    )
            ||
            address.isPenDevice(Const.GALDAZO_PEN_MAC_PREFIX_03).and(
                !address.isPenDevice(
                    Const.OREE_PEN_MAC_PREFIX_01,
                    Const.OREE_PEN_MAC_PREFIX_02,
                    Const.OREE_PEN_MAC_PREFIX_03
                )
            )

    return galdazoPenDevice
}

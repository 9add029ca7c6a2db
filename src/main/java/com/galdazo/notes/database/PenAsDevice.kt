/*
 * Bundles a Bluetooth device with its optional stored Pen, its SPP address and a version flag.
 */
package com.galdazo.notes.database

import android.bluetooth.BluetoothDevice

import java.io.Serializable

data class PenAsDevice(
    val pen: Pen? = null,
    val device: BluetoothDevice,
    val sppAddress: String? = null,
    val isV5: Boolean = false
) : Serializable

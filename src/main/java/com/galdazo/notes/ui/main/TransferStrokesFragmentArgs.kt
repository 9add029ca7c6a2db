/*
 * Converts the transfer screen's one required argument, the pen address, between a typed object
 * and either a Bundle or a SavedStateHandle. The writers and readers all use the key "penAddress",
 * so that string must stay the same in all four places. Reading never falls back to a default: a
 * missing key or a stored null raises IllegalArgumentException, so the screen cannot open without
 * an address.
 */
package com.galdazo.notes.ui.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TransferStrokesFragmentArgs(
    val penAddress: String
) : NavArgs{
    /**
     * The result holds only the "penAddress" entry, which fromBundle reads back into an equal
     * object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("penAddress", this.penAddress)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["penAddress"] = this.penAddress
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferStrokesFragmentArgs {
            bundle.classLoader = TransferStrokesFragmentArgs::class.java.classLoader
            val __penAddress : String?
            if (bundle.containsKey("penAddress")) {
                __penAddress = bundle.getString("penAddress")
                if (__penAddress == null) {
                    throw IllegalArgumentException("Argument \"penAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"penAddress\" is missing and does not have an android:defaultValue")
            }
            return TransferStrokesFragmentArgs(__penAddress)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TransferStrokesFragmentArgs {
            val __penAddress : String?
            if (savedStateHandle.contains("penAddress")) {
                // The handle's value is read as String?, so a value stored under this key with
                // another type would fail here instead of reaching the null check.
                __penAddress = savedStateHandle["penAddress"]
                if (__penAddress == null) {
                    throw IllegalArgumentException("Argument \"penAddress\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"penAddress\" is missing and does not have an android:defaultValue")
            }
            return TransferStrokesFragmentArgs(__penAddress)
        }
    }
}

/*
 * Holds one firmware entry's version, location, size and build as strings and makes it Parcelable
 * so it can be passed in a Bundle or Intent.
 */
package com.galdazo.notes.api

import android.os.Parcel
import android.os.Parcelable

data class Firmware(
        val version: String,
        val location: String,
        val size: String,
        val build: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the four strings in declaration order; createFromParcel must read them back in this
     * same order or the fields get swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(version)
        writeString(location)
        writeString(size)
        writeString(build)
    }

    class Creator : Parcelable.Creator<Firmware> {
        override fun createFromParcel(source: Parcel): Firmware = Firmware(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
        )

        override fun newArray(size: Int): Array<Firmware?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Firmware> = Creator()
    }
}

/*
 * Stores PenStatus as Gson JSON text in a Room column.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import msk.note.sdk.PenStatus

class PenStatusConvector {
    @TypeConverter
    fun toJson(penStatus: PenStatus?): String {
        return Gson().toJson(penStatus)
    }

    @TypeConverter
    fun fromJson(json: String?): PenStatus? {
        // A null column yields a new PenStatus() rather than null.
        return if (json != null) {
            Gson().fromJson(json, PenStatus::class.java)
        } else PenStatus()
    }
}

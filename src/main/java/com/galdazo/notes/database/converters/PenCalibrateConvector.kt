/*
 * Stores PenCalibrate as Gson JSON text in a Room column.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galdazo.notes.database.PenCalibrate

class PenCalibrateConvector {


    @TypeConverter
    fun from(json: String?): PenCalibrate? {
        // A null column reads back as PenCalibrate.Default.getDefaultValues() instead of null,
        // while a null value is still written as null.
        return if (json == null) {
            PenCalibrate.Default.getDefaultValues()
        } else Gson().fromJson(json, PenCalibrate::class.java)
    }

    @TypeConverter
    fun to(penCalibrate: PenCalibrate?): String? {
        if (penCalibrate == null) {
            return null
        }
        return Gson().toJson(penCalibrate)
    }
}

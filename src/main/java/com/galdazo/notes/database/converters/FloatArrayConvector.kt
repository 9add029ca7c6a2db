/*
 * Stores a FloatArray as a Gson JSON array of numbers in one Room column, mapping null to null
 * both ways.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson

class FloatArrayConvector {

    @TypeConverter
    fun from(json: String?): FloatArray? {
        json?.let {
            return Gson().fromJson(json, FloatArray::class.java)
        }
        return null
    }

    @TypeConverter
    fun to(data: FloatArray?): String? {
        if (data == null) {
            return null
        }
        // For example, floats 1.5 and 2 are written as [1.5,2.0].
        return Gson().toJson(data)
    }
}

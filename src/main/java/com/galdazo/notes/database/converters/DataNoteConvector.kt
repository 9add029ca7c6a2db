/*
 * Stores a list of DataNote in one Room column as Gson JSON text and reads it back; null stays
 * null in both directions.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import msk.note.sdk.model.DataNote

class DataNoteConvector {

    @TypeConverter
    fun from(json: String?): List<DataNote>? {
        json?.let {
            // The anonymous TypeToken subclass keeps the list's element type past erasure.
            val listType = object : TypeToken<List<DataNote?>?>() {}.type
            return Gson().fromJson<List<DataNote>>(json, listType)
        }
        return null
    }

    @TypeConverter
    fun to(data: List<DataNote>?): String? {
        if (data == null) {
            return null
        }
        return Gson().toJson(data)
    }
}

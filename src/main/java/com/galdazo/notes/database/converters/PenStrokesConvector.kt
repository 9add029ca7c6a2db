/*
 * Stores an ArrayList of Stroke as Gson JSON text in a Room column; a null list and a null column
 * map to each other.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kr.neolab.sdk.ink.structure.Stroke

class PenStrokesConvector {

    @TypeConverter
    fun from(json: String?): ArrayList<Stroke>? {
        json?.let {
            // The TypeToken subclass keeps the Stroke element type past erasure.
            val listType = object : TypeToken<ArrayList<Stroke?>?>() {}.type
            return Gson().fromJson<ArrayList<Stroke>>(json, listType)
        }
        return null
    }

    @TypeConverter
    fun to(data: ArrayList<Stroke>?): String? {
        if (data == null) {
            return null
        }
        return Gson().toJson(data)
    }
}

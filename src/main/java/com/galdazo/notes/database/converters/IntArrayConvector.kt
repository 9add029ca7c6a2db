/*
 * Stores a list of Int as Gson JSON text in a Room column.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntArrayConvector {

    @TypeConverter
    fun from(json: String?): List<Int> {
        // A null column reads back as an empty list rather than null.
        return json?.let {
            val listType = object : TypeToken<List<Int?>?>() {}.type
            Gson().fromJson<List<Int>>(json, listType)
        } ?: ArrayList()
    }

    @TypeConverter
    fun to(data: List<Int>): String {
        return Gson().toJson(data)
    }
}

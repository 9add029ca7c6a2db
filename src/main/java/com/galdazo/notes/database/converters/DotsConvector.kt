/*
 * Stores an ArrayList of Dot as Gson JSON text in a Room column and rebuilds it; both directions
 * take and return non-null values.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kr.neolab.sdk.ink.structure.Dot

class DotsConvector {

    @TypeConverter
    fun from(json: String): ArrayList<Dot> {
        val listType = object : TypeToken<ArrayList<Dot?>?>() {}.type
        return Gson().fromJson<ArrayList<Dot>>(json, listType)
    }

    @TypeConverter
    fun to(data: ArrayList<Dot>): String {
        return Gson().toJson(data)
    }
}

/*
 * Turns one Stroke into Gson JSON text and back for a Room column; both directions take non-null
 * values.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import kr.neolab.sdk.ink.structure.Stroke

class StrokeConvector {


    @TypeConverter
    fun from(json: String): Stroke {
        return Gson().fromJson(json, Stroke::class.java)
    }


    @TypeConverter
    fun to(data: Stroke): String {
        return Gson().toJson(data)
    }

}

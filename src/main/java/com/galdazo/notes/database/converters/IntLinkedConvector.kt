/*
 * Stores a LinkedList of Int as Gson JSON text in a Room column; reading needs a non-null string.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.LinkedList

class IntLinkedConvector {

    @TypeConverter
    fun from(json: String): LinkedList<Int> {
        // Asking for LinkedList makes Gson build that concrete list type.
        val listType = object : TypeToken<LinkedList<Int?>?>() {}.type
        return Gson().fromJson<LinkedList<Int>>(json, listType)
    }

    @TypeConverter
    fun to(data: LinkedList<Int>): String? {
        return Gson().toJson(data)
    }
}

/*
 * Turns one VoiceRaw into Gson JSON text and back for a Room column; reading needs a non-null
 * string.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galdazo.notes.database.VoiceRaw

class VoiceRawConvector {

    @TypeConverter
    fun from(json: String): VoiceRaw {
        return Gson().fromJson(json, VoiceRaw::class.java)
    }

    @TypeConverter
    fun to(data: VoiceRaw): String? {
        return Gson().toJson(data)
    }
}

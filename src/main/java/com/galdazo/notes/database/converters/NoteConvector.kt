/*
 * Turns a whole Note into Gson JSON text and back so it can sit in one Room column.
 */
package com.galdazo.notes.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galdazo.notes.database.Note

class NoteConvector {

    @TypeConverter
    fun from(json: String?): Note? {
        return Gson().fromJson(json, Note::class.java)
    }

    @TypeConverter
    fun to(note: Note?): String? {
       return  Gson().toJson(note)
    }

}

/*
 * Gson-mapped word: a label plus an optional box from "bounding-box".
 */
package com.galdazo.notes.ui.note.transcabation

import com.google.gson.annotations.SerializedName

data class MyScriptWord(
    var label: String,
    @SerializedName("bounding-box") var boundingBox: MyScriptBox?
)

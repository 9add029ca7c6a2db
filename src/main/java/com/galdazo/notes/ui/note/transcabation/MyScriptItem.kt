/*
 * Gson-mapped record holding four lists read from the JSON keys "X", "Y", "F" and "T".
 */
package com.galdazo.notes.ui.note.transcabation

import com.google.gson.annotations.SerializedName

data class MyScriptItem(
    @SerializedName("X") val x: List<Float>,
    @SerializedName("Y") val y: List<Float>,
    @SerializedName("F") val f: List<Float>,
    @SerializedName("T") val t: List<Long>
    )

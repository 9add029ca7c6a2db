/*
 * Gson-mapped recursive node: elements nests further diagrams, alongside optional items and a box
 * read from the "bounding-box" JSON key.
 */
package com.galdazo.notes.ui.note.transcabation

import com.google.gson.annotations.SerializedName

data class MyScriptExportDiagram(
    val kind: String?,
    val label: String?,
    val type: String,
    val elements: MutableList<MyScriptExportDiagram>,
    val items: MutableList<MyScriptItem>?,
    @SerializedName("bounding-box") val boundingBox: MyScriptBox?
)

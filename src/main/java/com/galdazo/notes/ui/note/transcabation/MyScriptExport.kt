/*
 * Pairs a label with the list of words exported under it.
 */
package com.galdazo.notes.ui.note.transcabation

import java.util.ArrayList

data class MyScriptExport(
    val label: String,
    val words: ArrayList<MyScriptWord>
)

/*
 * Enumerates content types, each carrying a display string that toString returns in place of the
 * constant name.
 */
package com.galdazo.notes.model

enum class MyScriptContentType(val stringValue:String) {
    TEXT("Text"),
    DIAGRAM("Diagram"),
    TEXT_DOCUMENT("Text Document"),
    RAW_CONTENT("Raw Content"),
    DRAW("Drawing");

    override fun toString(): String {
        return stringValue
    }
}

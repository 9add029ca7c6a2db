/*
 * Plain value describing a recorded voice file by name and duration, stored inside
 * VoiceMemoWidget.
 */
package com.galdazo.notes.database

data class VoiceRaw(
    val fileName: String,
    val duration: Long
)

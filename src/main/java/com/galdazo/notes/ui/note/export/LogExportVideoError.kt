/*
 * Logs a video export failure, sending empty text when the throwable has no message.
 */
package com.galdazo.notes.ui.note.export

import com.example.log_sender.Logger

fun logExportVideoError(t: Throwable) {
    Logger.exportVideoError(t.message ?: "")
}

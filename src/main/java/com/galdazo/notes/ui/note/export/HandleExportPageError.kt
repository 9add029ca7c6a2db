/*
 * Logs a page export failure, then invokes the view model's error callback.
 */
package com.galdazo.notes.ui.note.export

import com.example.log_sender.Logger

fun handleExportPageError(t: Throwable, model: ExportViewModel) {
    Logger.exportPageError(t.message ?: "")
    model.mErrorCallback.invoke()
}

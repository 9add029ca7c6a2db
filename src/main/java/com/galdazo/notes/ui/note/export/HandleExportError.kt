/*
 * Reports a failed export by invoking the view model's error callback.
 */
package com.galdazo.notes.ui.note.export

fun handleExportError(model: ExportViewModel) {
    model.mErrorCallback.invoke()
}

/*
 * Coroutine exception handler that reacts to a failed export by calling handleExportError with the
 * view model, on the main thread.
 */
package com.galdazo.notes.ui.note.export

import androidx.lifecycle.viewModelScope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExportExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: ExportViewModel): AbstractCoroutineContextElement(
    key
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Relaunched on Main in viewModelScope; only the model, not the exception, is passed on.
        model.viewModelScope.launch(Dispatchers.Main) {
            handleExportError(model)
        }
    }
}

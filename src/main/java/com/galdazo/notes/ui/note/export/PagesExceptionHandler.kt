/*
 * Forwards a coroutine failure and the view model to handleExportPagesJoinError, relaunched on the
 * main thread within viewModelScope.
 */
package com.galdazo.notes.ui.note.export

import androidx.lifecycle.viewModelScope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PagesExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: ExportViewModel): AbstractCoroutineContextElement(
    key
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A new coroutine is needed because handleException is not suspending and may run on a
        // background thread.
        model.viewModelScope.launch(Dispatchers.Main) {
            handleExportPagesJoinError(exception, model)
        }
    }
}

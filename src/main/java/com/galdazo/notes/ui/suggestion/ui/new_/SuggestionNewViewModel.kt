/*
 * Creates a suggestion post through the repository on an IO coroutine and reports success as
 * LiveData. Exceptions go to a custom handler, which logs them and sets the shared hasError flag,
 * so callers should observe both.
 */
package com.galdazo.notes.ui.suggestion.ui.new_

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.galdazo.notes.repository.canny.CannyRepository

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

import timber.log.Timber

class SuggestionNewViewModel(private val cannyRepository: CannyRepository) : ViewModel() {
    /**
     * Starts false and is set true only by the handler; nothing here resets it.
     */
    val hasError = MutableLiveData(false)

    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e("Exception ${exception.message}")
            // postValue is used because the handler may run on a background thread rather than the
            // main thread.
            hasError.postValue(true)
        }
    }

    /**
     * Each call returns a new LiveData whose block runs when it becomes active. It emits true only
     * when the created post has a non-empty id, and emits nothing if the request throws.
     */
    fun createPost(title: String, details: String): LiveData<Boolean> = liveData(Dispatchers.IO + handler) {
        val response = cannyRepository.postCreate(title, details)
        emit(response.id.isNotEmpty())
    }
}

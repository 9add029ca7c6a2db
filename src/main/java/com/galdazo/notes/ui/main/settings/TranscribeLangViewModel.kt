/*
 * Sits between the language settings UI and MyScriptRepository. The list comes straight from the
 * repository's allLang LiveData, so downloads, activation and removal are not reported through
 * return values. Only downloads run in a coroutine, on the IO dispatcher and with an error
 * handler. Activation and removal call the repository on the caller's thread.
 */
package com.galdazo.notes.ui.main.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.model.MyScriptLang
import com.galdazo.notes.repository.MyScriptRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class TranscribeLangViewModel(private val myScriptRepo: MyScriptRepository) : ViewModel() {
    val downloadError = MutableLiveData(false)

    /**
     * Logs the failure and posts true to downloadError; postValue is needed because the failing
     * coroutine runs on an IO thread.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Timber.i("error ${exception.message}")
                downloadError.postValue(true)
            }
        }

    /**
     * Each call launches a fresh availability check in viewModelScope and returns allLang
     * immediately, without waiting for the check to finish.
     */
    fun getAllMyScriptLang(): LiveData<List<MyScriptLang>> {
        viewModelScope.launch {
            myScriptRepo.checkLangsAvailability()
        }

        return myScriptRepo.allLang
    }

    fun download(myScriptLang: MyScriptLang) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            myScriptRepo.downloadLang(myScriptLang)
        }
    }

    fun selectActiveLang(myScriptLang: MyScriptLang) {
        myScriptRepo.selectActiveLang(myScriptLang)
    }

    fun removeLang(myScriptLang: MyScriptLang) {
        myScriptRepo.removeLang(myScriptLang)
    }
}

/*
 * Runs the repository calls on the IO dispatcher inside liveData builders, emitting each result
 * once. An exception skips the emit and instead sets hasError through the shared handler.
 */
package com.galdazo.notes.ui.suggestion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.galdazo.notes.repository.canny.CannyRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class SuggestionViewModel(
    private val cannyRepository: CannyRepository
) : ViewModel() {

    /**
     * Starts false and only turns true; postValue is used because the handler runs off the main
     * thread.
     */
    val hasError = MutableLiveData(false)

    private val handler = CoroutineExceptionHandler { _, exception ->
        Timber.e("Exception " + exception.message)
        hasError.postValue(true)
    }

    fun isCannyUser(): Boolean {
        return cannyRepository.isCannyUser()
    }

    /**
     * A null account, or a missing name or email, falls back to empty strings.
     */
    fun getUser(googleAccount: GoogleSignInAccount?): LiveData<Boolean> = liveData(Dispatchers.IO + handler) {
        emit(
            cannyRepository.userFindOrCreate(
                googleAccount?.displayName ?: "",
                googleAccount?.email ?: ""
            )
        )
    }

    fun getCurrentBoard(): LiveData<Boolean> = liveData(Dispatchers.IO + handler) {
        emit(cannyRepository.checkCurrentBoard())
    }
}

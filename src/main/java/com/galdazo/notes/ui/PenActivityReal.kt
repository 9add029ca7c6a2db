package com.galdazo.notes.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope

import com.galdazo.notes.ui.main.MainViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

import kotlinx.coroutines.isActive

/**
 * Resolves the [MainViewModel] from the activity passed in and keeps it for later calls, until
 * that view model is cleared.
 */
object PenActivityReal {

    /**
     * Held in an object, so it outlives the activity. It is resolved again from the argument
     * once the activity it came from is gone and cleared it.
     */
    private var mViewModel: MainViewModel? = null

    @OptIn(KoinInternalApi::class)
    fun getPenViewModel(activity: PenActivity): MainViewModel {
        if (mViewModel?.viewModelScope?.isActive != true) {
            // The cast throws if PenActivity is not a ComponentActivity.
            with(activity as ComponentActivity) {
                mViewModel = resolveViewModel(
                    MainViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    qualifier = null,
                    scope = getKoinScope(),
                    parameters = null
                )
            }
        }

        return mViewModel!!
    }
}

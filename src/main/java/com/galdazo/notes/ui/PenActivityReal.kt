package com.galdazo.notes.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import com.galdazo.notes.ui.main.MainViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Resolves the [MainViewModel] from the first activity passed in and keeps it for later calls.
 */
object PenActivityReal {

    /**
     * Held in an object, so it outlives the activity. It is resolved again when the argument
     * brings a different view model store.
     */
    private var mViewModel: MainViewModel? = null

    private var mStore: ViewModelStore? = null

    @OptIn(KoinInternalApi::class)
    fun getPenViewModel(activity: PenActivity): MainViewModel {
        if (mViewModel == null || mStore !== (activity as ComponentActivity).viewModelStore) {
            // The cast throws if PenActivity is not a ComponentActivity.
            with(activity as ComponentActivity) {
                mStore = viewModelStore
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

/*
 * Gives the menu screen the repository's current user and starts sync listeners once when it is
 * created, in a coroutine that is cancelled when the view model is cleared.
 */
package com.galdazo.notes.ui.menu.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.model.User
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.repository.UserRepository
import kotlinx.coroutines.launch

class MenuViewModel(
    private val userRepository: UserRepository,
    private val syncRepository: SyncRepository,
): ViewModel() {

    init {
        viewModelScope.launch {
            syncRepository.initSyncListeners()
        }
    }

    val user: User?
        get() = userRepository.getUser()
}

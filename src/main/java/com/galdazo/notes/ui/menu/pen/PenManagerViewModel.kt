/*
 * Exposes the repository's live pen list. It deletes a pen on the IO dispatcher, then calls
 * stopScanDevices on the bleConnector inherited from PenViewModel, both in one coroutine.
 */
package com.galdazo.notes.ui.menu.pen

import androidx.lifecycle.viewModelScope
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.util.PenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PenManagerViewModel(private val penRepository: PenRepository) : PenViewModel() {
    fun penList() = penRepository.penListLive()

    fun removePen(pen: Pen) = viewModelScope.launch(Dispatchers.IO) {
        penRepository.deletePen(pen)
        bleConnector.stopScanDevices()
    }
}

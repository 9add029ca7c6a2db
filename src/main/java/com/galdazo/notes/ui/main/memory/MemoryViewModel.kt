/*
 * Backs the memory screen: it loads one pen's record as LiveData, starts a forced transfer of
 * offline notes, and saves the auto-transfer setting.
 */
package com.galdazo.notes.ui.main.memory

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.service.DownloadOfflineDataService
import com.galdazo.notes.util.PenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemoryViewModel(
    private val penRepository: PenRepository
) : PenViewModel() {
    private var penLiveData: LiveData<Pen>? = null
    /**
     * Set once and never cleared here, so the service starts at most once per view model.
     */
    private var forceTransferStarted: Boolean = false

    fun transferPenDataNotes(context: Context, penAddress: String) {
        if (!forceTransferStarted) {
            forceTransferStarted = true
            DownloadOfflineDataService.startTransferNotesIgnoreAutoDisable(
                context,
                penAddress
            )
        }
    }

    fun getPenData(penAddress: String): LiveData<Pen> {
        // The first address wins: later calls with another address still get the first LiveData.
        if (penLiveData == null) {
            penLiveData = penRepository.penByMacAddressLive(penAddress)
        }
        return penLiveData!!
    }

    fun setAutoTransferStrokesState(state: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Null before getPenData is called or before the record loads, and then nothing
            // happens. Otherwise the Pen is changed in place and saved off the main thread.
            val pen = penLiveData?.value
            pen?.let {
                pen.isTransferStrokesAuto = state
                penRepository.insert(pen)
            }
        }
    }
}

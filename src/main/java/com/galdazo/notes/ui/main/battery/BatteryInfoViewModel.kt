/*
 * Caches the repository's live pen record, so repeated calls reuse one LiveData.
 */
package com.galdazo.notes.ui.main.battery

import androidx.lifecycle.LiveData
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.util.PenViewModel

class BatteryInfoViewModel(private val penRepository: PenRepository): PenViewModel() {
    private var penLiveData: LiveData<Pen>? = null

    /**
     * After the first call, penAddress is ignored.
     */
    fun getPenData(penAddress: String) = penLiveData
        ?: penRepository.penByMacAddressLive(penAddress)
            .also { penLiveData = it }
}

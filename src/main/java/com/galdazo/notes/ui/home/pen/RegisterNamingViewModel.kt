/*
 * Looks up a pen by its address and keeps it in currentPen, then renames it, stores it and turns
 * on its auto-turn-on flag. Callers must let penLiveData post its result before calling saveName.
 */
package com.galdazo.notes.ui.home.pen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.util.PenViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RegisterNamingViewModel(private val penRepository: PenRepository) : PenViewModel() {
  var currentPen: Pen? = null

  /**
   * Returns an empty LiveData at once. The repository lookup runs on the IO dispatcher, sets
   * currentPen and then posts the pen.
   */
  fun penLiveData(address: String): LiveData<Pen> {
    val liveData = MutableLiveData<Pen>()
    viewModelScope.launch(Dispatchers.IO) {
      val pen = penRepository.penByMacAddress(address)
      currentPen = pen
      liveData.postValue(pen)
    }
    return liveData
  }

  fun saveName(name: String): LiveData<Pen> {
    val liveData = MutableLiveData<Pen>(null)
    // If no lookup has finished yet, nothing is saved and the returned LiveData stays null.
    if (currentPen == null) return liveData
    currentPen!!.penName = name
    // GlobalScope is not cancelled when the ViewModel is cleared, so the insert and flag write
    // keep running after the screen closes.
    GlobalScope.launch(Dispatchers.IO) {
      penRepository.insert(currentPen!!)
      penRepository.setAutoTurnOnState(currentPen!!.address, true)
      liveData.postValue(currentPen)
    }
    return liveData
  }
}

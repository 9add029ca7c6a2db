/*
 * View model for the settings screen of one pen. It caches a LiveData of that pen and sends each
 * settings change for the pen it currently holds to the repository on background coroutines.
 * getPenInfo must be called first: until then the cached LiveData is null, so every setter,
 * removePen and disconnectPen does nothing. The firmware method stands apart: it looks up the pen
 * itself and emits the firmware entry for that pen's model name.
 */
package com.galdazo.notes.ui.main.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.galdazo.notes.GaldazoData
import com.galdazo.notes.api.Firmware
import com.galdazo.notes.api.FirmwareRepository
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.util.PenViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsViewModel(private val penRepository: PenRepository, val firmwareRepo:FirmwareRepository) :
    PenViewModel() {

    /**
     * Used only by the firmware load, so a failed fetch emits nothing instead of crashing.
     */
    private val exceptionHandler = object: CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*>
            get() = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Errors while loading firmware info are ignored
        }
    }

    private var currentPenLiveData: LiveData<Pen>? = null

    /**
     * The address only counts on the first call; later calls return the cached LiveData even when
     * given a different address.
     */
    fun getPenInfo(penAddress: String) : LiveData<Pen> {
        if (currentPenLiveData == null)
            currentPenLiveData = penRepository.penByMacAddressLive(penAddress)

        return currentPenLiveData!!
    }

    fun setKeepColorAndThickness(data: Boolean) {
        // Does nothing until the LiveData holds a pen; otherwise it changes the held Pen object in
        // place, then stores it.
        currentPenLiveData?.value?.apply {
            isKeepColorThickness = data
            update(this)
        }
    }

    fun removePen() {
        currentPenLiveData?.value?.let {
            // Ignored, so home's disconnect handling neither connects nor saves the removed pen.
            GaldazoData.disconnectPen(it.address)
            // Runs in GlobalScope, so deletion goes on after this view model is cleared; deletePen
            // runs even when the disconnect throws.
            GlobalScope.launch(Dispatchers.IO) {
                try{
                    penRepository.disconnectPen(it.address)
                }catch (e:Exception){

                }

                penRepository.deletePen(it)
            }
        }
    }

    fun disconnectPen(onComplete: ()->Unit){
        currentPenLiveData?.value?.let {
            GaldazoData.disconnectPen(it.address)
            // Tied to viewModelScope, so onComplete never runs if the view model is cleared first.
            viewModelScope.launch {
                try{
                    penRepository.disconnectPenWithoutSlideEffect(it.address)
                }catch (e:Exception){}

                // Runs on the main thread after the disconnect attempt, whether or not it failed.
                launch(Dispatchers.Main) {
                    onComplete.invoke()
                }
            }
        }
    }

    fun setSoundStatus(isBeep: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            // The pen is read only after the 400 ms wait, so the value used is the one held then,
            // not at call time.
            delay(400)

            currentPenLiveData?.value?.let {
                penRepository.setSoundState(it.address, isBeep)
            }
        }
    }

    fun setEcoStatus(isEco: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            delay(400)

            currentPenLiveData?.value?.let {
                penRepository.setEcoState(it.address, isEco)
            }
        }
    }

    fun setAuthTurnOnStatus(status: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            delay(400)

            currentPenLiveData?.value?.let {
                penRepository.setAutoTurnOnState(it.address, status)
            }
        }
    }

    fun setShoutDownTime(position: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            delay(400)

            currentPenLiveData?.value?.let { pen ->
                val time = when(position) {
                    1 -> 20
                    2 -> 40
                    3 -> 60
                    else -> 10
                }
                penRepository.setShoutDownTime(pen.address, time)
            }
        }
    }

    private fun update(pen: Pen) {
        GlobalScope.launch(Dispatchers.IO) {
            penRepository.insert(pen)
        }

    }


    /**
     * Each call makes a new LiveData that emits nothing when no pen matches the address; join
     * keeps the block alive until the fetch ends.
     */
    fun firmware(penAddress: String):LiveData<Firmware?> =liveData {
        val pen=penRepository.penByMacAddress(penAddress)?: return@liveData
        viewModelScope.launch(Dispatchers.IO+exceptionHandler) {
            val firmware=firmwareRepo.getFirmware()
            emit(firmware[pen.penModelName])
        }.join()

    }

}

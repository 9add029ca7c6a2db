/*
 * Runs the pen password screen. At construction it reads the current pen's reset count and try
 * count from PenRepository. It then sends password entry or setting to the repository on an IO
 * coroutine. Each ConnectionState that comes back is turned into a posted LiveData value.
 * postValue is used because the work runs off the main thread.
 */
package com.galdazo.notes.ui.main.settings

import androidx.lifecycle.MutableLiveData

import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.util.PenViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import msk.note.sdk.ConnectionState

class PenPasswordViewModel(private val penRepository: PenRepository) :
    PenViewModel() {


    /**
     * Read once for currentPenAddress, while later updates use the macAddress argument passed in.
     */
    val resetCountData = penRepository.passwordResetCount(penRepository.currentPenAddress)
    /**
     * Reset count minus stored try count, for example 5 and 2 give 3.
     */
    val tryCountData = MutableLiveData<Int>(
        resetCountData - penRepository.passwordTryCont(penRepository.currentPenAddress)
    )
    val onSuccessAuth = MutableLiveData<Boolean>(false)
    var zeroPasswordData = MutableLiveData<Boolean>(false)
    val onResetData = MutableLiveData<Boolean>(false)
    val onDisconnectSuccess = MutableLiveData<Boolean>(false)
    val onSuccessInputPassword = MutableLiveData<Boolean>(false)

    val penDataLive = penRepository.penByMacAddressLive(penRepository.currentPenAddress)


    fun inputPenPassword(macAddress: String, pinCode: String) {

        GlobalScope.launch(Dispatchers.IO) {


            delay(500L)

            // A pin matching the stored pen password is accepted without asking the pen
            if (pinCode == penDataLive.value?.penPassword) {
                onSuccessInputPassword.postValue(true)
                // Clears the stored try count, and the return skips the call to the pen.
                penRepository.resetPasswordTryCount(macAddress)
                return@launch
            }

            val intent =
                penRepository.inputPassword(macAddress, pinCode)

            when (intent) {
                ConnectionState.AUTH -> {
                    onSuccessAuth.postValue(true)
                }
                ConnectionState.RESET, ConnectionState.PASSRESET -> {
                    // The pen is disconnected before observers learn of the reset.
                    penRepository.newPenManager.disconnectPen(macAddress)
                    onResetData.postValue(true)
                }
                ConnectionState.ZEROPASSROD -> {
                    zeroPasswordData.postValue(true)
                }
                else -> {
                    // Any other state re-reads the try count, so the shown number follows each
                    // failed attempt.
                    tryCountData.postValue(
                        resetCountData - penRepository.passwordTryCont(
                            macAddress
                        )
                    )
                }
            }
        }

    }

    /**
     * Unlike inputPenPassword, there is no local password check and no RESET handling, so those
     * states reach the else branch.
     */
    fun setPenPassword(macAddress: String, pinCode: String) {
        GlobalScope.launch(Dispatchers.IO) {

            delay(500L)
            val intent = penRepository.setPassword(macAddress, pinCode)

            when (intent) {
                ConnectionState.AUTH -> {
                    onSuccessAuth.postValue(true)
                }
                ConnectionState.ZEROPASSROD -> {
                    zeroPasswordData.postValue(true)
                }
                else -> {
                    tryCountData.postValue(
                        resetCountData - penRepository.passwordTryCont(
                            macAddress
                        )
                    )
                }
            }
        }
    }
}

/*
 * Exposes the account actions (sign up, sign in, password changes, user name, delete, sign out) to
 * the UI as LiveData that runs one repository call in a coroutine and emits a single Boolean.
 * Sign-up and sign-in send a device id that is created once and then reused. On success, they log
 * and start the sync worker. Delete and sign-out first wait until the shared sync flag clears.
 */
package com.galdazo.notes.ui.menu.account.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.example.log_sender.Logger
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.api.body.SetPasswordBody
import com.galdazo.notes.api.body.UserPassword
import com.galdazo.notes.api.body.UserSignInBody
import com.galdazo.notes.api.body.UserSignUpBody
import com.galdazo.notes.model.User
import com.galdazo.notes.repository.SyncRepositoryImp
import com.galdazo.notes.repository.UserRepository
import com.galdazo.notes.service.SyncStartWorker
import com.galdazo.notes.util.StringPref
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class SignUpViewModel(private val userRepository: UserRepository) : ViewModel() {

    private var userDeviceID: String? by StringPref(GaldazoData.context)

    fun signUp(
        name: String,
        email: String,
        password: String,
        receivePromotional: Boolean,
        carryActivities: Boolean,
        processGeoData: Boolean,
        processUserData: Boolean
    ): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val success = userRepository.signUp(
            UserSignUpBody(
                email,
                password,
                name,
                deviceID(),
                receivePromotional,
                carryActivities,
                processGeoData,
                processUserData
            )
        )
        // The name is stored whether or not sign-up succeeded.
        userRepository.setUserName(name)
        // The sync worker starts only after a successful sign-up; on failure the LiveData just
        // emits false.
        if (success) {
            Logger.syncStartOnAuth()
            SyncStartWorker.start(GaldazoData.context)
        }
        emit(success)
    }

    fun signIn(
        email: String,
        password: String,
    ): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val success = userRepository.signIn(
            UserSignInBody(
                email,
                password,
                deviceID()
            )
        )
        if (success) {
            Logger.syncStartOnAuth()
            SyncStartWorker.start(GaldazoData.context)
        }
        emit(success)
        // This call runs after the emit, so its result never reaches observers, who already
        // received the sign-in result.
        userRepository.getUserName()
    }

    /**
     * No dispatcher is passed here, unlike signUp and signIn, so this block runs in the liveData
     * builder's default context.
     */
    fun changePassword(oldPassword: String, newPassword: String): LiveData<Boolean> = liveData {
        val result = userRepository.changePassword(
            UserPassword(
                oldPassword,
                newPassword
            )
        )
        emit(result)
    }

    fun restorePassword(email: String): LiveData<Boolean> = liveData {
        val result = userRepository.restorePassword(email)
        emit(result)
    }

    fun setPassword(token: String, newPassword: String): LiveData<Boolean> = liveData {
        val result = userRepository.setPassword(SetPasswordBody(token, newPassword))
        emit(result)
    }

    fun setUserName(userName: String): LiveData<Boolean> = liveData {
        val result = userRepository.setUserName(userName)
        emit(result)
    }

    fun deleteAccount(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // Wait until a running sync has finished
        while (SyncRepositoryImp.isOnRun) {
            delay(100)
        }
        userRepository.deleteAccount()
        // Emits true whatever deleteAccount did, because its result is not read.
        emit(true)
    }

    fun signOut(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // Wait until a running sync has finished
        while (SyncRepositoryImp.isOnRun) {
            delay(100)
        }
        userRepository.signOut()
        emit(true)
    }

    /**
     * Emits the repository's Boolean result, not the name itself.
     */
    fun getUserName(): LiveData<Boolean> = liveData {
        val result = userRepository.getUserName()
        emit(result)
    }

    /**
     * A plain synchronous call that runs on the caller's thread.
     */
    fun getUser(): User? {
        return userRepository.getUser()
    }

    // Creates and stores a random device id on first use
    private fun deviceID(): String {
        // The first call stores a random UUID, and later calls return it, so sign-up and sign-in
        // send the same id.
        if (userDeviceID == null) {
            userDeviceID = UUID.randomUUID().toString()
        }
        return userDeviceID!!
    }

    /**
     * Public and not read anywhere in this class.
     */
    var userDataPref: String? by StringPref(GaldazoData.context)

}

/*
 * Implements the user account repository. It calls a REST user API for sign-up, sign-in, password
 * and name changes, token refresh and account deletion. The signed-in user is kept as JSON in a
 * string preference, and tokens are stored through SecureStorage. Signed-in state is derived only
 * from whether that preference is non-empty, and updateSignedInState publishes it through a
 * LiveData. signOut clears the preference, the sync time, the local sync and conflict tables, and
 * all of secure storage.
 */
package com.galdazo.notes.repository

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.example.log_sender.Logger
import com.google.gson.Gson
import com.galdazo.notes.api.api.UserApi
import com.galdazo.notes.api.body.EmailBody
import com.galdazo.notes.api.body.RefreshTokenBody
import com.galdazo.notes.api.body.SetPasswordBody
import com.galdazo.notes.api.body.UserPassword
import com.galdazo.notes.api.body.UserSignInBody
import com.galdazo.notes.api.body.UserSignUpBody
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.api.tool.AppRest
import com.galdazo.notes.api.tool.AppRestTYPE
import com.galdazo.notes.database.NoteConflictDao
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.PageConflictDao
import com.galdazo.notes.model.User
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.StringPref
import com.galdazo.notes.util.SyncTimePref

import java.util.UUID

import retrofit2.HttpException

import timber.log.Timber

class UserRepositoryImp(
    context: Context,
    private val noteDao: NoteDao,
    private val noteConflictDao: NoteConflictDao,
    private val pageConflictDao: PageConflictDao,
) : UserRepository {

    /**
     * Each of these is read and written through its delegate, and signOut clears the first two by
     * assigning null.
     */
    private var syncInstant by SyncTimePref(context)
    private var userDataPref by StringPref(context)
    private var userDeviceID by StringPref(context)

    private val userApi = AppRest(UserApi::class.java, AppRestTYPE.API).api()
    /**
     * The initial value is computed once, at construction. Later changes reach observers only when
     * updateSignedInState runs.
     */
    private val mIsSignedIn = MutableLiveData(userDataPref.isNullOrEmpty().not())

    override suspend fun signUp(userSignUpBody: UserSignUpBody): Boolean {
        try {
            // A null response makes the non-null assertion throw, and the catch turns that into a
            // false result.
            val response = userApi.signUp(userSignUpBody)!!
            userDataPref = Gson().toJson(User(userName = userSignUpBody.username, email = userSignUpBody.email))
            updateSignedInState()
            SecureStorage.importUserToken(response.jwt.token)
            SecureStorage.importRefreshToken(response.jwt.refreshToken)
            SecureStorage.importTokenExpiredDate(response.jwt.expiredDate)
            return true
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    override suspend fun signIn(userSignInBody: UserSignInBody): Boolean {
        try {
            val response = userApi.signIn(userSignInBody)
            // The name is an empty placeholder at this point. The getUserName call below replaces
            // it, but its result is ignored, so sign-in still returns true if that lookup fails.
            userDataPref = Gson().toJson(User(email = userSignInBody.email, userName = ""))
            updateSignedInState()

            SecureStorage.importUserToken(response.token)
            SecureStorage.importRefreshToken(response.refreshToken)
            SecureStorage.importTokenExpiredDate(response.expiredDate)
            getUserName()

            return true
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    override suspend fun restorePassword(email: String): Boolean {
        try {
            userApi.restorePassword(EmailBody(email))
            return true
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    override suspend fun setPassword(setPasswordBody: SetPasswordBody): Boolean {
        try {
            userApi.setPassword(setPasswordBody)
            return true
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    override suspend fun changePassword(userPassword: UserPassword): Boolean {
        val userToken = "Bearer " + SecureStorage.userToken()
        try {
            userApi.changePassword(userToken, userPassword)
            return true
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    override suspend fun getUserName(): Boolean {
        val userToken = "Bearer " + SecureStorage.userToken()
        try {
            val response = userApi.getUserName(userToken)
            // The server name is decoded through SecureStorage, while the email is carried over
            // from the stored user. With no stored user, getUser returns null, so the email
            // becomes null.
            userDataPref = Gson().toJson(User(userName = SecureStorage.decodeStr(response.userName), email = getUser()?.email))
            return true
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            // This runs in finally, so observers are refreshed whether the request succeeded or
            // threw.
            updateSignedInState()
        }
        return false
    }

    override suspend fun setUserName(userName: String): Boolean {
        try {
            val userToken = "Bearer " + SecureStorage.userToken()
            // The name is encoded before sending and the email is sent as null. The preference
            // below keeps the plain, unencoded name.
            userApi.setUserName(userToken, User(SecureStorage.encodeStr(userName), null))
            userDataPref = Gson().toJson(User(userName = userName, email = getUser()?.email))
            return true
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            updateSignedInState()
        }
        return false
    }

    override fun updateSignedInState() {
        // postValue lets any thread call this; observers receive the value later on the main
        // thread.
        mIsSignedIn.postValue(userDataPref.isNullOrEmpty().not())
    }

    /**
     * Returns one of three results. It is true after new tokens are stored. It is false when a
     * stored value is missing or the call fails in any way other than HTTP 401. It is null only
     * for a 401.
     */
    override suspend fun refreshToken(context: Context): Boolean? {
        if (SecureStorage.refreshToken() == null) {
            Logger.syncRefreshTokenError("Crypto.refreshToken() == null")
            return false
        }

        if (SecureStorage.tokenExpiredDate() == null) {
            Logger.syncRefreshTokenError("Crypto.tokenExpiredDate() == null")
            return false
        }

        try {
            // The non-null assertion is covered by the null check above. deviceID supplies a
            // stable per-install identifier.
            val response = userApi.refreshToken(RefreshTokenBody(SecureStorage.refreshToken()!!, deviceID()))
            SecureStorage.importUserToken(response.token)
            SecureStorage.importRefreshToken(response.refreshToken)
            SecureStorage.importTokenExpiredDate(response.expiredDate)
            return true
        } catch (e: Exception) {
            Timber.e(e)
            return when (e) {
                is HttpException -> {
                    // A 401 means the refresh token itself was rejected
                    if (e.code() == 401) {
                        Logger.syncRefreshTokenError("${e.code()}: ${e.message()}")
                        null
                    } else {
                        Logger.syncRefreshTokenError(e.message.toString())
                        false
                    }
                }
                else -> {
                    Logger.syncRefreshTokenError(e.message.toString())
                    false
                }
            }
        }
    }

    override suspend fun onTokenExpired(context: Context) {
        // Local state is cleared before the broadcast, so receivers of the intent already see a
        // signed-out repository.
        signOut()
        AnalyticsHelper.logSessionExpiredEvent()
        context.sendBroadcast(Intent("com.galdazo.notes.service.LostUserBroadcast"))
    }

    override fun signInState(): MutableLiveData<Boolean> = mIsSignedIn

    override fun signInStateSync(): Boolean = userDataPref.isNullOrEmpty().not()

    override fun userToken(): String {
        return SecureStorage.userToken().orEmpty()
    }

    private fun deviceID(): String {
        // A UUID is generated on the first call and then reused. signOut does not reset it, so the
        // same ID survives sign-out and later sign-ins.
        if (userDeviceID == null) {
            userDeviceID = UUID.randomUUID().toString()
        }
        return userDeviceID!!
    }

    override suspend fun deleteAccount() {
        val userToken = "Bearer " + SecureStorage.userToken()
        try {
            // A failed delete is only logged. signOut still runs, so local data is cleared
            // whatever the server answered.
            userApi.delete(userToken)
        } catch (e: Exception) {
            Timber.e(e)
        }
        signOut()
    }

    override suspend fun signOut() {
        // Clearing the preference and posting the state comes first, so observers see the sign-out
        // before the database tables are emptied.
        userDataPref = null
        updateSignedInState()
        syncInstant = null
        noteDao.clearStrokesSyncs()
        noteDao.clearSyncs()
        noteDao.clearAudioSyncs()
        noteConflictDao.clear()
        pageConflictDao.clear()
        SecureStorage.clearAll()
    }

    /**
     * Gson returns null for a null preference, so this yields null when no user is stored.
     */
    override fun getUser(): User? = Gson().fromJson(userDataPref, User::class.java)

}

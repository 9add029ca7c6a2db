/*
 * Declares the account operations: sign-up, sign-in, sign-out and account deletion, password
 * restore, set and change, and token refresh and expiry handling. It also reads and writes the
 * user name and exposes the sign-in state both as LiveData and as a synchronous Boolean.
 */
package com.galdazo.notes.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.galdazo.notes.api.body.SetPasswordBody
import com.galdazo.notes.api.body.UserPassword
import com.galdazo.notes.api.body.UserSignInBody
import com.galdazo.notes.api.body.UserSignUpBody
import com.galdazo.notes.model.User

interface UserRepository {
    fun signInState(): LiveData<Boolean>
    fun signInStateSync(): Boolean
    suspend fun signUp(userSignUpBody: UserSignUpBody): Boolean
    suspend fun signIn(userSignInBody: UserSignInBody): Boolean
    suspend fun signOut()
    suspend fun onTokenExpired(context: Context)
    /**
     * The result is a nullable Boolean, so a caller has a third outcome to handle besides true and
     * false.
     */
    suspend fun refreshToken(context: Context): Boolean?
    suspend fun restorePassword(email: String): Boolean
    suspend fun setPassword(setPasswordBody: SetPasswordBody): Boolean
    suspend fun changePassword(userPassword: UserPassword): Boolean
    fun userToken(): String
    fun getUser(): User?
    suspend fun getUserName(): Boolean
    suspend fun setUserName(userName: String): Boolean

    suspend fun deleteAccount()
    fun updateSignedInState()
}

/*
 * Keeps the user, refresh and expiry token strings in EncryptedSharedPreferences, with keys
 * encrypted by AES256-SIV and values by AES256-GCM. init must run first, because it builds both
 * the preferences and the single shared editor. Every other method reads those lateinit fields and
 * throws UninitializedPropertyAccessException if called before init. Writers put a value and call
 * apply, which saves asynchronously, and readers return null when a key is absent.
 */
package com.galdazo.notes.api.sync

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences

object SecureStorage {
    private var context: Context? = null
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPrefsEditor: SharedPreferences.Editor
    private const val PRIVATE_KEY = "PRIVATE_KEY"
    private const val REFRESH_TOKEN_KEY = "refreshTokenPref"
    private const val ACCESS_DATE_TOKEN_KEY = "accessTokenPref"
    private const val USER_TOKEN_KEY = "userTokenPref"

    fun init(context: Context) {
        this.context = context

        sharedPreferences = EncryptedSharedPreferences.create(
            "MOLE_CRYPTO",
            "MPC",
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        // One editor is kept and reused by every writer, so each apply also saves any pending puts
        // made through it.
        sharedPrefsEditor = sharedPreferences.edit()
    }

    fun clearAll() {
        // Putting null removes the key, so later reads return null.
        sharedPrefsEditor.putString(PRIVATE_KEY, null)
        sharedPrefsEditor.putString(PRIVATE_KEY, null)
        sharedPrefsEditor.putString(REFRESH_TOKEN_KEY, null)
        sharedPrefsEditor.putString(ACCESS_DATE_TOKEN_KEY, null)
        sharedPrefsEditor.putString(USER_TOKEN_KEY, null)
        sharedPrefsEditor.apply()
    }

    // Returns the data unchanged.
    fun decodeStr(data: String): String {
        return data
    }

    // Returns the data unchanged.
    fun encodeStr(data: String): String {
        return data
    }


    fun importUserToken(token: String?) {
        sharedPrefsEditor.putString(USER_TOKEN_KEY, token)
        sharedPrefsEditor.apply()
    }

    fun importRefreshToken(token: String?) {
        sharedPrefsEditor.putString(REFRESH_TOKEN_KEY, token)
        sharedPrefsEditor.apply()
    }

    /**
     * Stored under ACCESS_DATE_TOKEN_KEY, which tokenExpiredDate reads back.
     */
    fun importTokenExpiredDate(token: String?) {
        sharedPrefsEditor.putString(ACCESS_DATE_TOKEN_KEY, token)
        sharedPrefsEditor.apply()
    }

    fun userToken(): String? {
        return sharedPreferences.getString(USER_TOKEN_KEY, null)
    }

    fun refreshToken(): String? {
        return sharedPreferences.getString(REFRESH_TOKEN_KEY, null)
    }

    fun tokenExpiredDate(): String? {
        return sharedPreferences.getString(ACCESS_DATE_TOKEN_KEY, null)
    }
}

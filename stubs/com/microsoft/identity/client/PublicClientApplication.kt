/*
 * Stand-in for Microsoft's sign-in service (MSAL, com.microsoft.identity.client), which is not rebuilt: a plain
 * single-account client. An interactive sign-in signs one local account in at once, with no password and no server;
 * a silent token request answers with that account's token; signing out forgets it. The account is kept in the app's
 * preferences, so it outlives a restart as a real sign-in does.
 */
package com.microsoft.identity.client

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

class PublicClientApplication private constructor(private val prefs: SharedPreferences) {
    val currentAccount: String?
        get() = prefs.getString(ACCOUNT, null)

    fun acquireToken(activity: Activity): String {
        prefs.edit().putString(ACCOUNT, LOCAL_ACCOUNT).putString(TOKEN, UUID.randomUUID().toString()).apply()
        return prefs.getString(TOKEN, null)!!
    }

    fun acquireTokenSilent(): String? = if (currentAccount != null) prefs.getString(TOKEN, null) else null

    fun signOut(): Boolean {
        prefs.edit().remove(ACCOUNT).remove(TOKEN).apply()
        return true
    }

    companion object {
        private const val ACCOUNT = "account"
        private const val TOKEN = "token"
        private const val LOCAL_ACCOUNT = "user@localhost"

        @JvmStatic
        fun create(context: Context) =
            PublicClientApplication(context.getSharedPreferences("msal_stand_in", Context.MODE_PRIVATE))
    }
}

/*
 * Wraps one PublicClientApplication in a process-wide singleton and exposes its calls for tokens,
 * interactive sign-in and sign-out as CompletableFutures that run off the caller's thread. Callers
 * must call getInstance(context) first, because it creates the instance. The no-argument
 * getInstance only returns that instance and throws before it exists.
 */
package com.galdazo.notes.cloud

import android.app.Activity
import android.content.Context
import com.microsoft.graph.authentication.IAuthenticationProvider
import com.microsoft.identity.client.PublicClientApplication
import java.net.URL
import java.util.concurrent.CompletableFuture

/**
 * Signs the user in to Microsoft and hands the Graph client the account's token. Until a sign-in,
 * token requests fail, and so does every Graph call.
 */
class MsAuthenticationHelper private constructor(
    private val application: PublicClientApplication
) : IAuthenticationProvider {

    /**
     * When the silent token is null, the future completes exceptionally with
     * IllegalStateException. The request URL is not used.
     */
    override fun getAuthorizationTokenAsync(requestUrl: URL): CompletableFuture<String> =
        CompletableFuture.supplyAsync {
            application.acquireTokenSilent() ?: throw IllegalStateException("not signed in to Microsoft")
        }

    fun acquireTokenInteractively(activity: Activity): CompletableFuture<String> =
        CompletableFuture.supplyAsync { application.acquireToken(activity) }

    fun signOut(): CompletableFuture<Boolean> = CompletableFuture.supplyAsync { application.signOut() }

    companion object {
        private var instance: MsAuthenticationHelper? = null

        /**
         * Later calls return the first instance and ignore their context. It holds the application
         * context, not the caller's.
         */
        @Synchronized
        fun getInstance(context: Context): CompletableFuture<MsAuthenticationHelper> {
            val helper = instance
                ?: MsAuthenticationHelper(PublicClientApplication.create(context.applicationContext))
                    .also { instance = it }
            return CompletableFuture.completedFuture(helper)
        }

        @Synchronized
        fun getInstance(): MsAuthenticationHelper =
            instance ?: throw IllegalStateException("getInstance(context) first")
    }
}

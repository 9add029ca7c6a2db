/*
 * Keeps the registered cloud providers in one shared list and routes type lookups, sign-in checks
 * and uploads to them. Uploads go only to providers whose own auto-upload flag is on. A global off
 * switch and a Wi-Fi-only setting live in the providers' preference file.
 */
package com.galdazo.notes.cloud

import android.content.Context
import com.example.log_sender.Logger
import java.io.File

object CloudProviderManager {
    /**
     * Lookups take the first match, so a second provider of the same type is never reached.
     */
    var providers = arrayListOf<CloudProvider>()

    fun getProvider(type: CloudType): CloudProvider? {
        return providers.firstOrNull {
            it.type == type
        }
    }

    fun getGoogleProvider(): GoogleDriveProvider? {
        return providers.firstOrNull {
            it.type == CloudType.GOOGLE_DRIVE
        } as GoogleDriveProvider?
    }

    fun getMsProvider(): OneDriveProvider {
        // Uses first, which throws when no OneDrive provider is registered.
        return providers.first {
            it.type == CloudType.ONE_DRIVE
        } as OneDriveProvider
    }

    fun isSignedIn(type: CloudType): Boolean {
        return getProvider(type)?.isSignedIn ?: false
    }

    fun isAutoUpload(type: CloudType): Boolean {
        return getProvider(type)?.isAutoUpload ?: false
    }

    fun uploadFile(file: File, mimeType: String) {
        providers.forEach { provider ->
            if (provider.isAutoUpload) {
                try {
                    provider.uploadFile(file, mimeType)
                } catch(throwable: Throwable) {
                    Logger.cloudAuthErrorUploadZip(file.name, throwable.message ?: "unknown error")
                }
            }
        }
    }

    private const val SHPREF_NAME = "cloud_prefs"

    fun isOffAutoUploadAllPlatforms(context: Context): Boolean {
        val autoBackupEnabled = providers.any { provider -> provider.isAutoUpload }
        val pref = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE)
        // True when the stored flag is true (its default) or no provider auto-uploads; flag false
        // with one provider on gives false.
        return pref.getBoolean("is_off_auto_upload_all", true) || !autoBackupEnabled
    }

    fun setOffAutoUploadAllPlatforms(context: Context, isOn: Boolean) {
        // Turning the switch on clears every provider's flag; turning it off leaves them
        // unchanged.
        if (isOn) {
            providers.forEach {
                it.isAutoUpload = false
            }
        }
        val pref = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE)
        pref.edit().putBoolean("is_off_auto_upload_all", isOn).apply()
    }

    fun setWifiOnlyWifiOnly(context: Context, isOn: Boolean) {
        val pref = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE)
        pref.edit().putBoolean("is_wifi_only", isOn).apply()
    }

    fun isWifiOnly(context: Context): Boolean {
        val pref = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE)
        return pref.getBoolean("is_wifi_only", false)
    }

}

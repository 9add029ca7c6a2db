/*
 * Base for one cloud storage account that signs in, uploads files or backups and downloads note
 * files. Subclasses supply the account details and transfers, while the auto-upload switch is
 * stored here in shared preferences.
 */
package com.galdazo.notes.cloud

import android.content.Context
import java.io.File
import java.io.IOException

abstract class CloudProvider(val context: Context) {
    abstract val id: Int
    abstract val name: String
    abstract val type: CloudType
    abstract val listNotes: List<DriveFolder>
    abstract val userEmail: String?
    abstract val userName: String?
    abstract val storageUrl: String

    /**
     * Same preference file name the manager reads, so per-provider and global switches share one
     * store.
     */
    val CLOUD_PREFS = "cloud_prefs"

    open var isAutoUpload: Boolean
        set(isAutoUpload) {
        // The key embeds the provider name, so each provider keeps its own flag, false until set.
        val shref = context.getSharedPreferences(CLOUD_PREFS, Context.MODE_PRIVATE)
        shref.edit()
            .putBoolean("cloud_item_${name}_auto_upload", isAutoUpload)
            .apply()
    }

    get() {
        val shref = context.getSharedPreferences(CLOUD_PREFS, Context.MODE_PRIVATE)
        return shref.getBoolean("cloud_item_${name}_auto_upload", false)
    }

    abstract fun signIn()
    abstract val isSignedIn: Boolean
    abstract fun signOut(success: (b: Boolean) -> Unit)
    abstract fun onTokenUpdate(token: String)
    @Throws(IOException::class)
    abstract fun uploadFile(file: File, mimeType: String)
    @Throws(IOException::class)
    abstract fun uploadBackup(zipFile: File)
    @Throws(IOException::class)
    abstract fun downloadFile(noteFile: CloudFile): ByteArray
    abstract val cachedToken: String
}

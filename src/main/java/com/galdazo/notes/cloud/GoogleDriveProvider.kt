/*
 * Implements the cloud provider for Google Drive on top of the last Google account signed in on
 * the device. When such an account exists at construction, init builds a Drive client limited to
 * the drive.file scope, and every Drive call in this class goes through that driveService. Note
 * uploads first delete same-named files of the same MIME type and then create the file in an app
 * folder whose id is cached in shared preferences. Backups get their own numbered subfolder under
 * a root folder that is found or created by name. Listing walks that same root's subfolders and
 * collects the note files in each.
 */
package com.galdazo.notes.cloud

import android.content.Context
import android.content.SharedPreferences
import com.galdazo.notes.api.tool.ServerHost
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.FileContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.galdazo.notes.R
import com.galdazo.notes.util.toIntOrDefault
import java.io.ByteArrayOutputStream
import java.io.File
import timber.log.Timber

class GoogleDriveProvider(context: Context) : CloudProvider(context) {
    override val name: String
        get() = "GoogleConnector"
    override val type: CloudType
        get() = CloudType.GOOGLE_DRIVE
    override val id: Int
        get() = 2
    override val userName: String?
        get() = signInAccount?.displayName
    override val userEmail: String?
        get() = signInAccount?.email
    override val storageUrl: String
        get() = ""
    override val isSignedIn: Boolean
        get() = signInAccount != null

    override fun onTokenUpdate(token: String) {

    }

    override fun signIn() {

    }

    override val cachedToken: String = ""




    /**
     * Builds a client with the default sign-in options plus email and signs out. Once the task
     * completes, it clears the account, turns off auto-upload and passes true to the callback,
     * whatever the task's outcome.
     */
    override fun signOut(success: (Success: Boolean) -> Unit) {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(context, gso)

        mGoogleSignInClient.signOut().addOnCompleteListener {
            signInAccount = null
            isAutoUpload = false
            success(true)
        }
    }

    /**
     * Each notebook subfolder under the root becomes a DriveFolder named after it and keeps its
     * GFile. The order is by folder name, as sorted by getListNotebooks.
     */
    override val listNotes: List<DriveFolder> get() {
        return getListNotebooks("GaldazoNotes2(DO NOT MODIFY)").map {
            DriveFolder(it.dirNote.name, it)
        }
    }

    @Synchronized
    override fun uploadFile(file: File, mimeType: String) {

        // Does nothing when driveService is null. The app folder is resolved while the metadata is
        // built, so it may be created and cached here before anything is deleted.
        driveService?.let { drive ->
            val metadata = com.google.api.services.drive.model.File()
                .setName(file.name)
                .setParents(getAppFolder())
            val mediaContent = FileContent(mimeType, file)

            // Remove existing files with the same name before uploading
            var nextPageToken: String? = null
            // The query filters only on MIME type across the whole drive, so a file with the same
            // name is deleted whichever folder holds it. A null page token fetches the first page,
            // and the loop ends when Drive returns no next token.
            do {
                val pageList = drive.files().list()
                    .setQ("mimeType='${mimeType}'")
                    .setSpaces("drive")
                    .setFields("nextPageToken, files(id, name)")
                    .setPageToken(nextPageToken)
                    .execute()
                for (f in pageList.files) {
                    if (f.name == file.name)
                        drive.files().delete(f.id).execute()
                }
                nextPageToken = pageList.nextPageToken
            } while (nextPageToken != null)

            drive.files().create(metadata, mediaContent)
                .setFields("id")
                .execute()
        }
    }

    /**
     * Each backup gets a new folder under the backup root. The zip is stored in that folder with a
     * .msknotes extension and the application/zip type.
     */
    @Synchronized
    override fun uploadBackup(zipFile: File) {
        Timber.d("upload backup %s", zipFile)
        val rootRes = getNoteBackupFolder()
        driveService?.let { drive ->

            val q =
                "mimeType = 'application/vnd.google-apps.folder' AND '${rootRes}' in parents  AND name contains '${zipFile.nameWithoutExtension}' AND trashed = false "

            // Matches non-trashed folders directly under the backup root whose name contains the
            // zip's base name.
            var result =
                driveService!!.files().list().setQ(q).setFields("files(id, name, createdTime)")
                    .execute()

            // Append a three-digit counter when a backup folder with this name already exists
            var fileName = zipFile.nameWithoutExtension
            if (result.files.isNotEmpty()) {
                // maxByOrNull compares names as strings, and the zero padding keeps that order
                // numeric up to 999. For example, with "backup" and "backup_004" present,
                // "backup_004" is picked, takeLast(3) gives "004", and 4 plus 1 is padded to
                // "backup_005".
                val lastFile = result.files.maxByOrNull { it.name }
                fileName = "" + fileName + "_" +
                        lastFile?.name?.takeLast(3).toIntOrDefault(0).plus(1).toString().padStart(3, '0')
            }
            Timber.d("upload backup %s", fileName)
            //Create a new Folder

            var fileMetadata = com.google.api.services.drive.model.File()
            fileMetadata.mimeType = "application/vnd.google-apps.folder";
            fileMetadata.name = fileName
            fileMetadata.parents = listOf(rootRes)
            val file = driveService!!.files().create(fileMetadata)
                .setFields("id")
                .execute()

            // The stored file keeps the base name without a suffix; only its folder carries the
            // counter.
            var metadata = com.google.api.services.drive.model.File()
                .setName("" + zipFile.nameWithoutExtension + ".msknotes")
                .setParents(listOf(file.id))
            val mediaContent = FileContent("application/zip", zipFile)

            drive.files().create(metadata, mediaContent)
                .setFields("id")
                .execute()
        }
    }

    /**
     * Returns the id of the first non-trashed folder with this name anywhere in the drive. When
     * none exists, it creates the folder at the drive root, since no parents are set. If creation
     * returns null, file?.id.toString() yields the text "null".
     */
    private fun getNoteBackupFolder(): String {
        var result = driveService!!.files().list()
            .setQ("mimeType = 'application/vnd.google-apps.folder' and name = 'GaldazoNotes2(DO NOT MODIFY)' AND trashed = false ")
            .setSpaces("drive")
            .setFields("files(id, name)")
            .setPageSize(1)
            .execute()

        if (result.files.isEmpty()) {
            //Create a new Folder
            var fileMetadata = com.google.api.services.drive.model.File()
            fileMetadata.name = "GaldazoNotes2(DO NOT MODIFY)"
            fileMetadata.mimeType = "application/vnd.google-apps.folder";

            val file = driveService?.files()?.create(fileMetadata)?.setFields("id")?.execute()
            return file?.id.toString()
        } else {
            return result.files.first().get("id").toString()
        }
    }

    /**
     * Reuses the folder id saved under "google_notes_folder" in CLOUD_PREFS. On first use it
     * creates a folder named from a string resource and saves that id. If no folder could be
     * created, it falls back to Drive's "root" alias.
     */
    private fun getAppFolder(): List<String> {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(CLOUD_PREFS, Context.MODE_PRIVATE)
        var googleFolderID = sharedPreferences.getString("google_notes_folder", "")

        return if (!googleFolderID.isNullOrEmpty()) {
            listOf(googleFolderID)
        } else {
            var fileMetadata = com.google.api.services.drive.model.File()
            fileMetadata.name = context.getString(R.string.LS_Cloud_Root_Folder_Name)
            fileMetadata.mimeType = "application/vnd.google-apps.folder";

            val file = driveService?.files()?.create(fileMetadata)?.setFields("id")?.execute()

            if (file != null) {
                sharedPreferences.edit()
                    .putString("google_notes_folder", file.id)
                    .apply()
                return listOf(file.id)
            }

            listOf("root")
        }
    }

    /**
     * Needs a non-null driveService. Returns an empty list when no folder named rootFolder exists.
     * Otherwise it pages through all non-trashed subfolders of the first match and, for each one,
     * pages through its children.
     */
    fun getListNotebooks(rootFolder: String): List<GFile> {
        val list = mutableListOf<GFile>()

        val qFolder =
            "mimeType = 'application/vnd.google-apps.folder' and name = '${rootFolder}' AND trashed = false "

        val result = driveService!!.files().list()
            .setQ(qFolder)
            .setSpaces("drive")
            .setFields("files(id, name)")
            .setPageSize(1)
            .execute()

        if (result.files.isEmpty())
            return listOf()

        val q =
            "mimeType = 'application/vnd.google-apps.folder' AND '" + result.files.first()
                .get("id") + "' in parents AND trashed = false "

        val subFolders = mutableListOf<com.google.api.services.drive.model.File>()
        var folderPageToken: String? = null
        do {
            val subFolderList = driveService!!.files().list().setQ(q)
                .setFields("nextPageToken, files(id, name, createdTime)")
                .setPageToken(folderPageToken)
                .execute()
            subFolders.addAll(subFolderList.files)
            folderPageToken = subFolderList.nextPageToken
        } while (folderPageToken != null)

        for (f in subFolders) {
            Timber.d("Found file: %s (%s) (%s)\n", f.name, f.id, f.createdTime)

            val q = " '" + f.id + "' in parents  AND trashed = false "

            val subNotes = mutableListOf<com.google.api.services.drive.model.File>()
            var nextPageToken: String? = null
            do {
                val pageList = driveService!!.files().list().setQ(q)
                    .setFields("nextPageToken, files(id, name, createdTime)")
                    .setPageToken(nextPageToken)
                    .execute()

                subNotes.addAll(pageList.files.filter {
                    // contains matches anywhere in the name, so "a.msknotes" and also
                    // "a.neonotes.old" are kept.
                    it.name.contains("\\.(msk|neo)notes".toRegex())
                })

                nextPageToken = pageList.nextPageToken
            } while (nextPageToken != null)
            // Subfolders with no matching notes are still added, with an empty file list.
            list.add(GFile(f, subNotes))
        }

        return list.sortedBy {
            it.dirNote.name
        }
    }

    /**
     * Buffers the entire file content in memory and requires a non-null driveService.
     */
    fun downloadFile(file: com.google.api.services.drive.model.File): ByteArrayOutputStream {
        val outputStream = ByteArrayOutputStream()
        driveService!!.files().get(file.id).executeMediaAndDownloadTo(outputStream)
        return outputStream
    }

    /**
     * The cast means any CloudFile other than GoogleFile throws ClassCastException.
     */
    override fun downloadFile(noteFile: CloudFile): ByteArray {
        return (noteFile as GoogleFile).let {
            downloadFile(it.file).toByteArray()
        }
    }

    var signInAccount: GoogleSignInAccount? = null
    var driveService: Drive? = null

    /**
     * This class assigns driveService only here, so an account that signs in later has no Drive
     * client until a new provider is constructed.
     */
    init {
        signInAccount = GoogleSignIn.getLastSignedInAccount(context)

        signInAccount?.let {
            // Set the dependencies
            val credential = GoogleAccountCredential.usingOAuth2(
                context, setOf("https://www.googleapis.com/auth/drive.file")
            )
            credential.selectedAccount = it.account
            val googleDriveService = Drive.Builder(
                NetHttpTransport(),
                GsonFactory(),
                credential
            )
                .setApplicationName(context.getString(R.string.app_name))
                .setRootUrl(ServerHost.url(Drive.DEFAULT_ROOT_URL))
                .build()
            driveService = googleDriveService
        }
    }
}

/*
 * Connects the notes app to a OneDrive account through the Graph client and keeps the signed-in
 * user, whose presence defines isSignedIn. The init block waits for MsAuthenticationHelper, then
 * builds serviceClient and driveBuilder and loads the user; these lateinit fields are set only
 * then, so any drive or calendar call made earlier throws. Backups go into a fixed-name root
 * folder, each into a newly created numbered subfolder, and listNotes reads those subfolders back.
 * Single-file uploads use a folder whose id is cached in shared preferences. Calendar methods turn
 * PageCalendar entries into Graph events and wrap the async futures in suspend functions.
 */
package com.galdazo.notes.cloud

import android.app.Activity
import android.content.Context
import com.galdazo.notes.api.tool.ServerHost
import com.microsoft.graph.models.DateTimeTimeZone
import com.microsoft.graph.models.DriveItem
import com.microsoft.graph.models.Event
import com.microsoft.graph.models.Folder
import com.microsoft.graph.models.User
import com.microsoft.graph.requests.DriveItemCollectionPage
import com.microsoft.graph.requests.DriveItemCollectionRequestBuilder
import com.microsoft.graph.requests.DriveRequestBuilder
import com.microsoft.graph.requests.GraphServiceClient
import com.galdazo.notes.R
import com.galdazo.notes.database.PageCalendar
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.toIntOrDefault
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Request
import timber.log.Timber

class OneDriveProvider(
    context: Context
) : CloudProvider(context) {

    private lateinit var serviceClient: GraphServiceClient<Request>
    private lateinit var driveBuilder: DriveRequestBuilder
    /**
     * Set by loadAccount and signIn and cleared by signOut; userName, userEmail and isSignedIn all
     * read it, so they stay null or false until the /me request succeeds.
     */
    private var user: User? = null

    override val type: CloudType
        get() = CloudType.ONE_DRIVE

    override val id: Int get() = 3

    override val name: String get() = "MicrosoftConnector"

    override val userName: String? get() = user?.displayName

    override val userEmail: String? get() = user?.userPrincipalName

    override val storageUrl: String get() = ""

    override fun signIn() {}

    override fun onTokenUpdate(token: String) {}

    override val cachedToken: String get() = ""

    override val isSignedIn: Boolean get() = user != null

    init {
        // The client is built only if the helper's future completes and a shared instance then
        // exists; otherwise the lateinit fields stay unset.
        MsAuthenticationHelper.getInstance(context).thenAccept {
            if (MsAuthenticationHelper.getInstance() != null) {
                serviceClient = GraphServiceClient.builder().authenticationProvider(MsAuthenticationHelper.getInstance())
                    .buildClient().also { it.serviceRoot = ServerHost.url(it.serviceRoot) }
                driveBuilder = serviceClient.me().drive()
                // Fetches the user in the background, so isSignedIn may still be false right after
                // construction.
                loadAccount()
            }
        }
    }

    fun signIn(activity: Activity, success: (Boolean) -> Unit) {
        // Interactive token acquisition comes first, and the /me request runs only when it
        // succeeds.
        MsAuthenticationHelper.getInstance().acquireTokenInteractively(activity).thenAccept {
            // The /me request runs on the IO dispatcher. If it throws, the error is logged and
            // success is called with false.
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                try {
                    user = serviceClient.me().buildRequest().get()
                } catch (e: Exception) {
                    Timber.e(e)
                    success(false)
                    return@launch
                }
                // The login event is logged only after the user has been fetched.
                AnalyticsHelper.logCloudLoginOneDriveEvent()
                success(true)
            }
        }.exceptionally {
            // A failed token acquisition also reports false, so success is called exactly once on
            // each path shown.
            Timber.e(it)

            success(false)
            return@exceptionally null
        }
    }

    override fun signOut(success: (Boolean) -> Unit) {
        MsAuthenticationHelper.getInstance().signOut().thenAccept {
            // Only a confirmed sign-out clears the user and turns off auto upload; the helper's
            // boolean is passed through either way.
            if (it) {
                user = null
                isAutoUpload = false
            }
            success.invoke(it)
        }.exceptionally {
            Timber.d("event===%s", it?.localizedMessage)
            success.invoke(false)
            return@exceptionally null
        }
    }

    override fun uploadFile(file: File, mimeType: String) {
        try {
            // The lambda runs when getAppFolder's future completes, so an IOException thrown
            // inside it is not caught by this try.
            getAppFolder {
                val ism = FileInputStream(file)
                val bytes = ByteArray(ism.available())
                ism.read(bytes)
                ism.close()
                serviceClient.me().drive().items(it?.id ?: "").children(file.name).content().buildRequest().put(bytes)
            }
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * getBackupRoot and getBackupFolder block on their requests and call back on the same thread,
     * so the lock covers the whole lookup, numbering, creation and upload, and concurrent backups
     * cannot choose the same folder number.
     */
    @Synchronized
    override fun uploadBackup(zipFile: File) {
        Timber.d("mskFolderRes uploadBackup = $zipFile ${zipFile.exists()}")
        val name = zipFile.nameWithoutExtension
        try {
            getBackupRoot{ root ->
                getBackupFolder(root, name) {
                    // If no backup folder id came back, nothing is uploaded. Otherwise the whole
                    // zip is read into memory and stored as "<name>.msknotes" inside the new
                    // folder.
                    val fileor = driveBuilder.items(it ?: return@getBackupFolder).children("$name.msknotes").content().buildRequest()
                        .put(zipFile.readBytes())
                    Timber.d("mskFolderResFile ${fileor?.id}")

                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * Finds the highest existing backup folder for zipName across every page of root's children,
     * then always creates a new folder after it and passes the new id, or null, to callback.
     */
    private fun getBackupFolder(root: String?, zipName: String, callback: (String?) -> Unit) {
        if (root == null) {
            callback.invoke(null)
            return
        }
        var page: DriveItemCollectionPage? =
            driveBuilder.items(root!!).children().buildRequest().get()
        var find = zipName
        var lastName: String? = null
        while (page != null) {
            val folders = page.currentPage.filter { it.folder != null }

            // Existing backup folders are named "<zipName>_NNN"; the next one gets the following number
            var find1 = folders.filter {
                if(it.name !=null){
                    // Matches only names that end in exactly three digits after "<zipName>_".
                    Regex("(${zipName}(_)(\\d{3})$){1}").matches(it.name!!)
                } else{
                    false
                }
            }
            // The plain zipName is used as a candidate only when a page has no numbered match.
            if(find1.isEmpty()){
                find1 = folders.filter {
                    zipName == it.name
                }
            }

            // Names compare as strings. The three-digit padding makes "notes_012" sort above
            // "notes_004", and the maximum is kept across pages.
            val pageLast = find1.maxByOrNull { it.name!! }?.name
            if (pageLast != null && (lastName == null || pageLast > lastName)) lastName = pageLast
            Timber.d("mskFolderRes find = $lastName")
            page = page.nextPage?.buildRequest()?.get()
        }
        if(lastName !=null){
            // For example, with "notes_004" and "notes_012" present, lastName is "notes_012", 12 +
            // 1 gives "013", and the new folder is "notes_013". When only a plain "notes" exists,
            // its last three letters are not digits and the number rests on the 0 passed to
            // toIntOrDefault.
            val int = lastName.takeLast(3).toIntOrDefault(0)
            val newInt = (int + 1).toString().padStart(3,'0')
            find = find + "_" + newInt
        }
        Timber.d("mskFolderRes find = $find")
        Timber.d("mskFolderRes createFolder = $find")
        val driveItem =
            DriveItem().apply {
                name = find
                folder =  Folder()
            }
        // Creation also happens on the first backup, when find is still the bare zipName.
        val parent = driveBuilder.items(root).children().buildRequest()?.post(driveItem)
        Timber.d("mskFolderRes FolderId = ${parent?.id}")
        callback.invoke(parent?.id)
    }

    /**
     * Looks for the fixed-name root folder page by page and creates it at the drive root if no
     * page has it. The callback runs synchronously with its id, or null if creation returned
     * nothing.
     */
    private fun getBackupRoot(callback: (String?) -> Unit){
        var page: DriveItemCollectionPage? =
            driveBuilder.root().children().buildRequest().get()
        while (page != null) {
            val mskFolder = page.currentPage.find { it.folder != null && it.name == "GaldazoNotes2(DO NOT MODIFY)" }
            if(mskFolder != null){
                Timber.d("mskFolderRootExist = ${mskFolder.id}")
                callback.invoke(mskFolder.id)
                return
            }
            page = page.nextPage?.buildRequest()?.get()
        }
        val driveItem =
            DriveItem().apply {
                name = "GaldazoNotes2(DO NOT MODIFY)"
                folder =  Folder()
            }
        val root = driveBuilder.root().children().buildRequest()?.post(driveItem)
        callback.invoke(root?.id)
        Timber.e("mskFolderRootId = ${root?.id}")
    }

    /**
     * Every access performs blocking network calls and may create the backup root. Each subfolder
     * is fetched again with its children expanded, so every DriveFolder carries its file list.
     */
    override val listNotes: List<DriveFolder> get() {
        val result = mutableListOf<DriveFolder>()
        getBackupRoot {
            // A null root id makes the !! throw here.
            var items: DriveItemCollectionRequestBuilder? = driveBuilder.items(it!!).children()
            while (items != null) {
                val dk = items.buildRequest()
                val dl = dk?.get()
                if(dl != null){
                    val folders = dl.currentPage.filter { it.folder != null }
                    for (folder in folders) {
                        val itemRequest = driveBuilder.items(folder.id!!).buildRequest().expand("children")
                        val item = itemRequest.get()
                        item?.let {
                            result.add(DriveFolder(it.name ?: "", item))
                        }
                    }
                    // Follows paging until the service reports no further page or a request
                    // returns nothing.
                    items = dl.nextPage
                } else{
                    items = null
                }

            }
        }
        return result
    }

    private fun getAppFolder(callback: (DriveItem?) -> Unit) {
        // The folder id cached by createFolder is reused across calls.
        val id = context.getSharedPreferences(CLOUD_PREFS, Context.MODE_PRIVATE).getString(CLOUD_ROOT_FOLDER_ID, "")
        id?.let {
            driveBuilder.items(it).buildRequest().getAsync().whenComplete { item, error ->
                if (error == null) {
                    callback(item)
                } else {
                    Timber.d("event===%s", error.localizedMessage)
                    // Any failure to fetch the cached folder creates a new one, whose id then
                    // replaces the cached value.
                    createFolder(callback)
                }
            }
        }

    }

    /**
     * Creates the upload folder at the drive root, named from a string resource. On failure it
     * only logs and never invokes callback, so the pending upload is dropped.
     */
    private fun createFolder(callback: (DriveItem?) -> Unit) {
        val item = DriveItem().apply {
            name = context.getString(R.string.LS_Cloud_Root_Folder_Name)
            folder = Folder()
        }
        driveBuilder.root().children().buildRequest()?.postAsync(item)?.thenAccept {
            context.getSharedPreferences(CLOUD_PREFS, Context.MODE_PRIVATE).edit().putString(CLOUD_ROOT_FOLDER_ID, it?.id).apply()
            callback(it)
        }?.exceptionally {
            Timber.d("event===%s", it?.localizedMessage)
            return@exceptionally null
        }
    }

    private fun loadAccount() {
        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            // An exception here goes to exceptionHandler and user stays null.
            user = serviceClient.me().buildRequest().get()
        }
    }

    /**
     * A new handler is created on each access; it only logs the message, so failed background
     * requests end silently.
     */
    private val exceptionHandler get() = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.i("error" + exception.message)
        }
    }

    /**
     * Suspends until the post completes. On success the event id and web link are written back
     * into pageCalendar, and the result resumes as true or false.
     */
    suspend fun addEventToCalendar(pageCalendar: PageCalendar) = suspendCoroutine { callback ->
        serviceClient.me().events().buildRequest()?.postAsync(makeEvent(pageCalendar))?.thenAccept {
            pageCalendar.eventID = it?.id
            pageCalendar.eventUrl = it?.webLink
            Timber.d("event===%s", it?.toString())
            callback.resume(true)
        }?.exceptionally {
            Timber.d("event===%s", it?.localizedMessage)
            callback.resume(false)
            return@exceptionally null
        }
    }

    suspend fun removeEventFromCalendar(pageCalendar: PageCalendar) = suspendCoroutine { callback ->
        serviceClient.me().events(pageCalendar.eventID.toString()).buildRequest().deleteAsync()
            .thenAccept {
                Timber.d("event===%s", it?.toString())
                // The id is cleared only after a successful delete, so a failed removal keeps the
                // link to the event.
                pageCalendar.eventID = null
                callback.resume(true)
            }.exceptionally {
                Timber.d("event===%s", it?.localizedMessage)
                callback.resume(false)
                return@exceptionally null
            }
    }

    suspend fun updateEventFromCalendar(pageCalendar: PageCalendar) = suspendCoroutine { callback ->
        serviceClient.me().events(pageCalendar.eventID.toString()).buildRequest()
            .patchAsync(makeEvent(pageCalendar)).thenAccept {
                Timber.d("event===%s", it?.toString())
                callback.resume(true)
            }.exceptionally {
                Timber.d("event===%s", it?.localizedMessage)
                callback.resume(false)
                return@exceptionally null
            }
    }

    /**
     * Switches the JVM default time zone to UTC while the formatters are created and used, so the
     * formatted times match the "UTC" zone label, then restores the previous default.
     */
    private fun makeEvent(pageCalendar: PageCalendar) =
        Event().apply {
            subject = pageCalendar.text
            val defaultTimeZone = TimeZone.getDefault()
            TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
            start = DateTimeTimeZone().also {
                it.timeZone = "UTC"
                it.dateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .format(Date(if (pageCalendar.allDay) (pageCalendar.dateStart / MILLS_PER_DAY) * MILLS_PER_DAY else pageCalendar.dateStart))
            }
            isAllDay = pageCalendar.allDay
            end = DateTimeTimeZone().also {
                it.timeZone = "UTC"
                it.dateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .format(Date(if (pageCalendar.allDay) ((pageCalendar.dateEnd / MILLS_PER_DAY) * MILLS_PER_DAY) + MILLS_PER_DAY else pageCalendar.dateEnd))
            }
            TimeZone.setDefault(defaultTimeZone)
        }

    override fun downloadFile(noteFile: CloudFile): ByteArray {
        // Only OneFile instances work here; any other CloudFile makes the cast throw.
        val oneFile = noteFile as OneFile
        val bytes = driveBuilder.items(oneFile.file.id!!).content().buildRequest().get()
        // use closes the stream after reading, and a null stream yields an empty array.
        return bytes?.use { it.readBytes() } ?: ByteArray(0)
    }

    companion object {
        private const val CLOUD_ROOT_FOLDER_ID = "onedrive_notes_folder_id"
        /**
         * 24 × 60 × 60 × 1000 milliseconds, used by makeEvent to round to day boundaries.
         */
        private const val MILLS_PER_DAY = 86400000L
    }
}

package com.galdazo.notes

import android.accounts.Account
import android.app.Activity
import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.Scope
import kr.neolab.sdk.pen.SimulatedPen
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowJobScheduler

/**
 * The phone's parts that Robolectric leaves out, played for the app as the phone plays them: the job scheduler runs
 * the work handed to it, the Bluetooth radio reports the pens that are switched on, the calendar app's provider holds
 * the phone's calendars, the system's permission dialog (where the user allows) and Google's sign-in answer.
 */
object Phone {
    /** The Google account that the phone's sign-in signs in. */
    const val GOOGLE_ACCOUNT = "tester@example.com"

    /**
     * The phone as the app finds it at its start: Bluetooth and location on, the calendar app's provider installed,
     * and no pen near it until the test switches one on (pens are devices: they outlive an app process).
     */
    @JvmStatic
    fun setUp() {
        SimulatedPen.switchedOn().forEach { it.switchOff() }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        Robolectric.setupContentProvider(Calendars::class.java, CalendarContract.AUTHORITY)
        // The last process's jobs ended with it (one whose start never ran would take the new process's work)
        synchronized(running) { running.clear() }
        // A crash of the last process's threads, left running in this JVM, is not this test's
        takeCrashes()
    }

    /**
     * Android's last handler of an uncaught exception, which the app's and Crashlytics' handlers hand on to: it prints
     * the crash and ends the process (here, only the crashed thread ends, and the crash is kept for [takeCrashes]).
     * Without one, Crashlytics exits the JVM.
     */
    val crashEnd = Thread.UncaughtExceptionHandler { thread, ex ->
        System.err.println("FATAL EXCEPTION: ${thread.name}"); ex.printStackTrace()
        synchronized(crashes) { crashes.add(ex) }
    }
    private val crashes = mutableListOf<Throwable>()

    /** The app's crashes since the last call: AppHostRunner fails the test during which the app crashed. */
    @JvmStatic
    fun takeCrashes(): List<Throwable> = synchronized(crashes) { crashes.toList().also { crashes.clear() } }

    private val answeredPermissions = mutableSetOf<ShadowActivity.PermissionsRequest>()

    /** The system's permission dialog, where the user allows what the app asks for. */
    fun answerPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (!answeredPermissions.add(request)) return
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** Google's sign-in, where the app's sign-in intent was started: the account comes back signed in and is kept. */
    fun answersSignIn(from: Activity, intent: Intent): Boolean {
        if (intent.component?.className != SignInHubActivity::class.java.name) return false
        val account = GoogleSignInAccount.fromAccount(Account(GOOGLE_ACCOUNT, "com.google"))
            .requestExtraScopes(Scope("https://www.googleapis.com/auth/drive.file"))
        Storage.getInstance(from).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN)
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        return true
    }

    /**
     * The job scheduler of the phone: work enqueued for a JobIntentService is run as the system runs it, the service
     * created and bound and each work item handed to it through its JobParameters until it has taken them all.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class JobSchedulerThatRuns : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            super.enqueue(job, work)
            synchronized(running) {
                running[job.id]?.let { it.work.add(work); return JobScheduler.RESULT_SUCCESS }
                val started = RunningJob(job).also { it.work.add(work); running[job.id] = it }
                Handler(Looper.getMainLooper()).post { started.start() }
            }
            return JobScheduler.RESULT_SUCCESS
        }
    }

    private val running = HashMap<Int, RunningJob>()

    private class RunningJob(val job: JobInfo) : IJobCallback.Stub() {
        val work = ArrayDeque<JobWorkItem>()
        private var service: ServiceController<Service>? = null

        fun start() {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(job.service.className) as Class<Service>
            val intent = Intent().setComponent(job.service)
            service = Robolectric.buildService(type, intent).create()
            IJobService.Stub.asInterface(service!!.get().onBind(intent)).startJob(JobParameters(this, null, job.id,
                job.extras, job.transientExtras, job.clipData, job.clipGrantFlags, false, job.isExpedited,
                job.isUserInitiated, null, null, null))
        }

        override fun dequeueWork(jobId: Int): JobWorkItem? = synchronized(running) {
            work.removeFirstOrNull() ?: null.also { finished() }
        }

        override fun jobFinished(jobId: Int, reschedule: Boolean) = synchronized(running) { finished() }

        override fun acknowledgeStartMessage(jobId: Int, ongoing: Boolean) {
            if (!ongoing) synchronized(running) { finished() }
        }

        /** The job is done: the system unbinds its service, which ends it. */
        private fun finished() {
            if (running.remove(job.id, this)) Handler(Looper.getMainLooper()).post { service?.unbind()?.destroy() }
        }

        override fun completeWork(jobId: Int, workId: Int) = true
        override fun acknowledgeStopMessage(jobId: Int, reschedule: Boolean) {}
        override fun acknowledgeGetTransferredDownloadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
        override fun acknowledgeGetTransferredUploadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
        override fun updateEstimatedNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) {}
        override fun updateTransferredNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) {}
        override fun setNotification(jobId: Int, id: Int, notification: android.app.Notification?, policy: Int) {}
    }

    /** The Bluetooth radio: a scan reports each pen that is switched on (and matches the scan's filters) once, with its name. */
    @Implements(android.bluetooth.le.BluetoothLeScanner::class)
    class Radio : ShadowBluetoothLeScanner() {
        @Implementation
        override fun startScan(filters: List<ScanFilter>?, settings: ScanSettings?, callback: ScanCallback) {
            super.startScan(filters, settings, callback)
            val reported = HashSet<SimulatedPen>()
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    if (callback !in scanCallbacks) return
                    for (pen in SimulatedPen.switchedOn()) {
                        val result = pen.scanResult()
                        shadowOf(result.device).setName(pen.deviceName)
                        if ((filters.isNullOrEmpty() || filters.any { it.matches(result) }) && reported.add(pen))
                            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
                    }
                    handler.postDelayed(this, 500)
                }
            })
        }
    }

    /**
     * The microphone: a recording's file holds as many seconds of sound as it was recorded for (a tone, made by the
     * host's ffmpeg on stop), and the phone's media metadata and media player read its length.
     */
    @Implements(android.media.MediaRecorder::class)
    class Microphone : org.robolectric.shadows.ShadowMediaRecorder() {
        private var started = 0L // the JVM's clock, as the app's recorder reads it (AppHostRunner instruments neither)

        @Implementation
        override fun start() {
            super.start()
            started = System.currentTimeMillis()
        }

        @Implementation
        override fun stop() {
            super.stop()
            val millis = System.currentTimeMillis() - started
            ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=duration=${millis / 1000.0}",
                "-c:a", "aac", outputPath).inheritIO().start().waitFor()
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(
                org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(outputPath)),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, millis.toString())
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(outputPath),
                org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(millis.toInt(), 0))
        }
    }

    /** The calendar app's provider: the phone's calendars (two the user owns) and their events. */
    class Calendars : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, account_name TEXT, " +
                "ownerAccount TEXT, account_type TEXT, calendar_access_level INTEGER, calendar_color INTEGER)")
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, " +
                "description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, allDay INTEGER, eventTimezone TEXT)")
            for ((name, account, type, color) in listOf(listOf(GOOGLE_ACCOUNT, GOOGLE_ACCOUNT, "com.google", 0xFF3F51B5.toInt()),
                listOf("Phone", "Phone", CalendarContract.ACCOUNT_TYPE_LOCAL, 0xFF4CAF50.toInt()))) {
                db.insert("calendars", null, ContentValues().apply {
                    put("calendar_displayName", name as String); put("account_name", account as String)
                    put("ownerAccount", account); put("account_type", type as String)
                    put("calendar_access_level", CalendarContract.Calendars.CAL_ACCESS_OWNER); put("calendar_color", color as Int)
                })
            }
            return true
        }

        private fun table(uri: Uri) = uri.pathSegments.first()

        private fun where(uri: Uri, selection: String?, args: Array<out String>?): Pair<String?, Array<String>?> {
            val id = uri.pathSegments.getOrNull(1) ?: return selection to args?.map { it }?.toTypedArray()
            return (listOfNotNull("_id = ?", selection?.let { "($it)" }).joinToString(" AND ")) to (listOf(id) + (args ?: emptyArray())).toTypedArray()
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
            val (clause, values) = where(uri, selection, args)
            return db.query(table(uri), projection?.map { it }?.toTypedArray(), clause, values, null, null, sortOrder)
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values))

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            val (clause, whereArgs) = where(uri, selection, args)
            return db.update(table(uri), values, clause, whereArgs)
        }

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
            val (clause, whereArgs) = where(uri, selection, args)
            return db.delete(table(uri), clause, whereArgs)
        }

        override fun getType(uri: Uri): String? = null
    }
}

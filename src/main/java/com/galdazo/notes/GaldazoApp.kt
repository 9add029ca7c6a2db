/*
 * Sets up process-wide services when the application starts and tracks how long it stays in the
 * foreground. onCreate runs a fixed sequence: cancel leftover work, configure crash reporting and
 * remote config, install a crash handler, start Koin, create the channel, folder and cloud
 * providers, start services, seed tags and finally initialize LogSender. As a process lifecycle
 * observer, onStateChanged records the ON_START time in startSessionTimestamp and on ON_STOP adds
 * the elapsed seconds to a stored total.
 */
package com.galdazo.notes

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.IntentFilter
import android.os.Build
import android.os.StrictMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import com.example.log_sender.LogSender
import com.example.log_sender.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.cloud.CloudProvider
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.GoogleDriveProvider
import com.galdazo.notes.cloud.OneDriveProvider
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.database.sampleTags
import com.galdazo.notes.di.appModule
import com.galdazo.notes.di.dbModule
import com.galdazo.notes.di.networkModule
import com.galdazo.notes.di.preferencesModule
import com.galdazo.notes.service.NoteDotService
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.service.PenWorker
import com.galdazo.notes.service.StopAudioRecordWorker
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.GlobalValue
import com.galdazo.notes.util.LongPref
import com.galdazo.notes.util.SyncConflictBroadcast
import com.galdazo.notes.util.registerReceiverCompat
import meldeto.FlavorController
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kr.neolab.sdk.pen.offline.OfflineFile
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class GaldazoApp : Application(), LifecycleEventObserver {
    /**
     * Epoch milliseconds of the last ON_START; -1 until the first one.
     */
    private var startSessionTimestamp: Long = -1

    override fun onCreate() {
        super.onCreate()

        // Pending WorkManager work and preview builds are cancelled before anything below starts
        // new services or workers.
        WorkManager.getInstance(this)
            .cancelAllWork()
        PagePreviewBuilderService.cancelAll(this)

        // Routes process-wide ON_START and ON_STOP events to onStateChanged.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Crash collection and remote config are both enabled only when
        // FlavorController.isGoogleAvailable is true.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(FlavorController.isGoogleAvailable)
        if (FlavorController.isGoogleAvailable) {
            initFirebaseRemoteConfig()
        }
        // GaldazoData.context is lateinit, so reading it before this assignment throws.
        GaldazoData.context = this
        GlobalValue.getInstance()

        Timber.plant(Timber.DebugTree())

        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // The earlier default handler is kept and called last, so the crash is logged and the flag
        // stored as true before it runs; if none was set, nothing further happens here.
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            var prefIsCrash by BooleanPref(this)
            Logger.logCrash(ex)
            prefIsCrash = true
            handler?.uncaughtException(thread, ex)
        }

        startKoin {
            androidContext(this@GaldazoApp)
            modules(arrayListOf(networkModule, preferencesModule, dbModule, appModule))
        }

        createNotificationChannel()
        createOfflineDataFolder()
        createCloudProviders()

        NoteDotService.start(this)
        PenWorker.start(this)

        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().build())

        // Sample tags are saved on every start in a fire-and-forget IO coroutine that onCreate
        // does not wait for.
        GlobalScope.launch(Dispatchers.IO) {
            NoteDB.getInstance(this@GaldazoApp).userTagDao.save(sampleTags(this@GaldazoApp))
        }


        // Registered on the application context for the life of the process, matching only this
        // action string.
        registerReceiverCompat(
            SyncConflictBroadcast(),
            IntentFilter("com.galdazo.notes.util.SyncConflictBroadcast")
        )

        SecureStorage.init(this)
        PagePreviewBuilderService.clearDeprecatedCaches(this)

        // Runs last, so the log file is set up only after every step above.
        LogSender.initialize(this)
    }

    private fun initFirebaseRemoteConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600) // Cache for 1 hour
            .build()

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.setDefaultsAsync(R.xml.remote_config)

        // The listener runs on any completion, success or failure, and then calls activate again,
        // which applies whatever fetched values are pending.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                if (it.isComplete) {
                    remoteConfig.activate()
                }
            }
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26, so on older versions this does nothing; creating the
        // same channel ID on later launches does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = this.getString(R.string.LS_Notification_Transfer_Stroke_Fail_Title)
            val descriptionText = this.getString(R.string.LS_Notification_Transfer_Stroke_Fail_Message)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("FAIL_TO_DOWNLOAD_STOKE", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createCloudProviders() {
        // Google Drive is listed ahead of OneDrive when Google services are available; otherwise
        // only OneDrive is offered.
        CloudProviderManager.providers =
            if (FlavorController.isGoogleAvailable) {
            arrayListOf<CloudProvider>(
                GoogleDriveProvider(this),
                OneDriveProvider(this)
            )
        } else {
            arrayListOf<CloudProvider>(
                OneDriveProvider(this),
            )
        }
    }

    private fun createOfflineDataFolder() {
        val folder = File(OfflineFile.getDefaultFilePath())

        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders.
            folder.mkdirs()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            Timber.d("App in background")
            // Elapsed milliseconds are divided by 1000 and truncated, so a session of 90,500 ms
            // adds 90 to the stored total.
            val sessionDuration = Date().time - startSessionTimestamp
            var prefSessionTime by LongPref(this)
            prefSessionTime += sessionDuration / 1000
            // Called on every ON_STOP, after the session time is saved.
            StopAudioRecordWorker.stopAudioRecord(this)
        } else if (event == Lifecycle.Event.ON_START) {
            startSessionTimestamp = Date().time
            Timber.d("App in foreground")
        }
    }
}

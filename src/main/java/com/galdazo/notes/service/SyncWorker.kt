/*
 * Schedules and runs a background sync about every 25 minutes while a network connection is
 * available. scheduleSyncTasks enqueues the periodic request. Each run reads the stored user JSON
 * and continues only for a synced user with a stored token. It then logs a scheduled start and
 * runs the repository sync. Skipped and failed syncs both return success, so WorkManager does not
 * retry them and the schedule carries on.
 */
package com.galdazo.notes.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.example.log_sender.Logger
import com.google.gson.Gson
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.model.User
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.util.StringPref
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject
import timber.log.Timber

class SyncWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        fun scheduleSyncTasks(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresStorageNotLow(false)
                .build()

            // 25 minutes is above WorkManager's 15-minute minimum period, so the interval holds as
            // given. Charging and free storage are not required.
            val uploadLogsRequest =
                PeriodicWorkRequestBuilder<SyncWorker>(25, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()
            WorkManager.getInstance(context)
                .enqueue(uploadLogsRequest)
        }
    }

    private val syncRepository: SyncRepository by inject(SyncRepository::class.java)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            val userDataPref by StringPref(applicationContext)
            val user = Gson().fromJson(userDataPref, User::class.java)
            if (user == null)
                return@withContext Result.success()

            if (user.isSynced.not())
                return@withContext Result.success()

            // Exceptions from the token lookup or the sync are only logged, so a failed run still
            // reports success and waits for the next period.
            try {
                if (SecureStorage.userToken() != null) {
                    Logger.syncStartOnSchedule()
                    syncRepository.start()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            Result.success()
        }
    }
}

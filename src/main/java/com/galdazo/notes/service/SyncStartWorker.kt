/*
 * Runs one sync pass in the background, but only when the user JSON saved in preferences marks the
 * user as synced. start enqueues it once with no constraints, and the worker reports success
 * whether or not a sync was started.
 */
package com.galdazo.notes.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.galdazo.notes.model.User
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.util.StringPref
import org.koin.java.KoinJavaComponent.inject

class SyncStartWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {
        fun start(context: Context) {
            val workRequest = OneTimeWorkRequestBuilder<SyncStartWorker>().build()
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    private val syncRepository: SyncRepository by inject(SyncRepository::class.java)

    override suspend fun doWork(): Result {
        val userDataPref by StringPref(applicationContext)
        val user = Gson().fromJson(userDataPref, User::class.java)
        // The comparison with true skips sync both when parsing gave null and when isSynced is
        // false.
        if (user?.isSynced == true) {
            syncRepository.start()
        }
        return Result.success()
    }
}

package com.galdazo.notes.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.galdazo.notes.repository.PageAudioRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class StopAudioRecordWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    companion object {
        fun stopAudioRecord(context: Context) {
            val workRequest = OneTimeWorkRequestBuilder<StopAudioRecordWorker>().build()

            // Every call enqueues a separate one-time request, so repeated calls each run their
            // own stop.
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    private val pageAudioRepository: PageAudioRepository by inject(PageAudioRepository::class.java)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // Stopping is awaited, so the work (and its wakelock) lasts until recording has
            // stopped. A failure is only caught, so it still never makes WorkManager retry.
            runCatching { pageAudioRepository.stopRecording() }
            Result.success()
        }
    }
}

/*
 * Exports one page as a PDF and uploads it to the cloud in the background. start enqueues a
 * one-time WorkManager request carrying the page ID, limited to unmetered networks when Wi-Fi-only
 * is set. doWork then loads the page and renders its background, pen and markup layers at a
 * trimmed size. It writes the PDF to app external storage and hands the file to
 * CloudProviderManager. Both start and doWork check the auto-upload setting, so a request queued
 * before the setting was turned off ends without uploading.
 */
package com.galdazo.notes.service

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.ui.note.export.ExportLayer
import com.galdazo.notes.ui.note.export.ExportManager
import com.galdazo.notes.util.createPageExportSizeTrimmed

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

import timber.log.Timber

class CloudUploadWorker(
    context: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(context, workerParams) {
    private val pageRepository: PageRepository by KoinJavaComponent.inject(PageRepository::class.java)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Timber.d("doWork service")

        // Checked again here because the setting can change between enqueue and run. Returning
        // success keeps WorkManager from retrying.
        if (CloudProviderManager.isOffAutoUploadAllPlatforms(applicationContext)) return@withContext Result.success()

        val pageID = inputData.getInt("pageID", -1)
        // -1 means the input data carried no pageID. Returning failure ends the work without a
        // retry.
        if (pageID == -1) return@withContext Result.failure()

        val page = pageRepository.fullPage(pageID)
        val (x, y) = createPageExportSizeTrimmed(page)

        val exportManager =
            ExportManager(applicationContext, page, x.toInt(), y.toInt())
        val export = exportManager.createPdf(
            arrayListOf(
                ExportLayer.BACKGROUND,
                ExportLayer.PEN,
                ExportLayer.MARKUP
            )
        )

        //Write file
        val path = applicationContext.getExternalFilesDir(null)

        // The name depends only on the page ID and note type, so exporting the same page again
        // overwrites the earlier local file.
        val fileName = "Page_${page.page.pageID}_${page.note.noteType}.pdf"
        val file = File(path, fileName)
        FileOutputStream(file).use { export.writeTo(it) }
        Timber.d("start upload")
        CloudProviderManager.uploadFile(file, "application/pdf")
        Result.success()
    }

    companion object {
        fun start(context: Context, pageID: Int) {
            if (CloudProviderManager.isOffAutoUploadAllPlatforms(context)) return
            Timber.d("start service")
            val constraints = Constraints.Builder()
            if (CloudProviderManager.isWifiOnly(context)) {
                // Without this call, the request has no network constraint.
                constraints.setRequiredNetworkType(NetworkType.UNMETERED)
            }
            val inputData: Data = workDataOf("pageID" to pageID)
            val uploadWorkRequest = OneTimeWorkRequest.Builder(CloudUploadWorker::class.java)
                .setInputData(inputData)
                .setConstraints(constraints.build())
                .build()
            WorkManager.getInstance(context).enqueue(uploadWorkRequest)
        }
    }
}

/*
 * Fetches the firmware catalogue and saves firmware images or language packs to a local file while
 * reporting byte progress. Firmware streams come from the Retrofit API, and language packs come
 * from DownloadNeoZip as a stream-and-length pair; every download path ends in saveBodyAsFile.
 */
package com.galdazo.notes.api

import meldeto.DownloadNeoZip
import java.io.File
import java.io.IOException
import java.io.InputStream
import retrofit2.HttpException
import retrofit2.awaitResponse

class FirmwareRepository(
        private val firmwareApi: FirmwareApi,
        private val downloadNeoZip: DownloadNeoZip
) {

    suspend fun getFirmware() = firmwareApi.getFirmware()

    suspend fun downloadFirmware(fwVersion: String, file: File, processCallback: (Long, Long) -> Unit) {
        val response = firmwareApi.downloadFirmware(fwVersion).awaitResponse()
        val responseBody = response.body()
        // A failed status or a missing body is raised as HttpException, so callers must catch it.
        if (response.isSuccessful && responseBody != null) {
            responseBody.byteStream().use { saveBodyAsFile(it, responseBody.contentLength(), file, processCallback) }
        } else
            throw HttpException(response)
    }

    suspend fun downloadMyScriptLang(lang: String, file: File, processCallback: (Long, Long) -> Unit) {
        // A null result from downloadLangPack returns silently without creating the file.
        val downloadNeoZipWrapper = downloadNeoZip.downloadLangPack(lang, processCallback) ?: return
        downloadNeoZipWrapper.first.use { saveBodyAsFile(it, downloadNeoZipWrapper.second, file, processCallback) }
    }

    @Throws(IOException::class)
    fun downloadMyScriptLangSync(lang: String, file: File) {
        val downloadNeoZipWrapper = downloadNeoZip.downloadLangPackSync(lang) ?: return
        downloadNeoZipWrapper.first.use { saveBodyAsFile(it, downloadNeoZipWrapper.second, file) { _, _ -> } }
    }

    private fun saveBodyAsFile(inputStream: InputStream, fileSize: Long, file: File, processCallback: (Long, Long) -> Unit) {
        file.outputStream().use { outputStream ->
            val data = ByteArray(8192)
            var count: Int
            var progress = 0L
            while (inputStream.read(data).also { count = it } != -1) {
                outputStream.write(data, 0, count)
                progress += count.toLong()
                // Intermediate updates stop below fileSize; with an unknown length of -1 none
                // fire, and the call after the loop always reports fileSize over fileSize.
                if (progress < fileSize) processCallback(progress, fileSize)
            }
            processCallback(fileSize, fileSize)
        }
    }
}

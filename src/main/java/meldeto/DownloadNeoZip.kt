/*
 * Fetches the notes archive, first over HTTP through Retrofit and, if that yields no stream, over
 * FTP. It extracts the archive into the notes folder, unpacks the default language archive from it
 * and moves its images to filesDir/migration_images. Callers set onProcess, onError and
 * onAfterMyscriptDecode before calling start, which reports each stage to them and to logs. Every
 * failure path in start deletes the notes folder, so no partial extraction remains. The class also
 * opens language-pack downloads, in suspending and blocking forms, and hands the open stream to
 * the caller.
 */
package meldeto

import android.content.Context
import com.galdazo.notes.api.tool.ServerHost
import com.galdazo.notes.repository.MyScriptConf
import com.galdazo.notes.ui.splash.DownloadApi
import com.galdazo.notes.ui.splash.DownloadLangPackApi
import com.galdazo.notes.ui.splash.logs
import meldeto.DownloadArchiveHelper.ARCHIVE_FILE_NAME
import meldeto.DownloadArchiveHelper.ARCHIVE_HTTP_URL_ZIP
import java.io.File
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import okhttp3.OkHttpClient
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.awaitResponse
import timber.log.Timber

class DownloadNeoZip(private val applicationContext: Context) {

    /**
     * Called after the default-language archive has been unpacked and before the images are moved.
     */
    var onAfterMyscriptDecode: () -> Unit = {}

    // progress for unziped files
    private var currentProgress = 0
    /**
     * Receives a running count of handled zip entries, not a percentage. The counter is a field
     * that start does not reset.
     */
    var onProcess: (Int) -> Unit = {}

    /**
     * Called with a readable message once per failed transport, and once more if extraction or a
     * later step fails.
     */
    var onError: (message: String) -> Unit = {}

    /**
     * Returns success(true) only when a source was obtained and every later step finished.
     * Otherwise it returns a failure wrapping an empty Throwable, and the details go to onError
     * and logs instead.
     */
    suspend fun start(): Result<Boolean> {
        val startTime = System.currentTimeMillis()
        var zipSource: InputStream? = null

        // start from an empty notes folder
        val notesDir = MyScriptConf.notesDir(applicationContext).also { dir ->
            if(dir.exists()) dir.deleteRecursively()
            dir.mkdir()
        }

        // HTTP
        try {
            // Any exception here lands in the catch and leaves zipSource null, which triggers the
            // FTP attempt.
            zipSource = downloadZipRetrofit()
            logs(
                applicationContext,
                "HTTP",
                "success",
                System.currentTimeMillis() - startTime,
                "no"
            )
        } catch (e: Exception) {
            logs(
                applicationContext,
                "HTTP",
                "error",
                System.currentTimeMillis() - startTime,
                (e.message ?: "unknown")
            )
            onError("HTTP error:\n ${e.message ?: "Unknown error"}\n")
        }

        // FTP if HTTP FAIL
        if (zipSource == null) {
            try {
                zipSource = downloadAndroidZip()
                logs(
                    applicationContext,
                    "FTP",
                    "success",
                    System.currentTimeMillis() - startTime,
                    "no"
                )
            } catch (e: Exception) {
                logs(
                    applicationContext,
                    "FTP",
                    "error",
                    System.currentTimeMillis() - startTime,
                    (e.message ?: "unknown")
                )
                onError("FTP error:\n ${e.message ?: "Unknown error"}\n")
            }
        }

        return if (zipSource != null) {
            try {
                // The order matters. decodeMyScript reads the en_US.zip that extraction placed in
                // the notes folder, and moveImagesFolder expects the extracted images subfolder.
                unZipAndroidData(zipSource)
                decodeMyScript()
                onAfterMyscriptDecode()
                moveImagesFolder()

                Result.success(true)
            } catch (e: Exception) {
                logs(
                    applicationContext,
                    "FTP/HTTP",
                    "error",
                    System.currentTimeMillis() - startTime,
                    (e.message ?: "unknown")
                )
                onError("FTP/HTTP error:\n ${e.message ?: "Unknown error"}\n")
                notesDir.deleteRecursively()

                Timber.e(e)
                Result.failure(Throwable())
            }
        } else {
            notesDir.deleteRecursively()
            Result.failure(Throwable())
        }
    }

    /**
     * Built on first use and shared by downloadLangPack and downloadLangPackSync.
     */
    private val downloadPackApi: DownloadLangPackApi by lazy {
        Retrofit.Builder()
            .baseUrl(ServerHost.url("https://lang-packs.example/2.0.1/"))
            .client(OkHttpClient.Builder().build())
            .build()
            .create(DownloadLangPackApi::class.java)
    }

    /**
     * Suspends until the response arrives, then returns the open body stream and its declared
     * length; OkHttp gives -1 when the length is unknown. The caller must read and close the
     * stream. A non-2xx status or a missing body throws HttpException.
     */
    suspend fun downloadLangPack(lang: String, processCallback: (Long, Long) -> Unit = { _, _ -> }): Pair<InputStream, Long> {
        val downCall = downloadPackApi.downloadFile(lang)
        val response = downCall.awaitResponse()
        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null) {
            return responseBody.byteStream() to responseBody.contentLength()
        } else {
            throw HttpException(response)
        }
    }


    /**
     * Blocking counterpart of downloadLangPack. execute performs the request on the calling
     * thread, so this must not run on the Android main thread.
     */
    fun downloadLangPackSync(lang: String): Pair<InputStream, Long> {
        val downCall = downloadPackApi.downloadFile(lang)
        val response = downCall.execute()
        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null) {
            return responseBody.byteStream() to responseBody.contentLength()
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Clears the notes folder again, so only entries from this archive remain.
     */
    private fun unZipAndroidData(zipSource: InputStream) {
        val notesDir = MyScriptConf.notesDir(applicationContext).also { dir ->
            dir.deleteRecursively()
            dir.mkdirs()
        }
        val notesDirPath = notesDir.canonicalPath

        ZipInputStream(zipSource).use { zipJavaIn ->
            var zipFullTemp: ZipEntry? = zipJavaIn.nextEntry
            while (zipFullTemp != null) {
                // entries must not be written outside the notes folder
                val entryPath = File(notesDir, zipFullTemp.name).canonicalPath
                val insideNotesDir = entryPath == notesDirPath ||
                    entryPath.startsWith(notesDirPath + File.separator)

                if (!insideNotesDir) {
                    Timber.w("Skipping zip entry outside of the notes folder")
                } else if (zipFullTemp.isDirectory) {
                    File(notesDir, zipFullTemp.name).also { destination ->
                        if (!destination.exists() && !destination.isDirectory) {
                            destination.mkdirs()
                        }
                    }
                } else {
                    // Parent folders are created because an archive may list a file before its
                    // directory entry, or with no directory entry at all.
                    File(notesDir, zipFullTemp.name).parentFile?.mkdirs()
                    FileOutputStream(
                        File(notesDir, zipFullTemp.name)
                    ).use { os ->
                        val buffer = ByteArray(8192)
                        var len = zipJavaIn.read(buffer)
                        while (len != -1) {
                            os.write(buffer, 0, len)
                            len = zipJavaIn.read(buffer)
                        }
                        zipJavaIn.closeEntry()
                    }
                }

                // report progress per zip entry
                currentProgress++
                onProcess(currentProgress)

                zipFullTemp = zipJavaIn.nextEntry
            }
        }
        zipSource.close()
    }

    /**
     * Wipes any earlier migration_images, copies notes/images there with overwrite, then removes
     * the source. If the images folder is missing, copyRecursively throws, and start reports that
     * as a failure.
     */
    private fun moveImagesFolder() {
        val fileTempNew = File(
            MyScriptConf.notesDir(applicationContext),
            "/images/"
        )

        File(applicationContext.filesDir, "/migration_images/").also {
            it.deleteRecursively()
        }

        val destination = File(
            applicationContext.filesDir,
            "/migration_images/"
        )

        fileTempNew.copyRecursively(destination, true)
        fileTempNew.deleteRecursively()
    }

    private fun decodeMyScript() {
        DownloadArchiveHelper.saveDefaultLangArchive(applicationContext)
    }

    /**
     * Uses the blocking execute on whatever thread calls start. Retrofit's body() is null for
     * non-2xx responses, so an error status ends in a NullPointerException from !!, which start
     * treats as an HTTP failure.
     */
    private fun downloadZipRetrofit(): InputStream {
        Timber.d("Download HTTP $ARCHIVE_HTTP_URL_ZIP")

        val downloadService =
            Retrofit.Builder()
                .baseUrl(ServerHost.url(ARCHIVE_HTTP_URL_ZIP))
                .client(OkHttpClient.Builder().build())
                .build()
                .create(DownloadApi::class.java)

        return downloadService
            .downloadFile(ARCHIVE_FILE_NAME)
            .execute().body()?.byteStream()!!
    }

    private fun downloadAndroidZip(): InputStream {
        Timber.d("Download FTP")

        // The client stays connected after this method returns; the wrapper returned below then
        // owns it.
        val ftp = FTPClient()
        try {
            ftp.connectTimeout = 50000
            ftp.connect(ServerHost.ftpHost("203.0.113.10"), ServerHost.ftpPort(21))
            ftp.login("anonymous", "")
            ftp.setFileType(FTP.BINARY_FILE_TYPE)
            ftp.enterLocalPassiveMode()

            // retrieveFileStream returns null when the transfer cannot start. The !! turns that
            // into an exception, so the catch below disconnects.
            val zipFileSource = ftp.retrieveFileStream(ARCHIVE_FILE_NAME)!!

            // the connection is closed together with the returned stream
            return object : FilterInputStream(zipFileSource) {
                /**
                 * Disconnects in finally, so the client is released even if closing the data
                 * stream throws.
                 */
                override fun close() {
                    try {
                        super.close()
                    } finally {
                        if (ftp.isConnected) ftp.disconnect()
                    }
                }
            }
        } catch (e: Exception) {
            if (ftp.isConnected) ftp.disconnect()
            throw e
        }
    }

}

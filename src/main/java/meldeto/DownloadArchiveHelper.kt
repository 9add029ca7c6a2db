/*
 * Looks up download sizes of recognition language packs over HTTP and unpacks the bundled
 * default-language archive. checkLangAvailability runs on the IO dispatcher and asks
 * getPackSizeByCode for each code. That method answers from an in-memory cache and otherwise sends
 * a request through getLangPackSizeByCode. The cache lasts as long as this object.
 */
package meldeto

import android.content.Context
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.api.tool.ServerHost
import com.galdazo.notes.model.MyScriptLang
import com.galdazo.notes.model.ScriptLang
import com.galdazo.notes.repository.MyScriptConf
import com.galdazo.notes.util.unzip
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

object DownloadArchiveHelper {

    const val ARCHIVE_HTTP_URL_ZIP = "https://archive-storage.example/"
    const val ARCHIVE_FILE_NAME = "Android_v10.zip"
    const val PACK_WAITING_PREVIEW = "..."

    val defaultLanguage = ScriptLang.en_US
    val defaultLangList = arrayListOf(defaultLanguage)

    /**
     * Holds only successful, non-empty size labels, so a failed lookup is tried again on the next
     * call.
     */
    private val langSizesCache = ConcurrentHashMap<String, String>()

    /**
     * Expects en_US.zip to already be in the notes folder, which unZipAndroidData provides. It is
     * extracted into the myscript folder and then deleted.
     */
    fun saveDefaultLangArchive(applicationContext: Context) {
        val targetDir = File(GaldazoData.context.filesDir.absolutePath, "myscript")
        targetDir.mkdir()
        val langFile = File(MyScriptConf.notesDir(applicationContext), "en_US.zip")

        FileInputStream(langFile).use { fis ->
            fis.unzip(targetDir)
        }
        langFile.delete()
    }

    suspend fun checkLangAvailability(langList: List<MyScriptLang>, codeToSizeMap: (Map<String, String>) -> Unit) {
        withContext(Dispatchers.IO) {
            try {
                // A code whose size is unknown maps to an empty string and is dropped by the
                // filter. A duplicate code keeps its last value. Any exception skips the callback
                // for every code.
                val resultMap = langList.associate {
                    it.code to (getPackSizeByCode(it.code) ?: "")
                }.filter {
                    it.value.isNotEmpty()
                }
                codeToSizeMap.invoke(resultMap)
            } catch (e: Throwable) {
                // on failure the callback is simply not invoked
            }
        }
    }

    private fun getPackSizeByCode(code: String): String? {
        return if (!langSizesCache[code].isNullOrEmpty()) {
            langSizesCache[code]
        } else {
            getLangPackSizeByCode(code)?.also {
                langSizesCache[code] = it
            }
        }
    }

    private fun getLangPackSizeByCode(code: String): String? {
        val fileName = "myscript-iink-recognition-text-$code.zip"
        val url = URL(ServerHost.url("https://lang-packs.example/2.0.1/$fileName"))
        val con = url.openConnection()
        val fileSize = try {
            // A missing, non-numeric or out-of-Int-range header gives null here, and a size of
            // zero is rejected below.
            con.getHeaderField("content-length")?.toIntOrNull()
        } finally {
            (con as? HttpURLConnection)?.disconnect()
        }
        return if (fileSize != null && fileSize > 0) {
            val out = 10.0
            // Rounds to one decimal. For example, 5,505,024 bytes is 5.25 MiB; times 10 is 52.5,
            // which rounds to 53, and dividing by 10 gives "5.3 MB".
            val fsMb = fileSize / (1024.0 * 1024) * out
            "${fsMb.roundToInt() / out} MB"
        } else null
    }

}

/*
 * Holds the list of recognition languages built from ScriptLang entries, marks which ones are
 * unpacked on disk and which one is active, and publishes a filtered, sorted copy through
 * LiveData. Downloads go through the firmware repository into a cache zip, which is then unpacked
 * into the files directory. Progress is written onto the language object and posted again. The
 * active code lives in a string preference and falls back to DownloadArchiveHelper's default
 * language. Once availability has been fetched, langsChecked narrows the published list to
 * languages that have a remote size or a local copy.
 */
package com.galdazo.notes.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.galdazo.notes.GaldazoData
import com.galdazo.notes.api.FirmwareRepository
import com.galdazo.notes.model.MyScriptLang
import com.galdazo.notes.model.ScriptLang
import com.galdazo.notes.util.StringPref
import com.galdazo.notes.util.unzip

import meldeto.DownloadArchiveHelper

import java.io.File
import java.util.Locale

import timber.log.Timber

class MyScriptRepositoryImpl(
    val context: Context,
    val firmwareRepo: FirmwareRepository
) : MyScriptRepository {
    /**
     * Master list, rebuilt by initLang; the LiveData only ever gets filtered copies of these same
     * objects, so changing a language's fields changes both.
     */
    override val langList = ArrayList<MyScriptLang>()
    private var prefActiveLang by StringPref(context)
    private val liveDataLangList = MutableLiveData<List<MyScriptLang>>()
    private var langsChecked = false

    init {
        initLang()
    }

    /**
     * Reports progress through downloadCallback, marks the language as present only after unzip
     * succeeds, and resets progress before rethrowing any failure.
     */
    override suspend fun downloadLang(myScriptLang: MyScriptLang) {
        myScriptLang.progress = 0
        // Posts the same list again so observers redraw the progress of 0 that was just set on the
        // object.
        liveDataLangList.postValue(liveDataLangList.value)

        val file = File(context.cacheDir.absolutePath, myScriptLang.code + ".zip").apply {
            parentFile?.mkdirs()
            createNewFile()
        }
        try {
            firmwareRepo.downloadMyScriptLang(
                lang = myScriptLang.code + ".zip",
                file = file,
                processCallback = downloadCallback(myScriptLang)
            )
            val outputDir = File(context.filesDir.absolutePath, MyScriptConf.path + File.separator + "en_US")
            file.unzip(outputDir)
            myScriptLang.progress = -1
            myScriptLang.isExist = true
            updateLiveData()
        } catch (e: java.lang.Exception) {
            myScriptLang.progress = -1
            updateLiveData()
            throw e
        }
    }

    /**
     * Does nothing when the language is already active or not downloaded.
     */
    override fun selectActiveLang(myScriptLang: MyScriptLang) {
        if (prefActiveLang != myScriptLang.code) {
            if (myScriptLang.isExist) {
                prefActiveLang = myScriptLang.code
                liveDataLangList.value!!.onEach {
                    it.isActive = it.code == myScriptLang.code
                }
                updateLiveData()
            }
        }
    }

    /**
     * Removes all three on-disk pieces of a language: its .conf file, its resource folder and its
     * version file. If the removed language was active, the default language becomes active.
     */
    override fun removeLang(myScriptLang: MyScriptLang) {
        File(
            context.filesDir,
            MyScriptConf.pathConf
        )
            .apply {
                File(this, "${myScriptLang.code}.conf").delete()
            }
        File(
            context.filesDir,
            MyScriptConf.pathRes + File.separator + myScriptLang.code
        ).deleteRecursively()
        File(
            context.filesDir,
            MyScriptConf.pathINFO
        ).apply {
            File(this, "myscript-iink-recognition-text-${myScriptLang.code}.version.txt").delete()
        }
        myScriptLang.isExist = false
        myScriptLang.progress = -1
        if (myScriptLang.isActive) {
            myScriptLang.isActive = false
            setDefaultLang()
        }
        updateLiveData()
    }

    private fun setDefaultLang() {
        prefActiveLang = DownloadArchiveHelper.defaultLanguage.name
        liveDataLangList.value!!.onEach {
            it.isActive = it.code == DownloadArchiveHelper.defaultLanguage.name
        }
    }

    /**
     * first throws when no code matches the preference, so that case returns null.
     */
    override fun getActiveLang(): MyScriptLang? {
        return try {
            langList.first {
                it.code == prefActiveLang
            }
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun checkLangsAvailability() {
        DownloadArchiveHelper.checkLangAvailability(langList) {
            updateLangAvailabilities(it)
        }
    }

    /**
     * Moves the old layout (en_US/conf and en_US/resources) to the new one. Each resource folder
     * that has no matching .conf and names a ScriptLang entry is downloaded again synchronously.
     * Example: folder de_DE with existing confs [en_US.conf] gets downloaded. The old folders are
     * deleted only if every step succeeds; any throw returns false.
     */
    override fun migrateTo201(): Boolean {
        val conf: File = File(
            context.filesDir,
            MyScriptConf.path + File.separator + "en_US" + File.separator + MyScriptConf.conf
        )
        val resources: File = File(
            context.filesDir,
            MyScriptConf.path + File.separator + "en_US" + File.separator + MyScriptConf.resources
        )
        val exist = getExistingMyLang(context) ?: listOf<String>()
        return try {
            resources.list()?.toList()?.forEach { resource ->
                if (!exist.map { it.replace(".conf", "") }.contains(resource)) {
                    if (ScriptLang.entries.map { it.name }.contains(resource)) {
                        downloadLangSync(resource)
                    }
                }
            }
            conf.deleteRecursively()
            resources.deleteRecursively()
            true
        } catch (ex: Throwable) {
            false
        }
    }

    private fun downloadLangSync(resource: String) {
        val file = File(context.cacheDir.absolutePath, resource + ".zip").apply {
            parentFile?.mkdirs()
            createNewFile()
        }
        firmwareRepo.downloadMyScriptLangSync(lang = resource + ".zip", file = file)
        val outputDir = File(context.filesDir.absolutePath, MyScriptConf.path + File.separator + "en_US")
        file.unzip(outputDir)
    }


    /**
     * The map is keyed by language code. A language missing from it gets a null size and is hidden
     * unless it is already downloaded. Downloaded languages are sorted first.
     */
    private fun updateLangAvailabilities(it: Map<String, String>) {
        langList.forEach { lang ->
            lang.size = it[lang.code]
        }
        langsChecked = true
        langList.filter {
            val sizeIsNull = it.size == null
            val isExist = it.isExist
            (!sizeIsNull || isExist)
        }.let {
            liveDataLangList.postValue(it.sortedByDescending { it.isExist })
        }
    }

    override val allLang: MutableLiveData<List<MyScriptLang>>
        get() = liveDataLangList

    override fun initLangs() {
        initLang()
    }

    /**
     * Rebuilds the list from scratch and clears langsChecked, so every language is shown until
     * availability is fetched again.
     */
    private fun initLang() {
        langList.clear()
        langsChecked = false
        val exist = getExistingMyLang(context)

        val locale = Locale.ENGLISH
        if (prefActiveLang == null) {
            prefActiveLang = DownloadArchiveHelper.defaultLanguage.name
        }
        langList.addAll(ScriptLang.entries.map {
            // Display name comes from the code: en_US becomes tag en-US, which gives "English
            // (United States)". isExist is a substring match against the conf file names, e.g.
            // en_US.conf.
            MyScriptLang(
                code = it.name,
                name = Locale.forLanguageTag(it.name.replace("_", "-"))
                    .getDisplayName(locale),
                isExist = exist?.any { exist -> exist.contains(it.name) } ?: false,
                isActive = prefActiveLang == it.name,
                progress = -1
            )
        })
        updateLiveData()
    }

    /**
     * If the conf directory is missing, bundled assets are installed first. Returns the file names
     * in that directory, or null if it cannot be listed.
     */
    private fun getExistingMyLang(context: Context): List<String>? {
        val dirExist = File(context.filesDir, MyScriptConf.langConf).exists()
        if (!dirExist) {
            GaldazoData.installMyScript()
        }
        val exist = File(context.filesDir, MyScriptConf.langConf).list()?.let {
            try {
                //there are .conf files
                it.toList()
            } catch (ex: Exception) {
                Timber.e(ex)
                null
            }
        }
        return exist
    }


    private fun updateLiveData() {
        // Before the check, nothing is filtered out. After it, only languages with a known size or
        // a local copy remain.
        val sortedList = langList.filter { !langsChecked || it.size != null || it.isExist }
            .sortedByDescending { it.isExist }
        liveDataLangList.postValue(sortedList)
    }

    /**
     * Progress is a whole percentage: 512 of 2048 bytes gives 25. Calls with a total of 0 or less
     * are ignored, which also avoids dividing by zero.
     */
    private fun downloadCallback(lang: MyScriptLang): (Long, Long) -> Unit {
        return { downloaded: Long, total: Long ->
            if (total > 0) {
                val progress = (100 * (downloaded.toDouble() / total)).toInt().also {
                    Timber.i("downloadCallback=${lang.code} = %s", it)
                }
                lang.progress = progress
                updateLiveData()
            }
        }
    }
}

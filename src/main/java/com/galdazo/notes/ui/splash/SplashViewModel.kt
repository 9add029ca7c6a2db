/*
 * Prepares the local notes directory at startup. It compares the directory's total byte size with
 * an expected value from string resources, deletes the directory on a mismatch, downloads it
 * again, then loads each page's project metadata while reporting progress. initData returns a
 * LiveData that emits false with errorText set on failure, or true once notes are decoded and the
 * one-time sync worker is scheduled. The download callbacks and decodeNotes share currentProgress
 * and progressLiveData, so decoding progress continues from the last download value. The MyScript
 * 201 migration is retried on each launch until it reports success.
 */
package com.galdazo.notes.ui.splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.R
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.repository.MyScriptConf
import com.galdazo.notes.repository.MyScriptRepository
import com.galdazo.notes.service.ReAddDatasToSyncWorker
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.prefs
import meldeto.DownloadNeoZip
import meldeto.FlavorController
import java.io.File
import java.io.FileNotFoundException
import java.util.Vector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.neolab.sdk.metadata.MetadataCtrl
import timber.log.Timber

class SplashViewModel(
  val penRepository: PenRepository,
  private val myScriptRepository: MyScriptRepository
) :
  ViewModel() {

  /**
   * Holds the download error callback's message, or the generic message set just before initData
   * emits false.
   */
  var errorText: String? = null
  val progressLiveData = MutableLiveData<Int>(0)
  val onLoadNotes = MutableLiveData<Boolean>()
  /**
   * The download callbacks overwrite this with their latest value, and decodeNotes then adds to it
   * for each loaded page.
   */
  private var currentProgress = 0
  var hasPen = false

  /**
   * Launches and returns at once, so hasPen is set asynchronously, possibly after initData has
   * moved on.
   */
  private fun hasConnectedPen() {
    viewModelScope.launch {
      val penList = penRepository.penList()
      hasPen = penList.isNotEmpty()
    }
  }

  /**
   * Runs on the IO dispatcher and emits one Boolean on each path that reaches emit.
   */
  fun initData(context: Context) = liveData(Dispatchers.IO) {
    delay(500)
    hasConnectedPen()

    val start = System.currentTimeMillis()
    val neoDir = MyScriptConf.notesDir(context)
    val neoZipLength = context.getString(R.string.notes_dir_size)

    // A notes dir whose total size differs from the expected one is discarded
    if (neoDir.exists()) {
      // Sizes are compared as decimal strings, so a null from a failed calculation never equals
      // the resource value and the directory is deleted.
      val length = tryCalcTotalFilesLengthForDir(neoDir)
      Timber.d("local notes dir size $length")
      Timber.d("current notes dir size $neoZipLength")

      if (length != neoZipLength) {
        neoDir.deleteRecursively()
      } else {
        checkMSMigrationTo201()
      }
    }

    if (!neoDir.exists()) {
      DownloadNeoZip(GaldazoData.context).apply {
        onAfterMyscriptDecode = {
          checkMSMigrationTo201()
        }
        onError = {
          errorText = it
        }
        onProcess = {
          currentProgress = it
          progressLiveData.postValue(it)
        }
        start()
      }

      // This overrides any message already set by onError.
      if (neoDir.exists().not()) {
        errorText = "Unknown error"
        emit(false)
        return@liveData
      }

      // A mismatch after download deletes the directory, so the next launch downloads it again.
      val localLength = tryCalcTotalFilesLengthForDir(neoDir)
      if (localLength != neoZipLength) {
        Timber.d("local and current isn't =")
        Timber.d("local notes dir size $localLength")
        Timber.d("current notes dir size $neoZipLength")
        logs(
          context = context,
          source = "ZIP_FILE",
          status = "error",
          time = System.currentTimeMillis() - start,
          "md isn't equals"
        )

        errorText = "Unknown error"
        neoDir.deleteRecursively()
        emit(false)
        return@liveData
      }
    }

    onLoadNotes.postValue(true)
    decodeNotes(context)

    val prefs = context.prefs()
    // Defaults to true, so the worker is scheduled once per install and the flag is then cleared.
    if (prefs.getBoolean("hasToMigrateSync_1", true)) {
      ReAddDatasToSyncWorker.start(context)
      prefs.edit().putBoolean("hasToMigrateSync_1", false).apply()
    }

    emit(true)
  }

  private fun checkMSMigrationTo201() {
    var migratedToMS201 by BooleanPref(GaldazoData.context)
    if (!migratedToMS201) {
      val success = myScriptRepository.migrateTo201()
      if (success) {
        migratedToMS201 = true
      }
    }
  }

  private fun decodeNotes(context: Context) {
    val neoDir = MyScriptConf.notesDir(context)
    val list = MyScriptConf.notesDir(context).list() ?: return

    // Integer division, e.g. 4642 / 10 entries = 464 per entry with the remainder dropped. Entries
    // that are skipped below still count, so the total can stay under MAX_PROGRESS.
    val perItemProgress: Int = MAX_PROGRESS / list.size

    list.forEach { dir ->
      if (dir.startsWith("7")) {
        val page = File(neoDir, dir)
        page.list()?.find { it.endsWith("nproj") }?.let { projFile ->
          MetadataCtrl.getInstance()
            .loadFile(File(page, projFile))

          currentProgress += perItemProgress
          progressLiveData.postValue(currentProgress)
        }
      }
    }
  }

  /**
   * Returns the summed length of all regular files below file, "0" if it isn't a directory, or
   * null after a caught Throwable.
   */
  private fun tryCalcTotalFilesLengthForDir(file: File): String? {
    try {
      val fileLengthArray = Vector<Long>()
      if (file.isDirectory) {
        collectTotalLengthForFiles(file, fileLengthArray)
      }
      return fileLengthArray.sum().toString()
    } catch (t: Throwable) {
      if (FlavorController.isGoogleAvailable) {
        FirebaseCrashlytics.getInstance().recordException(t)
      }
    }
    return null
  }

  /**
   * Recurses depth-first and appends each file's length. A null listFiles result adds nothing.
   */
  private fun collectTotalLengthForFiles(directoryIn: File, lengthArray: MutableList<Long>) {
    val listOfFiles = directoryIn.listFiles()

    listOfFiles?.let {
      for (file in it) {
        if (file.isDirectory) {
          collectTotalLengthForFiles(file, lengthArray)
        } else {
          try {
            lengthArray.add(file.length())
          } catch (e: FileNotFoundException) {
            throw AssertionError("file should never not be found!")
          }
        }
      }
    }

  }

  companion object {
    const val HTTP_URL_ZIP = "https://notes-storage.example/"
    const val FILE_ZIP = "Android_v10.zip"
    const val MAX_PROGRESS = 4642
  }
}

package com.galdazo.notes.repository

import com.galdazo.notes.api.api.SyncApi
import com.galdazo.notes.api.sync.data.convert
import com.galdazo.notes.api.tool.StrokeConverter
import com.galdazo.notes.database.DrawPointDao
import com.galdazo.notes.database.FingerDrawPointDao
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.database.StrokeDao
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream
import timber.log.Timber

class SyncRepository(
    private val strokeDao: StrokeDao,
    private val drawPointDao: DrawPointDao,
    private val fingerDrawPointDao: FingerDrawPointDao,
    private val syncApi: SyncApi
) : SyncProcessor() {

    private suspend fun downloadStrokes(page: Page) {
        Timber.d("downloadStrokes for page ${page.id}")
        val token = "Bearer ${userTokenPref()}"

        // A page with no stroke id returns before any request, leaving its local strokes
        // untouched.
        val result = syncApi.stokes(token, page.stokeId ?: return)
        val bytes: ByteArray = result.body()?.bytes() ?: run {
            Timber.e("Strokes byte is null")
            return
        }
        Timber.d("downloadStrokes for page ${page.id} 2")
        val strokes = StrokeConverter.blobToStrokes(bytes)
        Timber.d("downloadStrokes for page ${page.id} 3")
        val fullStrokes: List<StokeFull> = strokes.map {
            it.convert(page)
        }

        // Local strokes are deleted only after the download and conversion finish, so a missing
        // body returns with the page's current strokes still stored.
        val currentStrokes = strokeDao.stokes(page.id)
        if (currentStrokes.isNotEmpty()) {
            strokeDao.delete(currentStrokes.map { it.stroke })
            drawPointDao.remove(currentStrokes.flatMap { it.penPoints })
            fingerDrawPointDao.remove(currentStrokes.flatMap { it.fingerPoints })
        }

        Timber.d("downloadStrokes for page ${page.id} 4")
        fullStrokes.forEach {
            // The row id from save is written back first so each point's stokeID below refers to
            // the saved stroke.
            it.stroke.id = strokeDao.save(it.stroke)
            it.penPoints.forEach { pt ->
                pt.id = System.nanoTime()
                pt.stokeID =  it.stroke.id
            }
            drawPointDao.save(it.penPoints)
            it.fingerPoints.forEach { pt ->
                pt.id = System.nanoTime()
                pt.stokeID =  it.stroke.id
            }
            fingerDrawPointDao.save(it.fingerPoints)
        }

        Timber.d("downloadStrokes for page ${page.id} 5")
    }

    @Throws(FileNotFoundException::class)
    private fun crc32(file: File): Long {
        val cis = CheckedInputStream(FileInputStream(file), CRC32())
        val input = BufferedInputStream(cis)
        // Read the whole file so the checksum covers every byte
        while (input.read() != -1) {
        }
        input.close()
        // The buffer reads through cis, so by end of stream every byte has passed through CRC32.
        return cis.checksum.value
    }
}

/*
 * Bundles the app's note.db database and a temporary config.txt holding the caller's text into
 * backup-db.zip in the files directory, working on the IO dispatcher and returning that zip File.
 */
package com.galdazo.notes.util

import android.content.Context
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun packZipFileForBackup(context: Context, additionalFileContent: String) = withContext(Dispatchers.IO) {
    // ===== Creates additional config file
    val additionalFile = File(context.filesDir.path, "config.txt")
    // createNewFile does nothing when config.txt already exists; FileWriter then overwrites its
    // contents.
    additionalFile.createNewFile()

    val writer = FileWriter(additionalFile)
    writer.write(additionalFileContent)
    writer.close()

    // ===== Locates db file
    val dbFile = context.getDatabasePath("note.db")

    // ===== Creates zip file
    val zipFile = File(context.filesDir.path, "backup-db.zip")
    // The zip is written only when filesDir has a parent directory; otherwise the returned File is
    // whatever backup-db.zip already exists there, if any.
    if (context.filesDir.parentFile != null) {
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zipOut ->
            zipOut.putNextEntry(ZipEntry(dbFile.name))
            FileInputStream(dbFile).use { it.copyTo(zipOut) }

            zipOut.putNextEntry(ZipEntry(additionalFile.name))
            FileInputStream(additionalFile).use { it.copyTo(zipOut) }
        }
    }

    // config.txt lives on disk only for this call; the last expression, zipFile, is the
    // coroutine's result.
    additionalFile.delete()
    zipFile
}

/*
 * Extracts a zip stream into a directory and returns that directory.
 */
package com.galdazo.notes.util

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

object ZipUtils {
    private const val BUFFER_SIZE = 4096

    @Throws(IOException::class)
    fun unzip(stream: InputStream, destination: String): File {
        val buffer = ByteArray(BUFFER_SIZE)

        File(destination).let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        // The canonical path resolves ".." and symbolic links, so the check below compares real
        // locations.
        val destinationPath = File(destination).canonicalPath

        val zipIn = ZipInputStream(stream)
        var inputFile: String
        var entry = zipIn.nextEntry
        while (entry != null) {
            // Joins the destination and entry name into the output path.
            inputFile = "$destination/${entry.name}".replace("////", "//")

            val newFile = File(inputFile)

            // Skip entries whose path would end up outside the destination directory
            if (!newFile.canonicalPath.startsWith(destinationPath + File.separator)) {
                entry = zipIn.nextEntry
                continue
            }

            // Directory entries only create folders; file entries are streamed to disk through a
            // buffer of BUFFER_SIZE (4096) bytes.
            if (entry.isDirectory) {
                if (!newFile.isDirectory) {
                    newFile.mkdirs()
                }
            } else {

                // Create all parent directories - some zip stored directory structure in separate zip entries
                val parent = newFile.parentFile
                if (parent != null && !parent.isDirectory) {
                    parent.mkdirs()
                }

                // false truncates and overwrites any file already at this path.
                val fos = FileOutputStream(newFile, false)
                val bos = BufferedOutputStream(fos, BUFFER_SIZE)
                var len: Int
                try {
                    len = zipIn.read(buffer, 0, BUFFER_SIZE)
                    while (len != -1) {
                        bos.write(buffer, 0, len)
                        len = zipIn.read(buffer, 0, BUFFER_SIZE)
                    }
                    bos.flush()
                } catch (e: Throwable) {
                    runCatching { fos.close() }
                    zipIn.close()
                    throw e
                }
                zipIn.closeEntry()
                bos.close()
            }

            entry = zipIn.nextEntry
        }
        zipIn.close()

        // Returns the destination as passed in, not its canonical form.
        return File(destination)
    }
}

/*
 * Replacement server (own code) for the handwriting language packs (DownloadLangPackApi, /2.0.1/...). Each folder of
 * its data folder is one pack, named by its language code; it is served zipped as
 * myscript-iink-recognition-text-<code>.zip, with its size in the headers of every answer.
 */
package com.galdazo.notes.server

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class LangPackServer(folder: File) {

    private val packs: Map<String, ByteArray> = folder.listFiles { f -> f.isDirectory }.orEmpty()
        .associate { "$NAME${it.name}.zip" to zip(it) }

    fun handle(call: Call) {
        if (call.method != "GET" && call.method != "HEAD") throw HttpError(405, "GET only")
        val name = call.path.removePrefix(PATH)
        call.send(200, packs[name] ?: throw HttpError(404, "no language pack $name"), "application/zip")
    }

    companion object {
        const val PATH = "/2.0.1/"
        const val NAME = "myscript-iink-recognition-text-"

        /**
         * The folders and files under [folder], by their paths relative to it after [prefix]; each folder comes
         * before what it holds, as the app's unzipping makes no folder for a file.
         */
        fun zip(folder: File, prefix: String = "", extra: Map<String, ByteArray> = emptyMap()): ByteArray {
            val out = ByteArrayOutputStream()
            ZipOutputStream(out).use { zip ->
                folder.walkTopDown().filter { it != folder || prefix.isNotEmpty() }.sortedBy { it.path }.forEach {
                    val name = prefix + it.relativeTo(folder).invariantSeparatorsPath
                    if (it.isDirectory) {
                        zip.putNextEntry(ZipEntry(name.trimEnd('/') + "/"))
                    } else {
                        zip.putNextEntry(ZipEntry(name))
                        zip.write(it.readBytes())
                    }
                    zip.closeEntry()
                }
                extra.forEach { (name, bytes) ->
                    zip.putNextEntry(ZipEntry(name))
                    zip.write(bytes)
                    zip.closeEntry()
                }
            }
            return out.toByteArray()
        }
    }
}

/*
 * Replacement server (own code) for the pen firmware server (FirmwareApi, /resource/fw20/...). It serves the files of
 * its folder, laid out <pen model>/<version>/<file>: firmware_all.json lists the newest version of each model with its
 * location, size and build, and each file is served at its location.
 */
package com.galdazo.notes.server

import com.google.gson.JsonObject
import java.io.File

class FirmwareServer(private val folder: File) {

    fun handle(call: Call) {
        if (call.method != "GET") throw HttpError(405, "GET only")
        val path = call.segments.drop(2)
        if (path == listOf("firmware_all.json")) {
            call.send(200, list())
        } else {
            val file = File(folder, path.joinToString("/"))
            if (path.isEmpty() || path.contains("..") || !file.isFile) throw HttpError(404, "no firmware ${call.path}")
            call.send(200, file.readBytes())
        }
    }

    private fun list() = JsonObject().apply {
        folder.listFiles { f -> f.isDirectory }.orEmpty().forEach { model ->
            val newest = model.listFiles { f -> f.isDirectory }.orEmpty()
                .maxWithOrNull(compareBy<File> { version(it.name) }.thenBy { it.name }) ?: return@forEach
            val file = newest.listFiles { f -> f.isFile }.orEmpty().minByOrNull { it.name } ?: return@forEach
            add(model.name, JsonObject().apply {
                addProperty("version", newest.name)
                addProperty("location", "/${model.name}/${newest.name}/${file.name}")
                addProperty("size", file.length().toString())
                addProperty("build", version(newest.name).toString())
            })
        }
    }

    /** 1.13.2 -> 11302, for ordering versions */
    private fun version(name: String): Long =
        name.split('.').take(3).fold(0L) { acc, part -> acc * 100 + (part.toLongOrNull() ?: 0) }
}

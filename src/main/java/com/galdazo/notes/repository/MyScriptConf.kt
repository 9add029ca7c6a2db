/*
 * Builds the relative paths of the English-locale recognition assets (config, resources, version
 * info) and the notes directory under the app's files directory.
 */
package com.galdazo.notes.repository

import android.content.Context
import java.io.File

object MyScriptConf {
    const val resources = "resources"
    const val recognition_assets = "recognition-assets"
    const val path = "myscript"

    private val basePath = path + File.separator + "en_US" + File.separator
    val pathConf = basePath + recognition_assets + File.separator + "conf"
    val pathRes = basePath + recognition_assets + File.separator + resources
    val pathINFO = basePath + "INFO"
    /**
     * Same string as pathConf; callers join these relative paths onto filesDir themselves.
     */
    val langConf = path + File.separator + "en_US" + File.separator + recognition_assets + File.separator + "conf"

    const val conf = "conf"
    fun notesDir(context: Context): File {
        return File(context.filesDir.absolutePath, "neo")
    }
}

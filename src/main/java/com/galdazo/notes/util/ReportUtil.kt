/*
 * Builds HTML e-mail bodies. Each one starts with the app's package and version name, the device
 * maker and model, and the Android release and API level, separated by <br/>. It then adds the
 * pens and notes text, or the connection name and error text.
 */
package com.galdazo.notes.util

import android.content.Context
import android.os.Build

/**
 * Bodies of the report e-mails, as HTML lines: the app, the device, then what the caller adds.
 */
object ReportUtil {

    /**
     * Each supplier is called exactly once, while the body is being built.
     */
    fun getEmailBody(context: Context, pens: () -> String, notes: () -> String): String =
        deviceInfo(context) +
                "<br/>Pens: " + pens() +
                "<br/>Notes: " + notes()

    fun getLoadingErrorEmailBody(context: Context, inetName: String, errorText: String?): String =
        deviceInfo(context) +
                "<br/>Connection: " + inetName +
                "<br/>Error: " + errorText.orEmpty()

    private fun deviceInfo(context: Context): String {
        val version = try {
            // If the package lookup fails or versionName is null, the version part is left empty.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return "App: " + context.packageName + " " + version.orEmpty() +
                "<br/>Device: " + Build.MANUFACTURER + " " + Build.MODEL +
                "<br/>Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
    }
}

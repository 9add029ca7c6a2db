/*
 * Keeps a single daily log file in app-private storage and hands it to other apps. initialize must
 * run first: it deletes other days' files, empties a stale file, adds a date header and sets
 * logFile, which log, clear and both share methods then use.
 */
package com.example.log_sender

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object LogSender {
    /**
     * Null until initialize runs; while it is null, both share methods do nothing.
     */
    private var logFile: File? = null

    @SuppressLint("SimpleDateFormat")
    fun initialize(context: Context) {
        val fileName = "${SimpleDateFormat("dd-MM-yyy").format(Date())}.log"
        val directory = File(context.filesDir.absolutePath, "logSender")

        if (!directory.exists()) {
            directory.mkdir()
        }

        // Keep only today's log file
        val files = directory.listFiles()
        // Deletes every entry whose name is not today's file name, leaving at most today's file.
        files?.forEach {
            Log.d("AAAA",it.name)
            if (it.name != fileName && it.exists()) {
                it.delete()
            }
        }
        logFile = File(directory, fileName)

        // Checking previous file for today's date
        if (logFile!!.exists()) {
            // An existing file that was last changed on another day is emptied.
            if (!DateUtils.isToday(logFile?.lastModified() ?: 0L)) {
                clear()
            }
        } else {
            logFile?.createNewFile()
        }

        // Adding timestamp at the beginning
        if (logFile != null && logFile!!.length() == 0L) {
            // ZZ yields an offset such as +0530; dropLast(2) trims the minutes, giving +05.
            val stringDate = SimpleDateFormat("dd-MM-yyy ZZ").format(Date())
            appendLog("Date: ${stringDate.dropLast(2)}")
        }
    }

    fun clear() {
        try {
            val writer = FileWriter(logFile)
            writer.write("")
            writer.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun log(message: String) {
        Log.d("LOGGER_SYSTEM", message)

        appendLog(message)
    }

    private fun appendLog(text: String) {
        try {
            // Each call opens the file in append mode and use closes the writer; IO failures are
            // only printed.
            val writer = FileWriter(logFile, true)
            writer.use { it.append("$text\n") }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun shareFile(
        context: Activity,
        authority: String,
        prefilledIntentCarcase: Intent?
    ) {
        logFile?.let {
            val uri = FileProvider.getUriForFile(
                context,
                authority,
                it
            )

            // Create the Intent for sharing
            val intent = prefilledIntentCarcase ?: Intent()
            intent.action = Intent.ACTION_SEND
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val type = context.contentResolver.getType(uri)
            intent.setDataAndType(uri, type)
            intent.putExtra(Intent.EXTRA_STREAM, uri)

            context.startActivity(Intent.createChooser(intent, "Choose an app"))
        }
    }

    fun attachLogFileToIntent(context: Activity, authority: String, intent: Intent) {
        // Adds only the read grant and the stream extra; the caller sets the action and starts the
        // intent.
        logFile?.let {
            val uri = FileProvider.getUriForFile(
                context,
                authority,
                it
            )

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        }
    }
}

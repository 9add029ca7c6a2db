/*
 * Lets the user send a file to another app. The path becomes a content URI through the
 * FileProvider whose authority is the package name plus ".fileprovider", and a chooser titled with
 * the given name opens with read access granted.
 */
package com.galdazo.notes.util

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

object Share {

    /**
     * Offers the file to other apps through the app's FileProvider, under the given name.
     */
    fun shareFile(context: Context, filePath: String, fileName: String) {
        val file = File(filePath)
        // FileProvider throws IllegalArgumentException if the file lies outside the paths the
        // provider is configured to serve.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        val intent = Intent(Intent.ACTION_SEND).apply {
            setDataAndType(uri, type)
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, fileName)
            putExtra(Intent.EXTRA_TITLE, fileName)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // NEW_TASK lets the chooser start even when the context is not an activity.
        context.startActivity(Intent.createChooser(intent, fileName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

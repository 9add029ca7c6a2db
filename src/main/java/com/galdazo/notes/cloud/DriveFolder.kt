/*
 * Wraps a Google Drive or OneDrive folder and reads its creation time and files by the wrapped
 * type.
 */
package com.galdazo.notes.cloud

import android.os.Build
import com.microsoft.graph.models.DriveItem
import java.util.Date

class DriveFolder(val name: String, val folder: Any) {
    val time: Long
        get() {
            return when {
                folder is GFile -> {
                    folder.dirNote.createdTime.value
                }
                // Needs java.time, so devices below API 26 and unknown types get the current time.
                folder is DriveItem && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                    folder.createdDateTime?.toInstant()
                        ?.toEpochMilli() ?: Date().time
                else -> Date().time
            }
        }
    val cloudFiles: List<CloudFile>
        get() = when {
        folder is GFile -> {
            folder.files.map { f -> GoogleFile(f) }
        }
        folder is DriveItem -> {
            // Maps only the loaded children page; no children gives an empty list.
            folder.children?.currentPage?.map { f ->
                OneFile(f)
            } ?: emptyList()
        }
        else -> emptyList()
    }

}

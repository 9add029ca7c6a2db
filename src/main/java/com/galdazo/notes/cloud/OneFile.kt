/*
 * Wraps a Graph DriveItem as a CloudFile, named "Empty" when unnamed.
 */
package com.galdazo.notes.cloud

import com.microsoft.graph.models.DriveItem

data class OneFile(val file: DriveItem) : CloudFile() {
    override val name: String
        get() {
            return file.name ?: "Empty"
        }
}

/*
 * Wraps a Drive file as a CloudFile and names it "Empty" when Drive gives no name.
 */
package com.galdazo.notes.cloud

import com.google.api.services.drive.model.File

data class GoogleFile(val file: File) : CloudFile() {
    override val name: String
        get() = file.name ?: "Empty"
}

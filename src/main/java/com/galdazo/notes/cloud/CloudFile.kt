/*
 * Sealed root for file entries listed from a cloud folder.
 */
package com.galdazo.notes.cloud

sealed class CloudFile {
    abstract val name: String
}

/*
 * Sealed base for folder-and-files pairs such as LFile, with no members.
 */
package com.galdazo.notes.cloud

sealed class NFile {
}

/*
 * Supported cloud services, each with its display name.
 */
package com.galdazo.notes.cloud

enum class CloudType(val stringValue: String) {
    GOOGLE_DRIVE("Google Drive"),
    ONE_DRIVE("OneDrive")
}

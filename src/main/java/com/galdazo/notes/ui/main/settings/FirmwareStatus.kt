/*
 * Progress, success and failure states for firmware download and upgrade.
 */
package com.galdazo.notes.ui.main.settings

enum class FirmwareStatus {

    DOWNLOAD_FAIL,
    DOWNLOAD_PROGRESS,
    DOWNLOAD_SUCCESS,
    UPGRADE_PROGRESS,
    UPGRADE_SUCCESS,
    UPGRADE_FAIL

}

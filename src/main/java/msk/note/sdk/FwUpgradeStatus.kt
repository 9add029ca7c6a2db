/*
 * Firmware upgrade progress: ongoing, succeeded, suspended or failed.
 */
package msk.note.sdk

enum class FwUpgradeStatus{
    UPGRADE,SUCCESS,SUSPEND,FAIL
}

/*
 * Two possible outcomes of a download: finished or failed.
 */
package msk.note.sdk

enum class DownloadState{
    DONE,FAIL
}

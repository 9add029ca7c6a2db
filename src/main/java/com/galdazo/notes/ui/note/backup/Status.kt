/*
 * Lists four states in declaration order, from INIT through DONE.
 */
package com.galdazo.notes.ui.note.backup

enum class Status {
    INIT, PROCESSING, UPLOADING, DONE
}

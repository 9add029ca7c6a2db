/*
 * Three states, in progress, error and done, for reporting a process.
 */
package com.galdazo.notes.ui.import_

enum class ProcessStatus {
    IN_PROGRESS,
    ERROR,
    DONE
}

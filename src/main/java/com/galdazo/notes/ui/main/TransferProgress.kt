/*
 * Pairs a current count with its maximum, as a progress value.
 */
package com.galdazo.notes.ui.main

data class TransferProgress(
    val current: Int,
    val max: Int
)

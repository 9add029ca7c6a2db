/*
 * Holds the server's changes, acks and sync instant; isSuccess is true only when status is exactly
 * "SUCCESS".
 */
package com.galdazo.notes.api.sync

data class SyncResponse(
    val changes: List<BaseOperation>,
    val syncInstant: String,
    val status: String,
    val acks: List<Ack>?
) {
    val isSuccess: Boolean
        get() {
            return status == "SUCCESS"
        }
}

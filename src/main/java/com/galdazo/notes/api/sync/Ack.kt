/*
 * Sync acknowledgement for one entity; status strings are compared exactly and case-sensitively.
 */
package com.galdazo.notes.api.sync

data class Ack(
    val status: String,
    val entityId: String
) {
    val isSuccess: Boolean
        get() = status == "SUCCESS"

    val isConflict: Boolean
        get() = status == "CONFLICT"
}

/*
 * Holds the operations to upload plus an optional sync instant; add appends each operation in call
 * order.
 */
package com.galdazo.notes.api.sync

data class SyncRequest(
    val syncInstant: String?,
    val changes: ArrayList<BaseOperation> = arrayListOf()
) {
    fun add(baseOperation: BaseOperation): Boolean {
        return changes.add(baseOperation)
    }
}

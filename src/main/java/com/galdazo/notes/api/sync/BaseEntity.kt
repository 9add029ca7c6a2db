/*
 * Common contract for any entity that a BaseOperation can carry.
 */
package com.galdazo.notes.api.sync

interface BaseEntity {
    val clientModified: String

    val isEncrypted: Boolean

    val entityId: String?
}

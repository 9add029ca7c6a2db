/*
 * Minimal BaseEntity for removals, carrying only an id, a modification time and an encryption
 * flag.
 */
package com.galdazo.notes.api.sync

import com.google.gson.annotations.SerializedName

data class RemoveEntity(
    @SerializedName("entityId")
    override val entityId: String?,

    @SerializedName("clientModified")
    override val clientModified: String,

    @SerializedName("isEncrypt")
    override val isEncrypted: Boolean = false
): BaseEntity

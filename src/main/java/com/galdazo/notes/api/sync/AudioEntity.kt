/*
 * Carries one audio recording's sync metadata; unlike RemoveEntity, it does not implement
 * BaseEntity.
 */
package com.galdazo.notes.api.sync

data class AudioEntity(
    val clientModified: String,
    val notebookId: Int,
    val pageNumber: Int,

    val pageId: Int,
    val audioId: String,
    val timeStmp: String,
    val entityId: String,
    val audioHash: String
)

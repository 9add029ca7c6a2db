package com.galdazo.notes.model

/**
 * Sync flags default to sync on, audio sync on and automatic conflict resolution.
 */
data class User(
    var userName: String,
    val email: String?,
    var isSynced: Boolean = true, // Is sync on / off
    var isSyncAudio: Boolean = true, // Is sync audio on / off
    var isManualConflictsResolution: Boolean = false // Is conflict resolution manual / automatic
)

package com.galdazo.notes.api.body

/**
 * Sent by restorePassword.
 */
data class EmailBody(val email: String)

/*
 * Request body for changePassword that carries the current and the new password.
 */
package com.galdazo.notes.api.body

data class UserPassword(val currentPassword: String, val newPassword: String)

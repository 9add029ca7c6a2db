/*
 * Request body for setPassword that carries a token and the new password.
 */
package com.galdazo.notes.api.body

data class SetPasswordBody(val token: String, val newPassword: String)

/*
 * Holds user account fields, including apiKey, all as non-null Strings.
 */
package com.galdazo.notes.api.model

data class UserBody (
        val apiKey: String,
        val name: String,
        val userID: String,
        val email: String
)

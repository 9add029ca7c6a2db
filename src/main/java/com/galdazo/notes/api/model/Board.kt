/*
 * Holds one board record as plain values; created stays a String.
 */
package com.galdazo.notes.api.model

data class Board(
    val created: String,
    val id: String,
    val isPrivate: Boolean,
    val name: String,
    val postCount: Int,
    val token: String,
    val url: String
)

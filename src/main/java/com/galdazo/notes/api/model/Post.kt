/*
 * Holds one post; status is a plain String, not an enum.
 */
package com.galdazo.notes.api.model

data class Post(
    val id: String,
    val commentCount: Int,
    val score: Int,
    val title: String,
    val details: String,
    val status: String,
    val url: String
)

/*
 * Wraps boards in a nullable list that callers must null-check.
 */
package com.galdazo.notes.api.model

data class BoardList (
    val boards: List<Board>?
)

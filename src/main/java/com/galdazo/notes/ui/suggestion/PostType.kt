/*
 * Distinguishes open from closed suggestion posts when picking which post list to show.
 */
package com.galdazo.notes.ui.suggestion

enum class PostType {
    OPEN,
    CLOSED
}

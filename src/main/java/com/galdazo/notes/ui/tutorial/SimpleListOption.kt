/*
 * Single-choice entry whose selected flag is mutable for toggling in place.
 */
package com.galdazo.notes.ui.tutorial

data class SimpleListOption(
        val name: String,
        var selected: Boolean
)

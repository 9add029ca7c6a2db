/*
 * Identify choice whose selected flag is mutable for toggling in place.
 */
package com.galdazo.notes.ui.tutorial

data class IdentifyOption(
        var selected: Boolean,
        val name: String,
        val analyticsName: String,
        val icon: Int
)

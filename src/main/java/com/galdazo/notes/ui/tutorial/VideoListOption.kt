/*
 * A single video choice: a display name, its link and an analytics name.
 */
package com.galdazo.notes.ui.tutorial

data class VideoListOption(
        val name: String,
        val link: String,
        val analyticsName: String
)

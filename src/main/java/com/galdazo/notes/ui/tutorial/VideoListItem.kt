/*
 * An item that supplies its header and text as the ISurveyItem labels and holds its video choices,
 * which are empty by default.
 */
package com.galdazo.notes.ui.tutorial

import java.util.ArrayList

data class VideoListItem(
        val header: String,
        val text: String,
        val videoLinkOptions: List<VideoListOption> = ArrayList<VideoListOption>()
) : ISurveyItem {
    override fun getHeaderLabel(): String = header
    override fun getDescriptionLabel(): String = text
}

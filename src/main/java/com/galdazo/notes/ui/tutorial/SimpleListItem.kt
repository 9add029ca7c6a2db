/*
 * Survey item returning its header and text as labels, with single-choice options.
 */
package com.galdazo.notes.ui.tutorial

data class SimpleListItem(
        val header: String,
        val text: String,
        val singleChoiceOptions: List<SimpleListOption> = ArrayList()
) : ISurveyItem {
    override fun getHeaderLabel(): String {
        return header
    }

    override fun getDescriptionLabel(): String {
        return text
    }
}

/*
 * Survey item returning its header and text as labels, with selectable identify options.
 */
package com.galdazo.notes.ui.tutorial

data class IdentifyItem(
        val header: String,
        val text: String,
        val identifyMyselfOptions: List<IdentifyOption> = ArrayList()
) : ISurveyItem {
    override fun getHeaderLabel(): String {
        return header
    }

    override fun getDescriptionLabel(): String {
        return text
    }
}

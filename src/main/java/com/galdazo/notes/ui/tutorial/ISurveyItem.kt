/*
 * Common contract for survey items exposing header and description text.
 */
package com.galdazo.notes.ui.tutorial

interface ISurveyItem {
    fun getHeaderLabel(): String
    fun getDescriptionLabel(): String
}

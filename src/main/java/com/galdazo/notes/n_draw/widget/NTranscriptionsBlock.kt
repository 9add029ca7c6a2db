/*
 * Carries one transcription line's text, its widget-space box and its source page position.
 */
package com.galdazo.notes.n_draw.widget

data class NTranscriptionsBlock(
    val text:String,
    val x:Float,val y:Float,
    val width:Float,val height:Float,
    val pageX:Float,val pageY:Float,
    val startDatePrefix:String?=null
)

package com.galdazo.notes.util

/**
 * A page's width and height in the units its caller works in.
 */
data class PageSize(val width: Float, val height: Float)

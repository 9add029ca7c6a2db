package com.galdazo.notes.database

import android.graphics.Color
import java.util.LinkedList

internal val penColors: LinkedList<Int> = LinkedList<Int>(
    listOf(
        0xFF000000.toInt(),
        Color.parseColor("#FF5252"),
        Color.parseColor("#FFC400"),
        Color.parseColor("#00E676"),
        Color.parseColor("#17AEFB")
    )
)
/**
 * Colours as signed ints joined by commas.
 */
internal val penColorsString: String = penColors.joinToString(",")

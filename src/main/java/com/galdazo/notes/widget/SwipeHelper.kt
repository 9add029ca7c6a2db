package com.galdazo.notes.widget

internal fun List<SwipeHelper.UnderlayButton>.intrinsicWidth(): Float =
    if (isEmpty()) {
        0f
    } else {
        map { it.intrinsicWidth }.reduce { acc, fl -> acc + fl }
    }

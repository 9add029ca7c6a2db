package com.galdazo.notes.util

import android.graphics.Typeface
import com.myscript.iink.IFontMetricsProvider

class FontMetricsProvider(
    private val dpiX: Float,
    private val dpiY: Float,
    private val typefaceMap: Map<String, Typeface>
) : IFontMetricsProvider

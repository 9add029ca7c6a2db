/*
 * Supplies font metrics to the MyScript iink engine from x and y dpi and a typeface map.
 */
package com.galdazo.notes.util

import android.graphics.Typeface
import com.myscript.iink.IFontMetricsProvider

class FontMetricsProvider(
    dpiX: Float,
    dpiY: Float,
    typefaceMap: Map<String, Typeface>
) : IFontMetricsProvider

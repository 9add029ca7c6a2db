/*
 * Extends the zone with the loaded page, its strokes and the active drawing layer.
 * lastFingerStroke finds the newest finger-drawn stroke.
 */
package com.galdazo.notes.n_draw

import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType

interface NDrawerPageZone : NDrawerZoneImp {
    var page: PageFull?
    val strokes: List<StokeFull>
    var currentLayer: SmartDrawViewType
    fun reloadPage()
    /**
     * Returns null when no stroke has finger points.
     */
    fun lastFingerStroke(): StokeFull? {
        return if (strokes.any { it.fingerPoints.isNotEmpty() })
            strokes.last { it.fingerPoints.isNotEmpty() }
        else null
    }
}

/*
 * Converts a pen SDK Dot into a DrawPoint for the given stroke, using the dot's timestamp for two
 * fields.
 */
package com.galdazo.notes.ui.draw

import com.galdazo.notes.database.DrawPoint
import kr.neolab.sdk.ink.structure.Dot

object DrawTools {

    fun dotToDrawPoint(dot:Dot, stokeID: Long):DrawPoint{
        return DrawPoint(dot.timestamp,stokeID,dot.x,dot.y,dot.dotType, dot.pressure,dot.timestamp);
    }
}

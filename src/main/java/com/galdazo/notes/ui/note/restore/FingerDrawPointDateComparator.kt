/*
 * Orders FingerDrawPoint values by their date, earliest first, using Kotlin's compareValues on
 * each pair.
 */
package com.galdazo.notes.ui.note.restore

import com.galdazo.notes.database.FingerDrawPoint

class FingerDrawPointDateComparator : Comparator<FingerDrawPoint> {
    override fun compare(
        o1: FingerDrawPoint,
        o2: FingerDrawPoint
    ) = compareValues(o1.date, o2.date)
}

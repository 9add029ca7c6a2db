/*
 * Orders FingerDrawPoint objects by ascending date, delegating the comparison to Kotlin's
 * compareValues.
 */
package com.galdazo.notes.ui.import_

import com.galdazo.notes.database.FingerDrawPoint

import java.util.Comparator

import kotlin.comparisons.compareValues

class FingerDrawPointDateComparator<T> : Comparator<FingerDrawPoint> {
    override fun compare(p1: FingerDrawPoint, p2: FingerDrawPoint): Int =
        compareValues(p1.date, p2.date)
}

package com.galdazo.notes.service

import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Stroke

import kr.neolab.sdk.metadata.structure.Symbol

/**
 * Callbacks for pen, finger, page, symbol and stroke events.
 */
interface DrawPointServiceListener {
    /** Get DrawPoint*/
    fun onPenPoint(drawPoint: DrawPoint)

    /** Get FingerDrawPoint*/
    fun onFingerPoint(fingerDrawPoint: FingerDrawPoint)
    /** Get Page Object*/
    fun onPage(page: Page)
    /** Get touched symbols*/
    fun onSymbolTouched(symbols: Array<out Symbol>)
    /** Get Stroke Object*/
    fun onStroke(stroke: Stroke)
}

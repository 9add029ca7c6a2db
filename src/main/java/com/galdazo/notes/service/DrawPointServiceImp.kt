/*
 * Broadcasts page, stroke, pen-point, finger-point and symbol events from one shared object to two
 * kinds of consumers: shared flows that coroutines collect, and a list of registered listener
 * callbacks. Each on-method first emits to its flow, then calls every listener in turn on the IO
 * dispatcher.
 */
package com.galdazo.notes.service

import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Stroke
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kr.neolab.sdk.metadata.structure.Symbol
import okhttp3.internal.toImmutableList

object DrawPointServiceImp {

    private val listeners: MutableList<DrawPointServiceListener> = mutableListOf()

    /**
     * These flows have no replay or buffer, so emit suspends until every current collector takes
     * the value, and values emitted with no collectors are dropped.
     */
    val onPointFlow: MutableSharedFlow<DrawPoint> = MutableSharedFlow()
    val onFingerFlow: MutableSharedFlow<FingerDrawPoint> = MutableSharedFlow()
    val onPageFlow: MutableSharedFlow<Page> = MutableSharedFlow()
    val onStrokeFlow: MutableSharedFlow<Stroke> = MutableSharedFlow()

    /**
     * Duplicates are allowed; removal drops only the first match.
     */
    fun addListener(listener: DrawPointServiceListener): Boolean {
        return listeners.add(listener)
    }

    fun removeListener(listener: DrawPointServiceListener): Boolean {
        return listeners.remove(listener)
    }

    suspend fun onPage(page: Page) {
        onPageFlow.emit(page)
        // Looping over a snapshot lets a listener add or remove listeners without disturbing this
        // loop.
        for (l in listeners.toImmutableList()) {
            // Listeners run one after another; an exception stops the remaining ones and reaches
            // the caller.
            withContext(Dispatchers.IO) {
                l.onPage(page)
            }
        }
    }

    suspend fun onStroke(stroke: Stroke) {
        onStrokeFlow.emit(stroke)
        for (l in listeners.toImmutableList()) {
            withContext(Dispatchers.IO) {
                l.onStroke(stroke)
            }
        }
    }

    suspend fun onPenPoint(drawPoint: DrawPoint) {
        onPointFlow.emit(drawPoint)
        for (l in listeners.toImmutableList()) {
            withContext(Dispatchers.IO) {
                l.onPenPoint(drawPoint)
            }
        }
    }

    suspend fun onFingerPoint(drawPoint: FingerDrawPoint) {
        onFingerFlow.emit(drawPoint)
        for (l in listeners.toImmutableList()) {
            withContext(Dispatchers.IO) {
                l.onFingerPoint(drawPoint)
            }
        }
    }

    /**
     * Symbols go only to listeners, since no flow exists for them.
     */
    suspend fun onSymbolTouched(symbols: Array<Symbol>) {
        for (l in listeners.toImmutableList()) {
            withContext(Dispatchers.IO) {
                l.onSymbolTouched(symbols)
            }
        }
    }
}

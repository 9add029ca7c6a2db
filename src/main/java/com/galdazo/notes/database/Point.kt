/*
 * Sealed base exposing the date and page coordinates shared by DrawPoint and FingerDrawPoint.
 */
package com.galdazo.notes.database

import androidx.annotation.Keep

@Keep
sealed class Point(){
    /**
     * The when covers every sealed subclass, so adding a new subclass stops this from compiling
     * until it is handled here.
     */
    val realDate: Long
        get() = when (this) {
            is DrawPoint -> this.date
            is FingerDrawPoint -> this.date
        }

    var nDate: Long = realDate

    fun get_pageX():Float = when (this) {
        is DrawPoint -> this.pageX
        is FingerDrawPoint -> this.pageX
    }

    fun get_pageY():Float = when (this) {
        is DrawPoint -> this.pageY
        is FingerDrawPoint -> this.pageY
    }
}

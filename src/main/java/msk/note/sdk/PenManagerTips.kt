/*
 * Process-wide pen drawing settings (colour, stroke width, pressure lock), each paired with a
 * LiveData that observers watch.
 */
package msk.note.sdk

import android.graphics.Color
import androidx.lifecycle.MutableLiveData

object PenManagerTips {
    val penColorLive = MutableLiveData<Int>()
    var currentPenColor = Color.BLACK
        set(value) {
            field = value
            // postValue can be called from any thread, and rapid sets may reach observers only as
            // the latest value; the initial defaults are never posted, so the LiveData stays empty
            // until the first assignment.
            penColorLive.postValue(value)
        }

    val penStrokeWidthLive = MutableLiveData<Float>()
    var manualStrokeWidth = 0.75f
        set(value) {
            field = value
            penStrokeWidthLive.postValue(value)
        }

    val penisLockPressureLive = MutableLiveData<Boolean>()
    var isLockPressure = false
        set(value) {
            field = value
            penisLockPressureLive.postValue(value)
        }
}

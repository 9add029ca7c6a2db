/*
 * Connects a pen-calibration screen to calibration storage and to live pen input. Calibration
 * values are read and written through the repository on IO coroutines, and a read returns a new
 * LiveData that is filled in later. After getDotsListener registers it with the draw-point
 * service, pen points and strokes are passed on to LiveData on the main thread. Finger, page and
 * symbol events are ignored.
 */
package com.galdazo.notes.ui.main.calibrate

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PenCalibrate
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.service.DrawPointServiceImp
import com.galdazo.notes.service.DrawPointServiceListener
import com.galdazo.notes.util.PenViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kr.neolab.sdk.metadata.structure.Symbol

class CalibrateViewModel(private val penRepository: PenRepository) : PenViewModel(),
    DrawPointServiceListener {
    private val dotLiveData = MutableLiveData<DrawPoint>()
    private val strokeLiveData = MutableLiveData<Stroke>()
    private val mainHandler = Handler(Looper.getMainLooper())

    val strokeListener: LiveData<Stroke>
        get() {
            return strokeLiveData
        }

    fun getDotsListener(): LiveData<DrawPoint> {
        // Each call registers with the service. Pair it with removeDotsListener so points stop
        // arriving once the screen no longer observes them.
        DrawPointServiceImp.addListener(this)
        return dotLiveData
    }

    fun removeDotsListener(): LiveData<DrawPoint> {
        DrawPointServiceImp.removeListener(this)
        return dotLiveData
    }

    fun updateCalibrate(
        penAddress: String,
        minPressure: Int,
        lowFactor: Int,
        midPressure: Int,
        midFactor: Int,
        maxPressure: Int,
        highFactor: Int
    ) {
        // The write runs off the main thread, and the call returns before the save finishes. A
        // read made right afterwards may still see the old values.
        GlobalScope.launch(Dispatchers.IO) {
            val penCalibrate = PenCalibrate(
                minPressure, lowFactor, midPressure, midFactor, maxPressure, highFactor
            )
            penRepository.saveCalibrate(penAddress, penCalibrate)
        }
    }

    fun setDefault(penAddress: String) {
        GlobalScope.launch(Dispatchers.IO) {
            // Replaces any stored calibration for this pen address with the default values.
            penRepository.saveCalibrate(penAddress, PenCalibrate.Default.getDefaultValues())
        }
    }

    fun penCalibrate(penAddress: String): LiveData<PenCalibrate> {
        // Each call creates a separate LiveData. If no calibration is stored for the address, it
        // never receives a value, so observers see nothing at all.
        val liveData = MutableLiveData<PenCalibrate>()
        GlobalScope.launch(Dispatchers.IO) {
            val calibrate = penRepository.calibrates(penAddress)
            if (calibrate != null) {
                // postValue is used because this runs on an IO thread, where setting value
                // directly is not allowed.
                liveData.postValue(calibrate)
            }
        }
        return liveData
    }

    override fun onStroke(stroke: Stroke) {
        // Setting value directly is only allowed on the main thread, so the stroke is posted there
        // first, in the same way as pen points.
        mainHandler.post { strokeLiveData.value = stroke }
    }

    override fun onPenPoint(drawPoint: DrawPoint) {
        // The service may call back off the main thread, so each point is posted to the main
        // thread and delivered to observers in order.
        mainHandler.post { dotLiveData.value = drawPoint }
    }

    override fun onFingerPoint(fingerDrawPoint: FingerDrawPoint) {

    }

    override fun onPage(page: Page) {

    }

    override fun onSymbolTouched(it: Array<out Symbol>) {
    }
}

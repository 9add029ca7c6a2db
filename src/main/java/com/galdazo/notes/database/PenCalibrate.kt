package com.galdazo.notes.database

import com.galdazo.notes.CommonUtils

/**
 * Calibration represented as Quadratic bezier curve
 */
data class PenCalibrate(
    val i : Int,//min pressure
    val i2: Int,//first factor p0
    val i3: Int,//mid pressure
    val i4: Int,//second factor p1
    val i5: Int,//max pressure
    val i6: Int//third factor p2
){
    /**
     * The factors come from the three control values; the pressure bounds do not feed in.
     */
    val factor:FloatArray = CommonUtils.getCalibrateFactor(i2, i4, i6)//here we costruct our calibration function

    object Default{
        // Splits the packed value into three bytes, from the highest byte to the lowest.
        private fun convertCalibrationToValues(calibrate: Int = 0x1D417F): Triple<Int,Int,Int>{
            val high = calibrate shr 16 and 0xff//first
            val mid = calibrate shr 8  and 0xff//second
            val lowV = calibrate and 0xff //third
            return Triple(high, mid, lowV)
        }

        // Quadratic bezier with t = force/255: (1-t)²·a + 2(1-t)t·b + t²·c. Force 0 gives a and
        // force 255 gives c.
        fun calculateForceByCalibration(force: Float, a: Int, b: Int, c: Int): Float{
            val valuez: Float = force/255f
            val zFactor: Float = 1 - valuez

            var k = Math.pow(zFactor.toDouble(), 2.0).toFloat() * a + 2 * zFactor* force /255f *b + Math.pow(valuez.toDouble(), 2.0).toFloat() *c

            return k
        }

        fun getDefaultValues(): PenCalibrate{
            val (high,mid,low) = convertCalibrationToValues()
            return PenCalibrate(0,high,128,mid,255,low)
        }
    }
}

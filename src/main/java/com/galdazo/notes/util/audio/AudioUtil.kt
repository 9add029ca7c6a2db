package com.galdazo.notes.util.audio

object AudioUtil {
    /**
     * 125 gives " 2:05". Hours appear from 3600 upward and wrap at 24, so 3725 gives " 1: 2:05".
     */
    fun formatTime(sec: Long): String {
        var timeStr: String

        val hour: Long
        var minute: Long
        var second: Long

        // handling negative values
        var currSec = sec
        val sign = if (currSec < 0) "-" else ""
        currSec = Math.abs(currSec)

        // Convert to HH:mm:ss
        second = currSec % 60
        minute = currSec / 60 % 60
        hour = currSec / 3600 % 24

        if (currSec >= 3600) {
            timeStr = String.format("%2d:%2d:%02d", hour, minute, second)
        } else {
            timeStr = String.format("%2d:%02d", minute, second)
        }

        return sign + timeStr
    }
}

package com.galdazo.notes.api.tool

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The sync server keeps times as ISO-8601 text in UTC, e.g. 2024-03-01T12:30:05.250Z; the phone
 * keeps epoch milliseconds.
 */
object ServerTime {

    private const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private val PARSE_FORMATS = listOf(SERVER_FORMAT, "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss")

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun phoneToServer(time: Long): String = format(SERVER_FORMAT).format(Date(time))

    /**
     * Epoch milliseconds of a server time; throws ParseException for text in no known form.
     */
    fun serverToUTC(time: String): Long {
        for (pattern in PARSE_FORMATS) {
            val parsed = try {
                format(pattern).parse(time)
            } catch (e: ParseException) {
                null
            }
            if (parsed != null) return parsed.time
        }
        throw ParseException("Unparseable server time: $time", 0)
    }

    /**
     * Like serverToUTC, but text in no known form gives 0.
     */
    fun serverToPhone(time: String): Long = try {
        serverToUTC(time)
    } catch (e: ParseException) {
        0L
    }
}

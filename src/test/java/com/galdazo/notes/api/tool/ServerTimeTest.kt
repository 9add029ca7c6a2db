/*
 * Checks both directions of the conversion between phone times (epoch milliseconds) and the
 * server's ISO-8601 UTC text, and what each direction does with text it cannot read.
 */
package com.galdazo.notes.api.tool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.text.ParseException

class ServerTimeTest {

    @Test
    fun phoneAndServerTimesConvertBothWays() {
        val time = 1_709_296_205_250L
        assertEquals("2024-03-01T12:30:05.250Z", ServerTime.phoneToServer(time))
        assertEquals(time, ServerTime.serverToUTC(ServerTime.phoneToServer(time)))
        // A server time without milliseconds reads with zero milliseconds: "…12:30:05Z" gives
        // 1_709_296_205_000.
        assertEquals(1_709_296_205_000L, ServerTime.serverToPhone("2024-03-01T12:30:05Z"))
    }

    @Test
    fun unreadableServerTimes() {
        assertEquals(0L, ServerTime.serverToPhone(""))
        // With unreadable text the two readers differ: serverToPhone answers 0, while serverToUTC
        // throws ParseException.
        assertThrows(ParseException::class.java) { ServerTime.serverToUTC("yesterday") }
    }
}

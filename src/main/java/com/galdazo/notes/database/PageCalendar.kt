/*
 * Holds a handwritten calendar entry found on a note page and turns its recognized text into one
 * or more timed events. Room stores the constructor fields, while the @Ignore fields carry screen
 * geometry and recognition results only in memory. smart() replaces each time span matched by
 * patterns with a numbered marker, makes one copy per chunk and calls clear() on each copy to move
 * the span's times into dateStart and dateEnd. recognizeEventsWithTimeGroups() builds copies from
 * the (name, start, end) triples that RecognTest.detectTimeAndEvent returns for
 * recognizedTimeParts. Both paths set only hour, minute and second on the existing dates.
 */
package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.galdazo.notes.util.RecognTest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import timber.log.Timber

/**
 * Room entity keyed by the string id; split copies get "_N" appended to the id so each resulting
 * event has its own key.
 */
@Entity
data class PageCalendar(
    @PrimaryKey
    var id: String,
    var dateStart: Long,
    var dateEnd: Long,
    var eventID: String? = null,
    var allDay: Boolean  = false,
    var text: String,
    var pageX: Float,
    var pageY: Float,
    var width : Float,
    var height : Float,
    var calendarId: Int,
    var calendarType: String? = null,
    var eventUrl: String? = null,
    var edited: Boolean = false,
    val noteID: Int,
    val pageID: Int,
    var ignored: Boolean = false
) {
    @Ignore
    var screenX: Float = 0F
    @Ignore
    var screenY: Float = 0F
    @Ignore
    var screenWidth  = 0F
    @Ignore
    var screenHeight  = 0F
    @Ignore
    var realText: String? = null
    @Ignore
    var realDateStart: Long? = null
    @Ignore
    var realDateEnd: Long? = null
    @Ignore
    var realAllDay: Boolean? = null
    @Ignore
    var editText: String? = null

    /**
     * Input for recognizeEventsWithTimeGroups; stays empty unless set after construction.
     */
    @Ignore
    var recognizedTimeParts: List<List<String>> = emptyList()



    /**
     * Pipe-separated debug text with times as HH:mm in the default locale, e.g.
     * "false|Call|09:30|10:30|[]|".
     */
    override fun toString(): String {
        var str = ""
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateStart
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeStart = simpleDateFormat.format(calendar.time)
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = dateEnd
        val simpleDateFormat2 = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeEnd = simpleDateFormat2.format(calendar2.time)

        str += "$allDay|$text|$timeStart|$timeEnd|$recognizedTimeParts|"
        return str
    }

    /**
     * Picks the pattern from the input: a colon adds minutes, and an am/pm marker switches to
     * 12-hour "hh a". For example, "3pm" uses "hh a" and gives 15:00 on the epoch day; only the
     * time fields of the result are used. A parse failure returns defaultDate.
     */
    private fun parseTime(input: String, defaultDate: Long): Date {
        Timber.d("RecognTest RES parsing - " + input)

        val dateTemplate = if (input.contains(":")) "hh:mm" else "hh"

        val format = if (input.lowercase().contains("am") || input.lowercase().contains("pm")) {
            SimpleDateFormat("$dateTemplate a", Locale.US)
        } else {
            SimpleDateFormat(dateTemplate.replace("hh", "HH"), Locale.US)
        }
        Timber.d("RecognTest RES format - " + format.toPattern())

        return try {
            // Removes all spaces, lower-cases the marker and puts back exactly one space before it
            // to match " a": "3 PM" becomes "3PM", then "3pm", then "3 pm".
            val res = input.replace(" ", "")
                .replace("AM", "am")
                .replace("am", " am")
                .replace("PM", "pm")
                .replace("pm", " pm")
            Timber.d("RecognTest RES res input - $res")
            format.parse(res) ?: Date(defaultDate)
        } catch(ex: Exception) {
            Timber.e(ex)
            Date(defaultDate)
        }
    }

    /**
     * Each triple is read as name, start text and end text. For example, ("Lunch", "12:30",
     * "1:30pm") gives text "Lunch", start 12:30 via "HH:mm" and end 13:30 via "hh:mm a".
     */
    fun recognizeEventsWithTimeGroups(): List<PageCalendar> {
        val result = mutableListOf<PageCalendar>()
        val detectedEvents = RecognTest.detectTimeAndEvent(recognizedTimeParts)
        detectedEvents.forEachIndexed { ind, it ->
            println("!!! $it")
            var timePart = ""
            if (!it.second.isNullOrEmpty()) {
                timePart += it.second
            }
            if (!it.third.isNullOrEmpty()) {
                timePart += "-${it.third}"
            }
            timePart = timePart.replace(" ", "")

            // An empty name becomes "event".
            val name = it.first.ifEmpty { "event" }
            // copy() carries only constructor properties, so the copy's @Ignore fields go back to
            // their defaults; the id keeps no suffix when there is a single event.
            val calendar = copy(
                id = if (detectedEvents.size == 1) id else "${id}_$ind",
                text = name
            )
            // With no time text, the copy keeps the original dates and allDay.
            if (timePart.isNotEmpty()) {
                calendar.allDay = false

                val parsedFirst = calendar.parseTime(it.second!!, calendar.dateStart)
                Timber.d("RecognTest RES parsed- $parsedFirst")
                val calendarFirst = Calendar.getInstance()
                calendarFirst.timeInMillis = calendar.dateStart
                // Hour, minute and second are read in the default time zone and written onto the
                // day already in dateStart.
                calendarFirst[Calendar.HOUR_OF_DAY] = parsedFirst.hours
                calendarFirst[Calendar.MINUTE] = parsedFirst.minutes
                calendarFirst[Calendar.SECOND] = parsedFirst.seconds
                Timber.d("RecognTest RES parsed cal- ${calendar.toString()}")
                calendar.dateStart = calendarFirst.timeInMillis

                val timeEnd = if (!it.third.isNullOrEmpty()) {
                    val parsedSecond = calendar.parseTime(it.third!!, calendar.dateEnd)
                    Timber.d("RecognTest RES parsed- $parsedSecond")
                    val calendarSecond = Calendar.getInstance()
                    calendarSecond.timeInMillis = calendar.dateEnd
                    calendarSecond[Calendar.HOUR_OF_DAY] = parsedSecond.hours
                    calendarSecond[Calendar.MINUTE] = parsedSecond.minutes
                    calendarSecond[Calendar.SECOND] = parsedSecond.seconds
                    Timber.d("RecognTest RES parsed cal- ${calendarSecond.toString()}")
                    calendarSecond.timeInMillis
                }
                else {
                    // When there is no end time, the end is one hour after the start (3,600,000
                    // ms).
                    calendar.dateStart + 1000*60*60
                }
                // An end earlier than the start counts as the next day: start 23:00 and end "1:00"
                // gives 01:00, which is below the start, so 86,400,000 ms is added.
                calendar.dateEnd = if (timeEnd < calendar.dateStart) timeEnd + 1000*60*60*24 else timeEnd
            }
            result.add(calendar)

        }
        return result.toList()
    }

    /**
     * The check is 12-hour when the pattern source mentions am or pm. The group is split on "-" or
     * "_" and every piece must pass; for "9-11pm" the pieces "9" and "11pm" (as "11") are both at
     * most 12.
     */
    private fun isValidTime(pattern: Pattern, group: String): Boolean {
        val format = pattern.pattern()
        val is12Hours = format.contains("am", true) || format.contains("pm", true)
        val intervalStrings = group.split(Regex("[-_]"))
        return intervalStrings.all {
            isIntervalPartValid(is12Hours, it)
        }
    }

    /**
     * In 24-hour mode a leftover marker stays in place and later fails the digit check.
     */
    private fun prepareItemForCheck(isShortFormat: Boolean, part: String) =
        if (isShortFormat) {
            part.lowercase().replace("am", "").replace("pm", "").trim()
        }
        else {
            part.trim()
        }

    /**
     * A piece with a colon must split into exactly two parts, so "10:30:15" fails; a piece without
     * a colon is checked as hours only.
     */
    private fun isIntervalPartValid(isShortFormat: Boolean, intervalString: String): Boolean {
        return if (intervalString.contains(":")) {
            val parts = intervalString.split(":")
            if (parts.size == 2) {
                isHoursValid(isShortFormat, prepareItemForCheck(isShortFormat, parts.first())) &&
                        isMinutesValid(prepareItemForCheck(isShortFormat, parts.last()))
            }
            else {
                false
            }
        }
        else {
            isHoursValid(isShortFormat, prepareItemForCheck(isShortFormat, intervalString))
        }
    }

    /**
     * Accepts one or two digits, in the range 0–12 for 12-hour and 0–23 for 24-hour; if
     * toIntOrNull fails, the fallback value is out of range.
     */
    private fun isHoursValid(isShortFormat: Boolean, hourString: String): Boolean {
        if (!hourString.isDigitsOnly() || hourString.length !in 1..2) {
            return false
        }
        val hour = (hourString.toIntOrNull() ?: if (isShortFormat) 13 else 24)
        if (isShortFormat) {
            return hour < 13
        }
        return hour < 24
    }

    /**
     * Minutes need exactly two digits below 60, so "05" passes and "5" fails.
     */
    private fun isMinutesValid(minutesString: String): Boolean {
        if (!minutesString.isDigitsOnly() || minutesString.length != 2) {
            return false
        }
        val minutes = (minutesString.toIntOrNull() ?: 60)
        return minutes < 60
    }

    // True when every code point of the sequence is a digit
    private fun CharSequence.isDigitsOnly(): Boolean {
        var i = 0
        while (i < length) {
            val codePoint = Character.codePointAt(this, i)
            if (!Character.isDigit(codePoint)) {
                return false
            }
            i += Character.charCount(codePoint)
        }
        return true
    }

    /**
     * Patterns are tried in order. Valid consecutive matches of the first productive pattern are
     * concatenated, stopping at the first invalid one. That span is then cut from text and parsed
     * into the start and end times.
     */
    private fun clear() {
        text = text
            .replace("AM", "am")
            .replace("PM", "pm")
        var res = ""
        for (timePattern in patterns) {
            val matcher = timePattern.matcher(text)

            while(matcher.find()) {
                if (isValidTime(timePattern, matcher.group())) {
                    res += matcher.group()
                }
                else {
                    break
                }
            }
            if (res.isNotEmpty()) {
                break
            }
        }
        if (res.isEmpty()) {
            return
        }
        else {
            allDay = false
        }

        // Same parsing as parseTime, but relies on text having been lower-cased above; falls back
        // to dateStart.
        val parseDate: (String) -> Date = { dt ->
            val dateTemplate = if (dt.contains(":")) "hh:mm" else "hh"
            val format =
                if (dt.contains("am") || dt.contains("pm")) SimpleDateFormat("$dateTemplate a", Locale.US) else SimpleDateFormat(dateTemplate.replace("hh", "HH"), Locale.US)
            try {
                format.parse(dt.replace(" ", "").replace("am", " am").replace("pm", " pm")) ?: Date(dateStart)
            } catch(ex: Exception) {
                Timber.e(ex)
                Date(dateStart)
            }

        }

        // Only the time span is removed, so the spaces around it stay in text.
        text = text.replace(res, "")

        res = res.replace(" ", "")

        // Splits on "-" when present, otherwise on "_".
        val split = res.split(if (res.contains("-")) "-" else "_")
        var startDate = split[0]
        if (split.size != 1) {
            // The start takes the end's marker, so "9-11pm" starts as "9 pm", which parses to
            // 21:00.
            val postfix = if (split[1].contains("pm")) "pm" else if (split[1].contains("am")) "am" else ""
            startDate = if (postfix.isEmpty())  startDate.trim() else "${startDate.trim()} $postfix"
        }
        val dateStartParsed = parseDate(startDate)


        val calendarStart = Calendar.getInstance()
        calendarStart.timeInMillis = dateStart
        calendarStart[Calendar.HOUR_OF_DAY] = dateStartParsed.hours
        calendarStart[Calendar.MINUTE] = dateStartParsed.minutes
        calendarStart[Calendar.SECOND] = dateStartParsed.seconds
        dateStart = calendarStart.timeInMillis

        val newDateEnd: Long =
            if (split.size > 1) {
                // The end takes the start's marker, so "9am-11" ends as "11 am"; "9-11pm" keeps
                // "11pm" and gives 23:00.
                val prefix = if (split[0].contains("pm")) "pm" else if (split[0].contains("am")) "am" else ""
                val dateEndParsed =
                    if (prefix.isEmpty())  split[1].trim() else "${split[1].trim()} $prefix"
                val parsedEnd = parseDate(dateEndParsed)
                val calendarEnd = Calendar.getInstance()
                calendarEnd.timeInMillis = dateEnd
                calendarEnd[Calendar.HOUR_OF_DAY] = parsedEnd.hours
                calendarEnd[Calendar.MINUTE] = parsedEnd.minutes
                calendarEnd[Calendar.SECOND] = parsedEnd.seconds
                calendarEnd.timeInMillis
            }
            else {
                // A single time gives a one-hour event.
                dateStart + 1000*60*60
            }
        // Here an end before the start becomes start plus one hour, not the next day.
        dateEnd  = if (newDateEnd < dateStart) dateStart + 1000*60*60 else newDateEnd
    }

    /**
     * For example, "Call 9am Lunch 12pm" becomes "Call *0 Lunch *1" with parts ["9am", "12pm"].
     * The chunks are "Call ", "0 Lunch " and "1"; the first has no index and becomes a timeless "
     * Call " with id suffix "_-1".
     */
    fun smart(): List<PageCalendar> {
        val result = mutableListOf<PageCalendar>()
        text = text.replace("AM", "am").replace("PM", "pm")

        val parts = mutableListOf<String>()
        var newText = text

        // Replace each recognized time span with a numbered "*N" placeholder
        while (true) {
            var partRes = ""

            // Each pass takes the first pattern whose first match is valid and replaces only its
            // first occurrence with "*N".
            for (timePattern in patterns) {
                val matcher = timePattern.matcher(newText)
                if (matcher.find()) {
                    if (isValidTime(timePattern, matcher.group())) {
                        partRes += matcher.group()
                    }
                }
                if (partRes.isNotEmpty()) {
                    break
                }
            }
            if (partRes.isNotEmpty()) {
                newText = newText.replaceFirst(partRes, "*${parts.size}")
                parts.add(partRes)
            }
            else {
                break
            }
        }
        // When no time is found, only the AM/PM case of text has changed.
        if (parts.isEmpty()) {
            return arrayListOf(this)
        }
        Timber.d("newText" + newText)

        newText.split("*").filter { it.isNotEmpty() }.forEach {

            val parsedIndex = try {
                    // Only the character after "*" is read as the index; a chunk that does not
                    // start with a digit gets -1.
                    val index = it.substring(0, 1).toInt()
                    index
                }
                catch(ex: Exception) {
                    -1
                }

            val event = copy(
                id = "${id}_$parsedIndex",
                text = "${if (parts.size > parsedIndex && parsedIndex > -1) parts[parsedIndex] else ""} ${it.replace(parsedIndex.toString(), "")}"
            )
            event.clear()
            result.add(event)
        }
        return result
    }
}

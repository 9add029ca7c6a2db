package com.galdazo.notes.util

import android.content.Context
import com.galdazo.notes.R
import java.text.DateFormat
import java.text.ParseException
import java.util.Calendar
import java.util.Date

/**
 * Turns a search phrase into a date. The phrases are R.array.dates_search in this order: today,
 * yesterday, the last 7 days, the last 30 days. Any other text is tried as a date in the
 * device's short or medium format.
 */
class StringToDate(private val context: Context) {

    fun convert(text: String): StringToDateObj? {
        val phrase = text.trim()
        val index = context.resources.getStringArray(R.array.dates_search)
            .indexOfFirst { it.equals(phrase, ignoreCase = true) }
        return when (index) {
            0 -> ClearDate(dayStart(0))
            1 -> ClearDate(dayStart(-1))
            2 -> LastDate(dayStart(-7))
            3 -> LastDate(dayStart(-30))
            else -> parse(phrase)?.let { ClearDate(it) }
        }
    }

    /**
     * The phrase as a range of epoch milliseconds for the page queries: begin inclusive, end
     * exclusive.
     */
    fun convertToDao(text: String): Pair<Long, Long>? {
        val date = convert(text) ?: return null
        val begin = startOf(date.date)
        return when (date) {
            is ClearDate -> Pair(begin, begin + DAY)
            is LastDate -> Pair(begin, Long.MAX_VALUE)
        }
    }

    private fun parse(text: String): Date? {
        for (style in intArrayOf(DateFormat.SHORT, DateFormat.MEDIUM)) {
            try {
                return DateFormat.getDateInstance(style).parse(text)
            } catch (e: ParseException) {
            }
        }
        return null
    }

    private fun dayStart(daysFromToday: Int): Date =
        Date(startOf(Date()) + daysFromToday * DAY)

    private fun startOf(date: Date): Long = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    companion object {
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}

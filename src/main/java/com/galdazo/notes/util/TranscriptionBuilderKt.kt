/*
 * Reads page metadata from MetadataCtrl: calendarSymbols turns date-tagged symbols into
 * CalendarSymbol entries holding the parsed date and the symbol's box, isCalendar tests for any,
 * and the size functions give page dimensions, with or without margins, times ten.
 */
@file:JvmName("TranscriptionBuilderKt")

package com.galdazo.notes.util

import com.galdazo.notes.database.PageFull
import com.galdazo.notes.ui.note.transcabation.CalendarSymbol

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kr.neolab.sdk.metadata.MetadataCtrl

import timber.log.Timber

fun isCalendar(noteID: Int, pageID: Int) =
    calendarSymbols(noteID, pageID).isNotEmpty()

fun calendarSymbols(noteID: Int, pageID: Int): List<CalendarSymbol> {
    val result = mutableListOf<CalendarSymbol>()
    // Note ID 0 is treated as having no metadata and yields an empty list.
    if (noteID == 0) return result
    // A null or empty symbol list falls through to emptyList; otherwise the result holds only the
    // symbols whose param starts with ms_ or ws_, so it can still be empty.
    MetadataCtrl.getInstance()
        .findApplicableSymbols(noteID, pageID)?.let { symbols ->
            if (symbols.isNotEmpty()) {
                symbols.forEach { symbol ->
                    val currentDate =
                        Date(Date().time / (86400 * 1000) * (86400 * 1000))//cut hours.

                    Timber.d("Date=" + symbol.param)

                    if (symbol.param.let {
                            it.startsWith("ms_") || it.startsWith("ws_")
                        }
                    ) {
                        // After the prefix is stripped, a 6-digit remainder gets 20 prepended, so
                        // 6 and 8 digits both end as an 8-digit all-day value; other lengths keep
                        // their digits.
                        val dateString = symbol.param
                            .replace("ms_", "")
                            .replace("ws_", "")
                            .replace("p_", "20")
                            .replace("n_", "20")
                            .let { value ->
                                if(value.length == 6) {
                                    "20$value"
                                } else value
                            }
                        // A day without hour is shown at 11:00
                        val isAllDay = dateString.length == 8
                        // An 8-digit string is parsed as yyyyMMdd and set to 11:00 in the default
                        // time zone; otherwise yyyyMMddHH is used, so 10 digits give that hour.
                        val date = if (isAllDay) {
                            val parsed = SimpleDateFormat("yyyyMMdd").parse(dateString)
                            val instance = Calendar.getInstance().apply {
                                timeInMillis = parsed.time
                                set(Calendar.HOUR_OF_DAY, 11)
                                set(Calendar.MINUTE, 0)
                            }
                            instance.time
                        } else {
                            SimpleDateFormat("yyyyMMddHH").parse(dateString)
                        }
                        // noTime depends on the length of the raw param, prefix included, while
                        // allDate depends on the cleaned string.
                        val isDate = symbol.param.length == 11
                        // The box is stored as its left/top corner plus a width and height taken
                        // from the symbol's edges.
                        result.add(
                            CalendarSymbol(
                                date = date,
                                pageX = symbol.left,
                                pageY = symbol.top,
                                pageWidth = symbol.right - symbol.left,
                                pageHeight = symbol.bottom - symbol.top,
                                noTime = isDate,
                                dateStr = symbol.param,
                                allDate = isAllDay
                            )
                        )
                    }
                }
                return result
            }
        }
    return emptyList()
}

fun createPageExportSize(
    page: PageFull
): PageSize {
    val h = MetadataCtrl.getInstance().getPageHeightWithMargin(page.page.noteType, page.page.pageID)
    val w = MetadataCtrl.getInstance().getPageWidthWithMargin(page.page.noteType, page.page.pageID)
    return PageSize(w * 10f, h * 10f)
}

fun createPageExportSizeTrimmed(
    page: PageFull
): PageSize {
    val h = MetadataCtrl.getInstance().getPageHeight(page.page.noteType, page.page.pageID)
    val w = MetadataCtrl.getInstance().getPageWidth(page.page.noteType, page.page.pageID)


    return PageSize(w * 10f, h * 10f)
}

/*
 * Compiled regular expressions for clock times and time ranges, kept in two identical lists, one
 * of them visible to the module.
 */
@file:JvmName("PageCalendarKt")

package com.galdazo.notes.database

import java.util.regex.Pattern
import java.util.regex.Pattern.compile

/**
 * Each (x|) group makes x optional, so minutes, spaces and am/pm may vary; the order runs from
 * ranges with am/pm on both ends, through plain ranges, to a bare h:mm. For example, "9:30 am - 11
 * pm" fits the first pattern and "10-11" fits the fifth.
 */
private val patternsNew: ArrayList<Pattern> = arrayListOf(
        compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)"),
        compile("((\\s|)([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)"),
        compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})"),
        compile("(([0-9]{1,2})(\\s|):|)(\\s|)([0-9]{1,2})(\\s|)(am|pm)"),
        compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})"),
        compile("((\\s|)([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})"),
        compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})"),
        compile("(([0-9]{1,2})(\\s|):)(\\s|)([0-9]{1,2})")
    )

/**
 * Only lowercase am/pm match, and hours and minutes are not range-checked, so 99:99 fits the last
 * pattern.
 */
internal val patterns: ArrayList<Pattern> = arrayListOf(
        compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)"),
        compile("((\\s|)([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)"),
        compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})"),
        compile("(([0-9]{1,2})(\\s|):|)(\\s|)([0-9]{1,2})(\\s|)(am|pm)"),
        compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})"),
        compile("((\\s|)([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})"),
        compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})"),
        compile("(([0-9]{1,2})(\\s|):)(\\s|)([0-9]{1,2})")
    )

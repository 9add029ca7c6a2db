package com.galdazo.notes.util

import java.util.Date

/**
 * A date typed or picked in search: ClearDate is one day, LastDate is that day and all after it.
 */
sealed class StringToDateObj(open val date: Date, val second: Date? = null)

/*
 * Data class holding a Date and passing it to StringToDateObj.
 */
package com.galdazo.notes.util

import java.util.Date

data class LastDate(override val date: Date) : StringToDateObj(date)

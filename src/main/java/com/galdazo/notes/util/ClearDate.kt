/*
 * Wraps a Date for StringToDateObj, passing null as its second argument.
 */
package com.galdazo.notes.util

import java.util.Date

data class ClearDate (override val date: Date) : StringToDateObj(date, null)

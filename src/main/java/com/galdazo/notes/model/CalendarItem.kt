/*
 * Describes a calendar by id, names, category and color. Its equals and hashCode compare all six
 * properties. toString returns only the display name, so text conversions show just that name. A
 * factory builds entries for an account, with fixed names and a blue color.
 */
package com.galdazo.notes.model

import android.graphics.Color

data class CalendarItem(
    val id: Int,
    val displayName: String,
    val accountName: String?,
    val ownerName: String?,
    val categoryName: String? = null,
    val color: Int = Color.WHITE
){
    /**
     * Anything that converts an item to text, such as string templates, shows only displayName.
     */
    override fun toString(): String {
        return displayName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CalendarItem
        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (accountName != other.accountName) return false
        if (ownerName != other.ownerName) return false
        if (categoryName != other.categoryName) return false
        return color == other.color
    }

    /**
     * Each field is folded in with a multiplier of 31, and null strings contribute 0. Two items
     * with identical properties therefore always hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (ownerName?.hashCode() ?: 0)
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + color
        return result
    }

    companion object{
        /**
         * The id is the account name's hash, so the same name always yields an equal item. For
         * example, "a" gives id 97 and displayName "a".
         */
        fun createOutlookItem(accountName: String):CalendarItem{
            return CalendarItem(accountName.hashCode(), accountName, "outlook", "outlook", "outlook", Color.BLUE)
        }

    }
}

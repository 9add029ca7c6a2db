/*
 * Vertical list view for the calendar popup: setData turns calendars into a flat row list and
 * hands it, with the callback, to a fresh CalendarItemAdapter. Rows run back button, then one
 * section per account with its calendars, then an optional Outlook row, then the manage-calendars
 * row.
 */
package com.galdazo.notes.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galdazo.notes.model.CalendarItem

class PopupCalendarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * View type codes shared with CalendarItemAdapter, which maps item classes to them and
     * inflates by them.
     */
    companion object {
        const val ITEM_VIEW_TYPE_BACK = 0
        const val ITEM_VIEW_TYPE_SECTION = 1
        const val ITEM_VIEW_TYPE_CALENDAR = 2
        const val ITEM_VIEW_TYPE_MANAGE_CALENDAR = 3
    }

    interface CalendarPopupCallback {
        fun onCalendarItemSelect(calendarItem: CalendarItem)
        fun onManageCalendarClick()
        fun onBackClick()
    }

    class CalendarNameItem(
        val isSection: Boolean,
        val selected: Boolean,
        val calendarItem: CalendarItem
    ) :
        PopupCalendarItem

    class SectionItem(
        val name: String
    ) :
        PopupCalendarItem

    class BackButtonItem : PopupCalendarItem

    class ManageCalendarItem : PopupCalendarItem

    interface PopupCalendarItem

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
        clipToPadding = false
    }

    fun setData(
        items: List<CalendarItem>,
        selectedItem: CalendarItem,
        outlookAccount: String?,
        callback: CalendarPopupCallback
    ) {
        this.adapter = CalendarItemAdapter(
            generateItems(items, selectedItem, outlookAccount),
            callback
        )

    }

    private fun generateItems(
        items: List<CalendarItem>,
        selectedItem: CalendarItem,
        outlookAccount: String?
    ): List<PopupCalendarItem> {

        val popupItems = arrayListOf<PopupCalendarItem>().apply {
            add(BackButtonItem())
        }

        // mutableMapOf keeps insertion order, so sections follow each account's first appearance:
        // calendars with accounts a, null, a give back, section a, first, third, section OTHER,
        // second.
        val groupedItems = mutableMapOf<String?, MutableList<CalendarItem>>()

        items.forEach {
            (groupedItems.getOrPut(it.accountName) { mutableListOf() }).add(
                it
            )
        }

        groupedItems.forEach {
            val sectionName = it.key ?: "OTHER"
            popupItems.add(SectionItem(sectionName))
            // Selection compares each calendar with selectedItem by equals; isSection is false for
            // every row built here, so the adapter never upper-cases these titles.
            it.value.forEach i@{ calendarItem ->
                popupItems.add(
                    CalendarNameItem(
                        isSection = false,
                        selected = calendarItem == selectedItem,
                        calendarItem = calendarItem
                    )
                )
            }
        }

        if (!outlookAccount.isNullOrEmpty()) {
            val calendarItem = CalendarItem.createOutlookItem(outlookAccount)
            // The Outlook row sits after all sections with no header of its own, and it is
            // selected only when the selected calendar's displayName equals the account and its
            // ownerName is outlook.
            val selected =
                outlookAccount == selectedItem.displayName && selectedItem.ownerName == "outlook"
            popupItems.add(
                CalendarNameItem(
                    isSection = false,
                    selected = selected,
                    calendarItem = calendarItem
                )
            )
        }

        popupItems.add(ManageCalendarItem())

        return popupItems
    }
}

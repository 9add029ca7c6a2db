/*
 * Renders the list of a calendar-picking popup in a RecyclerView: each entry of the fixed items
 * list is mapped to one of four view types, inflated into a matching data-binding holder, and
 * bound with its text, colours and click handler. Clicks are not handled here but forwarded to the
 * supplied callback as back, calendar-select or manage-calendars events. The list is only read by
 * position and never changed, so new rows need a new adapter.
 */
package com.galdazo.notes.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.galdazo.notes.R
import com.galdazo.notes.databinding.ItemCalendarPopupBackBinding
import com.galdazo.notes.databinding.ItemCalendarPopupItemBinding
import com.galdazo.notes.databinding.ItemCalendarPopupManageCalendarsBinding
import com.galdazo.notes.databinding.ItemCalendarPopupSectionBinding
import com.galdazo.notes.ui.PopupCalendarsView.Companion.ITEM_VIEW_TYPE_BACK
import com.galdazo.notes.ui.PopupCalendarsView.Companion.ITEM_VIEW_TYPE_CALENDAR
import com.galdazo.notes.ui.PopupCalendarsView.Companion.ITEM_VIEW_TYPE_MANAGE_CALENDAR
import com.galdazo.notes.ui.PopupCalendarsView.Companion.ITEM_VIEW_TYPE_SECTION

class CalendarItemAdapter(
    val items: List<PopupCalendarsView.PopupCalendarItem>,
    val callback: PopupCalendarsView.CalendarPopupCallback
) : RecyclerView.Adapter<CalendarItemAdapter.ViewHolder>() {

    /**
     * The item's class picks the type; anything that is not a back, manage or section item falls
     * to the calendar type, and onBindViewHolder then casts it to CalendarNameItem, so those are
     * the only other items the list may hold.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is PopupCalendarsView.BackButtonItem -> ITEM_VIEW_TYPE_BACK
            is PopupCalendarsView.ManageCalendarItem -> ITEM_VIEW_TYPE_MANAGE_CALENDAR
            is PopupCalendarsView.SectionItem -> ITEM_VIEW_TYPE_SECTION
            else -> ITEM_VIEW_TYPE_CALENDAR
        }
    }

    /**
     * Each binding is inflated with attachToRoot false, since RecyclerView adds the holder's view
     * itself; the else branch is reached only for a type getItemViewType never returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_BACK -> BackButtonVH(
                ItemCalendarPopupBackBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
            ITEM_VIEW_TYPE_SECTION -> CalendarSectionVH(
                ItemCalendarPopupSectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            ITEM_VIEW_TYPE_CALENDAR -> CalendarItemVH(
                ItemCalendarPopupItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
            ITEM_VIEW_TYPE_MANAGE_CALENDAR -> ManageCalendarsItemVH(
                ItemCalendarPopupManageCalendarsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException("no such type")
        }
    }

    /**
     * Listeners, colour and icon are set on every bind, in both branches, because holders are
     * reused and would otherwise keep the state of the item they showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is BackButtonVH -> {
                holder.binding.backButton.setOnClickListener {
                    callback.onBackClick()
                }
            }
            is CalendarSectionVH -> {
                holder.binding.tvTitle.text =
                    (items[position] as PopupCalendarsView.SectionItem).name

            }
            is CalendarItemVH -> {
                val item =
                    items[position] as PopupCalendarsView.CalendarNameItem
                holder.binding.tvTitle.text =
                    if (item.isSection) item.calendarItem.toString()
                        .uppercase() else item.calendarItem.toString()
                holder.binding.tvTitle.setTextColor(
                    if (item.selected) holder.itemView.context.getColor(R.color.colorAccent) else Color.BLACK
                )

                // mutate gives this row its own drawable state, so tinting it with the calendar's
                // colour does not also tint the markers of other rows loaded from the same
                // resource.
                val markerDrawable =
                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_calendar_marker)?.mutate()
                markerDrawable?.setTint(item.calendarItem.color)
                holder.binding.ivCalendarColor.setImageDrawable(markerDrawable)
                holder.binding.tvTitle.setIcon(
                    if (item.selected) ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_baseline_check_24
                    ) else null
                )

                holder.binding.tvTitle.setOnClickListener {
                    callback.onCalendarItemSelect(item.calendarItem)
                }
            }
            is ManageCalendarsItemVH -> {
                holder.binding.manageCalendarsButton.setOnClickListener {
                    callback.onManageCalendarClick()
                }
            }
        }
        // Applies pending data binding changes now rather than on the next frame, so the reused
        // view is measured with this item's content.
        holder.dataBinding.executePendingBindings()
    }

    override fun getItemCount() = items.size


    /**
     * The base holder keeps the untyped binding so executePendingBindings can be called for every
     * subtype, while each subclass keeps its own typed binding for reaching its views.
     */
    open class ViewHolder(val dataBinding: ViewDataBinding) : RecyclerView.ViewHolder(dataBinding.root)
    class BackButtonVH(val binding: ItemCalendarPopupBackBinding) : ViewHolder(binding)
    class CalendarSectionVH(val binding: ItemCalendarPopupSectionBinding) : ViewHolder(binding)
    class CalendarItemVH(val binding: ItemCalendarPopupItemBinding) : ViewHolder(binding)
    class ManageCalendarsItemVH(val binding: ItemCalendarPopupManageCalendarsBinding) :
        ViewHolder(binding)

}

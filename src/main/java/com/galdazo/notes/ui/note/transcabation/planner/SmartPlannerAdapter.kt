/*
 * Lists a page's calendar events in a RecyclerView and lets the user open one row at a time to
 * edit it. The list comes from a function that is called again on every count and bind. All
 * holders share expandedPosition, and bindTo rebuilds each row's open or closed look from it.
 * Name, all-day and date edits change the bound event in place; before each change the holder
 * takes a copy, and changed() passes that copy to onDataChanged and rebinds the row. The calendar
 * switch, "more" and delete only call onEventAction and leave the event as it is.
 */
package com.galdazo.notes.ui.note.transcabation.planner

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.PageCalendar
import com.galdazo.notes.databinding.ItemPlannerBinding
import com.galdazo.notes.ui.scrollToViewIfScrollSignificant
import com.galdazo.notes.widget.hideViewWithAnimation
import com.galdazo.notes.widget.showViewWithAnimation
import java.util.Calendar

/**
 * Calendar events recognised on a page, one row each. A row opens to edit its event; at most one
 * row is open. Every edit hands the event as it was before to onDataChanged, so it can be undone.
 */
class SmartPlannerAdapter(private val data: () -> List<PageCalendar>) :
    RecyclerView.Adapter<SmartPlannerAdapter.PlannerHolder>() {

    /**
     * -1 means no row is open, and no adapter position equals -1.
     */
    private var expandedPosition = -1
    /**
     * Stays null until setParentView is called; until then, opening a row does not scroll.
     */
    private var parentScroll: NestedScrollView? = null
    private var onEventAction: (PageCalendar, ActionEvent) -> Unit = { _, _ -> }
    private var onDataChanged: (PageCalendar) -> Unit = {}

    /**
     * Position of the event whose box on the page holds (x, y), or -1.
     */
    fun getTargetEventPosition(x: Float, y: Float): Int = data().indexOfFirst {
        // The edges count as inside, and the first event in list order wins where boxes overlap.
        // For a box at pageX 10 with width 20, x from 10 to 30 matches.
        x >= it.pageX && x <= it.pageX + it.width && y >= it.pageY && y <= it.pageY + it.height
    }

    fun expandedPosition(): Int = expandedPosition

    /**
     * Only stores the position; rows already on screen keep their look until they are bound again.
     */
    fun setExpandedPosition(position: Int) {
        expandedPosition = position
    }

    /**
     * The list sits in scrollView, which scrolls an opened row into sight.
     */
    fun setParentView(scrollView: NestedScrollView, @Suppress("UNUSED_PARAMETER") list: RecyclerView) {
        parentScroll = scrollView
    }

    fun setOnEventActionListener(listener: (PageCalendar, ActionEvent) -> Unit) {
        onEventAction = listener
    }

    fun setOnDataChanged(listener: (PageCalendar) -> Unit) {
        onDataChanged = listener
    }

    /**
     * Reads the list again on each call, so the count follows whatever the supplier returns now.
     */
    override fun getItemCount(): Int = data().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlannerHolder =
        PlannerHolder(ItemPlannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PlannerHolder, position: Int) {
        holder.bindTo(data()[position], position)
    }

    inner class PlannerHolder(val binding: ItemPlannerBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The same object the list holds, so edits here change the listed event.
         */
        private var event: PageCalendar? = null
        /**
         * Holds the event as it was when the name field gained focus, and is cleared when focus
         * leaves.
         */
        private var textBefore: PageCalendar? = null

        init {
            binding.shortView.setOnClickListener { toggle() }
            binding.editName.setOnFocusChangeListener { _, hasFocus ->
                val item = event ?: return@setOnFocusChangeListener
                if (hasFocus) {
                    textBefore = item.copy()
                } else {
                    // Reports only if the text differs from the snapshot; losing focus with the
                    // same text reports nothing.
                    textBefore?.takeIf { it.text != item.text }?.let { changed(it) }
                    textBefore = null
                }
            }
            binding.editName.addTextChangedListener(afterTextChanged = { binding.shortView.updateLiveName(it) })
            binding.switchAddCalendar.setOnClickListener {
                // Uses the switch's state after the click: checked asks to ADD, unchecked asks to
                // REMOVE.
                event?.let { onEventAction(it, if (binding.switchAddCalendar.isChecked) ActionEvent.ADD else ActionEvent.REMOVE) }
            }
            binding.switchAllDay.setOnClickListener {
                event?.let {
                    // The copy is taken before allDay changes, so onDataChanged receives the old
                    // value.
                    val before = it.copy()
                    it.allDay = binding.switchAllDay.isChecked
                    changed(before)
                }
            }
            binding.textMore.setOnClickListener { event?.let { onEventAction(it, ActionEvent.VIEW) } }
            binding.delete.setOnClickListener { event?.let { onEventAction(it, ActionEvent.IGNORE) } }
            binding.contentStartDate.setOnClickListener { event?.let { pickDate(it, true) } }
            binding.contentEndDate.setOnClickListener { event?.let { pickDate(it, false) } }
        }

        fun bindTo(item: PageCalendar, position: Int) {
            event = item
            binding.item = item
            binding.itemNumber = position + 1
            // Applies the new item to the bound views now, before shortView and the switches are
            // set below.
            binding.executePendingBindings()
            binding.shortView.update(item)
            val expanded = position == expandedPosition
            binding.shortView.initExpanded(expanded)
            binding.fullView.visibility = if (expanded) View.VISIBLE else View.GONE
            // The switch shows as on only when the event has a non-empty eventID.
            binding.switchAddCalendar.isChecked = !item.eventID.isNullOrEmpty()
            binding.switchAllDay.isChecked = item.allDay
        }

        private fun toggle() {
            val position = bindingAdapterPosition
            // The holder has no adapter position at the moment, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return
            // Tapping the open row closes it with an animation and leaves no row open.
            if (expandedPosition == position) {
                binding.shortView.collapse()
                binding.fullView.hideViewWithAnimation()
                expandedPosition = -1
                return
            }
            val old = expandedPosition
            expandedPosition = position
            // Rebinding the old row closes it, because bindTo compares it with the new
            // expandedPosition.
            if (old >= 0) notifyItemChanged(old)
            binding.shortView.expand()
            // The callback passed to the show animation brings this row into view in the parent
            // scroll view.
            binding.fullView.showViewWithAnimation {
                parentScroll?.scrollToViewIfScrollSignificant(itemView, true)
            }
        }

        /**
         * The start keeps the event's length when it moves; the end only changes the end. All-day
         * events are picked by date alone.
         */
        private fun pickDate(item: PageCalendar, start: Boolean) {
            val context = itemView.context
            // The pickers start from the event's current start or end.
            val calendar = Calendar.getInstance().apply { timeInMillis = if (start) item.dateStart else item.dateEnd }
            val set = {
                val before = item.copy()
                if (start) {
                    // The end is computed before dateStart is overwritten, because it needs the
                    // old length. For example, with 9:00 to 11:00 and a new start at 14:00, the
                    // end becomes 16:00.
                    item.dateEnd = calendar.timeInMillis + (item.dateEnd - item.dateStart)
                    item.dateStart = calendar.timeInMillis
                } else {
                    // The end cannot fall before the start: with a start at 9:00, picking 8:00
                    // sets the end to 9:00.
                    item.dateEnd = maxOf(calendar.timeInMillis, item.dateStart)
                }
                changed(before)
            }
            // Calendar and DatePickerDialog both count months from 0, so the month is passed
            // through unchanged.
            DatePickerDialog(context, { _, year, month, day ->
                calendar.set(year, month, day)
                // For all-day events the hour and minute already in the calendar stay as they
                // were.
                if (item.allDay) {
                    set()
                } else {
                    TimePickerDialog(context, { _, hour, minute ->
                        calendar.set(Calendar.HOUR_OF_DAY, hour)
                        calendar.set(Calendar.MINUTE, minute)
                        set()
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show()
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        /**
         * Marks the bound event as edited, hands the earlier copy to onDataChanged, and rebinds
         * the row so it shows the new values.
         */
        private fun changed(before: PageCalendar) {
            event?.edited = true
            onDataChanged(before)
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
        }
    }
}

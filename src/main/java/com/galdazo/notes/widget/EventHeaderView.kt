/*
 * Header for a calendar event that shows its name, date, time range and a calendar-link icon, with
 * an arrow that rotates to show expanded or collapsed. The binding is inflated into this view when
 * it is built. update fills every field from a PageCalendar, and updateLiveName later replaces
 * only the name as it is typed. collapse and expand track isExpanded and skip repeat calls unless
 * fast is set. initExpanded uses fast mode to set the starting state with no visible animation.
 */
package com.galdazo.notes.widget

import android.content.Context
import android.text.Editable
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout

import com.galdazo.notes.R
import com.galdazo.notes.database.PageCalendar
import com.galdazo.notes.databinding.ViewEventHeaderBinding

import java.util.Date

class EventHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = ViewEventHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    var isExpanded = false

    /**
     * Rotates the arrow from 90 to 0 degrees around its centre; fillAfter keeps the final angle
     * after the animation ends.
     */
    fun collapse(fast: Boolean = false) {
        if (!isExpanded && !fast) {
            return
        }
        val anim = RotateAnimation(
            90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = if (fast) 0 else 300L
        anim.fillAfter = true
        binding.arrow.startAnimation(anim)
        isExpanded = false
    }

    /**
     * Rotates the arrow from 0 to 90 degrees. With fast set, the guard is skipped and the duration
     * is 0, so the state is forced at once.
     */
    fun expand(fast: Boolean = false) {
        if (isExpanded && !fast) {
            return
        }
        val anim = RotateAnimation(
            0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = if (fast) 0 else 300L
        anim.fillAfter = true
        binding.arrow.startAnimation(anim)

        isExpanded = true
    }

    fun update(pageCalendar: PageCalendar) {
        // The event counts as linked to a calendar only when eventID is neither null nor empty.
        val isConnected = pageCalendar.eventID.isNullOrEmpty().not()
        with(binding) {
            eventName.text = pageCalendar.text
            calendarDetection.setImageResource(
                if (isConnected) R.drawable.calendar_connected else R.drawable.calendar_disconnected
            )
            // Date and time use the device's locale formats; all-day events show a fixed string in
            // place of a time range.
            eventDate.text = DateFormat.getDateFormat(context).format(Date(pageCalendar.dateStart))
            if (pageCalendar.allDay) {
                eventTime.setText(R.string.LS_Transcribing_Cell_allDay)
            } else {
                val format: java.text.DateFormat = DateFormat.getTimeFormat(context)
                val start = format.format(Date(pageCalendar.dateStart))
                val end = format.format(Date(pageCalendar.dateEnd))
                eventTime.text = "$start -> $end"
            }
        }
    }

    /**
     * Shows the text being edited without changing the PageCalendar.
     */
    fun updateLiveName(name: Editable?) {
        binding.eventName.text = name
    }

    fun initExpanded(initExpand: Boolean) = when (initExpand) {
        true -> expand(true)
        else -> collapse(true)
    }
}

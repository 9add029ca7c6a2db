/*
 * Data-binding adapters that layouts call by attribute name to set visibility, tint, dates, list
 * content and tag views. The list adapters only act on a RecyclerView whose adapter extends
 * BindingRecycleAdapter. The two tag adapters clear their container and rebuild it from scratch on
 * every binding pass, so the views never pile up across rebinds.
 */
package com.galdazo.notes.util

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel
import com.galdazo.notes.R
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.UserTagModel
import java.util.Date

/**
 * GONE also frees the view's layout space, while the visible adapter below keeps that space with
 * INVISIBLE.
 */
@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

@BindingAdapter("visible")
fun View.setVisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("drawableTintColor")
fun drawableTintColor(textView: TextView, color: Int) {
    textView.compoundDrawableTintList = ColorStateList.valueOf(color)
}

/**
 * Does nothing when the list is null or no adapter is set yet, so adapterBM should be bound before
 * data arrives.
 */
@BindingAdapter("submitList")
fun <MODEL> RecyclerView.submitList(data: List<MODEL>?) {
    if (data != null && adapter != null) {
        (adapter as BindingRecycleAdapter<MODEL, RecyclerView.ViewHolder>).submitList(
            data
        )
    }
}

/**
 * A null adapter leaves any current adapter in place rather than clearing it.
 */
@BindingAdapter("adapterBM")
fun <T : BindingRecycleAdapter<*, *>> RecyclerView.adapterBM(adapter: T?) {
    if (adapter == null) return
    this.adapter = adapter
}

/**
 * Writes only the medium date for the epoch-millisecond value, so the time of day is not shown;
 * the TextView must be non-null or this throws.
 */
@BindingAdapter("textDate")
fun textDate(textView: TextView?, date: Long) {
    val dateFormat = DateFormat.getMediumDateFormat(textView!!.context)
    val timeFormat = DateFormat.getTimeFormat(textView.context)
    textView.text = dateFormat.format(Date(date))
}

/**
 * Formats the same epoch-millisecond value using the device's 12 or 24 hour time setting.
 */
@BindingAdapter("textTime")
fun textTime(textView: TextView?, date: Long) {
    val timeFormat = DateFormat.getTimeFormat(textView!!.context)
    textView.text = timeFormat.format(Date(date))
}

/**
 * Rebuilds the group with one compact chip per tag, capped at three chips, so five tags yield
 * chips for the first three only.
 */
@BindingAdapter("chipsSrc")
fun setSrcChipItems(chipGroup: ChipGroup, tags: List<UserTagModel>) {
    if (chipGroup.childCount > 0) {
        chipGroup.removeAllViews()
    }
    val context = chipGroup.context
    tags.forEachIndexed { i, it ->
        // At most three chips are shown
        if (i < 3) {
            val chip = Chip(context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 20.dp)
                chipStrokeWidth = 1.dp.toFloat()
                chipStrokeColor = ColorStateList.valueOf(Color.GRAY)
                setPaddingRelative(4, 0, 4, 0)
                setShapeAppearanceModel(
                    ShapeAppearanceModel.builder()
                        .setAllCornerSizes(8f.dp)
                        .build()
                )
                offsetTopAndBottom(0)
                // Turning off the minimum touch target stops the chip from being padded taller
                // than its 20dp layout height.
                setEnsureMinTouchTargetSize(false)
                // A tag with no color falls back to black, and the text color is derived from that
                // same fallback.
                chipBackgroundColor =
                    ColorStateList.valueOf(it.color ?: Color.BLACK)
                text = it.name
                setTextColor(getContrastColor(it.color ?: Color.BLACK))
                textSize = 12f
                gravity = Gravity.CENTER
                chipDrawable
                chipEndPadding = 2.dp.toFloat()
                chipStartPadding = 6.dp.toFloat()
                chipIcon = null
                invalidate()
            }
            chipGroup.addView(chip)
            chipGroup.requestLayout()
        }
    }
}

/**
 * Draws up to four small round images tinted with the note's visible tag colors; indices 0 to 3
 * pass the check, so a fifth color is skipped.
 */
@BindingAdapter("noteTags")
fun setTags(pageColorList: LinearLayout, note: FullNote) {
    if (pageColorList.childCount > 0) {
        pageColorList.removeAllViews()
    }
    val context = pageColorList.context
    pageColorList.removeAllViews()
    // At most four overlapping color dots are shown
    note.visibleTagColors().forEachIndexed { i, it ->
        if (i <= 3) {
            val image = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    if (i != 0) {
                        // Every dot after the first is pulled 5dp left, so the dots overlap
                        // slightly.
                        marginStart = (-5).dp
                    }
                }
                setImageResource(R.drawable.empty_round_small)
                imageTintList = ColorStateList.valueOf(it)
            }
            pageColorList.addView(image)
        }
    }
}

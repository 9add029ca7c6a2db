/*
 * Builds one tag row in code rather than from a layout file. The row is a 50dp card with a 1dp
 * outline that holds a horizontal strip: a 15dp round colour dot, then the tag name. bind fills
 * the row from a UserTagModel and colours the card by whether it is selected. The "-1" entry shows
 * the add-new text in place of a name.
 */
package com.galdazo.notes.ui.note.tags

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.galdazo.notes.R
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.util.getDp

class UserTagSelectViewHolder(private val context: Context) : RecyclerView.ViewHolder(MaterialCardView(context).apply {
    //itemView
    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, getDp(50))
    setStrokeColor(context.getColor(R.color.textColorPrimary))
    strokeWidth = getDp(1)
}) {

    private val container: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, getDp(50))
        setPadding(getDp(16), 0, getDp(16), 0)
        gravity = Gravity.CENTER_VERTICAL
    }

    private val indicatorColor: ImageView = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(getDp(15), getDp(15))
        setImageResource(R.drawable.empty_round_small)
    }

    private val name: TextView = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            MATCH_PARENT
        )
            .apply { setMargins(getDp(16), 0, 0, 0) }
        setTextColor(context.getColor(R.color.textColorPrimary))
        gravity = Gravity.CENTER_VERTICAL
    }

    private val optionImg: ImageView = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        setImageResource(R.drawable.ic_baseline_more_horiz_24)
        imageTintList = ColorStateList.valueOf(Color.BLACK)
    }

    // The dot and then the name go into the strip, and the strip is then placed in the card.
    init {
        container.addView(indicatorColor)
        container.addView(name)
        (itemView as MaterialCardView).addView(container)
    }

    fun bind(userTagModel: UserTagModel, isSelected: Boolean) {
        if (userTagModel.id == "-1") {
            // Text comes from the string resource, so the entry's empty name is never shown.
            name.setText(R.string.LS_Tags_View_addNewTag)
            // Clears any tint left from an earlier tag, since holders are recycled between rows.
            indicatorColor.imageTintList = null
            itemView.setBackgroundColor(
                context.getColor(
                    if (isSelected) R.color.colorPrimary else R.color.bottomSheet
                )
            )
        } else {
            // A tag with no colour gets a null tint, so the dot shows the drawable's own look and
            // not the previous tag's colour.
            indicatorColor.imageTintList = if (userTagModel.color != null)
                ColorStateList.valueOf(userTagModel.color!!)
            else null
            name.text = userTagModel.name
            // Selected rows get colorPrimary and the others get bottomSheet. After a toggle, the
            // adapter's notifyItemChanged rebinds the row, which updates this colour.
            itemView.setBackgroundColor(
                context.getColor(
                    if (isSelected) R.color.colorPrimary else R.color.bottomSheet
                )
            )
        }
    }
}

/*
 * Binds one suggestion row. It shows either a date string or a tag name in a single text view and
 * swaps the compound drawables to mark which kind it is.
 */
package com.galdazo.notes.ui.main.pages

import android.graphics.Color
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.galdazo.notes.R
import com.galdazo.notes.database.UserTagModel

class SearchTagDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @LayoutRes
        val layoutID: Int = R.layout.viewholder_search_tag_date
    }

    private val txtView = itemView.findViewById<MaterialTextView>(R.id.itemsearchtagdate_txt)

    fun date(dateS: String) {
        txtView.text = dateS
        // Only an end icon is set here, which also clears a tag's start dot left on a reused
        // holder.
        txtView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_date_range_24, 0)
    }

    fun tag(tag: UserTagModel) {
        txtView.text = tag.name
        txtView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            txtView.context.getDrawable(R.drawable.middle_red)?.mutate()?.apply { this.setTint(tag.color ?: Color.WHITE) },
            null,
            txtView.context.getDrawable(R.drawable.ic_local_offer_assent_24dp),
            null
        )
    }
}

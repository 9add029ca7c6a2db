/*
 * Shows search results as a flat list of Searcher items and hands each one to the matching bind
 * overload of SearchPageViewHolder, chosen by its concrete type and by which NoteSearch field is
 * set. submitData replaces the whole list and rebinds every row. The owner must attach
 * itemDecorator to the RecyclerView itself; it draws an indented separator under each visible row.
 * Tapping a row passes that row's Searcher to onSelect.
 */
package com.galdazo.notes.ui.main.search

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.R
import com.galdazo.notes.util.getDp

class SearchPageAdapter(
        private val onSelect : (Searcher) -> Unit
) : RecyclerView.Adapter<SearchPageViewHolder>() {

    /**
     * Assigned once in init and drawn only after the caller adds it with addItemDecoration.
     */
    val itemDecorator : RecyclerView.ItemDecoration

    private val data : ArrayList<Searcher> = ArrayList()
    /**
     * One Paint shared by every separator, so onDraw creates no objects per frame.
     */
    private val itemDecoratorPaint : Paint = Paint()
        .apply {
            color = Color.BLACK
            isAntiAlias = true
        }

    init {
        itemDecorator = object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // Each line starts 55 dp inside the left padding, so the leading part of the row
                // has no rule, and it runs to the full parent width, ignoring right padding.
                val offset = parent.paddingLeft.toFloat() + 55.getDp()
                val parentWidth = parent.width.toFloat()

                val childCount = parent.childCount
                // Only attached children are visited, so there is one line per visible row, placed
                // at its laid-out bottom edge.
                for (index in 0 until childCount) {
                    val child = parent.getChildAt(index)
                    val childY = child.bottom.toFloat()
                    c.drawLine(offset, childY, parentWidth, childY, itemDecoratorPaint)
                }
            }
        }
    }

    fun submitData(list : List<Searcher>) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen. notifyDataSetChanged rebinds all rows without diffing.
        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchPageViewHolder =
            SearchPageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_page_search, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: SearchPageViewHolder, position: Int) {
        val item = data[position]
        when (item) {
            is PageSearch -> {
                holder.bind(item)
            }
            is NoteSearch -> {
                val note = item.note
                val tag = item.tag
                val name = item.name
                val description = item.description
                val date = item.date
                val search = item.search
                // The first non-null field wins, in the order tag, name, description, date. A
                // NoteSearch with both tag and name shows the tag row, and name or description
                // rows also need search to be non-null.
                when {
                    tag != null -> {
                        holder.bind(tag, note)
                    }
                    name != null && search != null -> {
                        holder.bind(name = name, search = search, note = note)
                    }
                    description != null && search != null -> {
                        holder.bind(description = description, search = search, note = note)
                    }
                    date != null -> {
                        holder.bind(date, note)
                    }
                }
            }
        }

        // Set on every bind so that a recycled view reports its current item, not an earlier one.
        holder.itemView.setOnClickListener { onSelect(item) }
    }
}

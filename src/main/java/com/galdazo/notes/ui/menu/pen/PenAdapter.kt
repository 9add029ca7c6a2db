/*
 * Backs a RecyclerView of Pen records, copying each submitted list into its own ArrayList and
 * redrawing every row on any change. Flipping isEdit rebinds all rows so each shows or hides its
 * delete control. A delete click hands that row's Pen to onPenDelete, which the owner sets.
 */
package com.galdazo.notes.ui.menu.pen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.Pen
import com.galdazo.notes.databinding.ItemPenOtherBinding

class PenAdapter : RecyclerView.Adapter<PenAdapter.PenHolder>() {
    var isEdit: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onPenDelete: ((Pen) -> Unit)? = null

    private val pens = ArrayList<Pen>()

    /**
     * Replaces the whole contents rather than diffing; an empty list clears every row.
     */
    fun submitList(list: List<Pen>) {
        pens.clear()
        pens.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PenHolder {
        val binding = ItemPenOtherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PenHolder(binding)
    }

    override fun onBindViewHolder(holder: PenHolder, position: Int) {
        holder.bindTo(pens[position])
    }

    override fun getItemCount(): Int = pens.size

    inner class PenHolder(val binding: ItemPenOtherBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(pen: Pen) {
            binding.run {
                this.pen = pen
                this.isDeleteEnable = isEdit
                executePendingBindings()
                // The listener captures this row's pen, so a recycled holder points at its new
                // item; with onPenDelete null the click does nothing.
                penDeleteBtn.setOnClickListener {
                    onPenDelete?.invoke(pen)
                }
            }
        }
    }
}

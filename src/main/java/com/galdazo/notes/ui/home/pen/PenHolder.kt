/*
 * Row holder for one pen that binds the pen and the connecting flag into the data-binding layout,
 * flushing each change at once with executePendingBindings.
 */
package com.galdazo.notes.ui.home.pen

import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.PenAsDevice
import com.galdazo.notes.databinding.ItemPenBinding

class PenHolder(val binding: ItemPenBinding)  : RecyclerView.ViewHolder(binding.root) {
    fun bindTo(pen: PenAsDevice){
        binding.also {
            it.item = pen
            it.executePendingBindings()
        }
    }

    fun setOnConncetSatus(status: Boolean){
        binding.also {
            it.onConnect = status
            it.executePendingBindings()
        }
    }
}

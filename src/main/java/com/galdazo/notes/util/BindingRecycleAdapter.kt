/*
 * Base RecyclerView adapter that keeps its rows in an AsyncListDiffer built from the given item
 * callback; items always returns the differ's current list.
 */
package com.galdazo.notes.util

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BindingRecycleAdapter<MODEL, VH : RecyclerView.ViewHolder>(callback: DiffUtil.ItemCallback<MODEL>) :
    RecyclerView.Adapter<VH>() {

    open val mDiffer: AsyncListDiffer<MODEL> = AsyncListDiffer(this, callback)

    open val items: List<MODEL>
        get() = mDiffer.currentList

    /**
     * Hands the list to the differ and also redraws every visible row at once, instead of waiting
     * for the differ's computed changes.
     */
    fun submitList(data: List<MODEL>) {
        mDiffer.submitList(data)
        notifyDataSetChanged()
    }

}

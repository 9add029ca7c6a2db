/*
 * Turns a list of page conflicts into one selection fragment per conflict for a ViewPager2,
 * keeping the created fragments so callers can look one up by position.
 */
package com.galdazo.notes.ui.confilct.note.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.galdazo.notes.database.PageConflict

class PageConflictSelectAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    private val items = mutableListOf<PageConflictSelectItem>()

    /**
     * Rebuilds the whole list on every call, so fragments built for earlier data are dropped, and
     * notifyDataSetChanged redraws every page because no per-item difference is computed.
     */
    fun submit(data: List<PageConflict>) {
        items.clear()
        data.forEach {
            items.add(
                PageConflictSelectItem(it)
            )
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the stored instance rather than building a new fragment.
     */
    override fun createFragment(position: Int): Fragment = items[position]

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun item(position: Int) = items.getOrNull(position)
}

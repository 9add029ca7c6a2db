/*
 * Provides a page pager that shows one fragment per page ID, can have swiping switched off, and
 * reports the shown page index through onIndex. update must run before any page method, because
 * addPages, addPage, removePage and toPage all use the adapter it creates. The adapter holds the
 * page IDs in order, builds a fresh fragment for a position with that ID in its arguments, and
 * answers POSITION_NONE so every change rebuilds the pages.
 */
package com.galdazo.notes.n_draw

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

class NDrawerViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ViewPager(context, attrs) {
    /**
     * When false, both touch handlers return false, so drags neither scroll the pager nor get
     * intercepted from child views.
     */
    var isSwipeEnable = true
    private lateinit var nAdapter: Adapter
    /**
     * Called from onPageSelected and directly by addPages and removePage; defaults to doing
     * nothing.
     */
    var onIndex: (index: Int) -> Unit = {}

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isSwipeEnable) {
            super.onTouchEvent(ev)
        } else false

    }

    init {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                onIndex(position)

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isSwipeEnable) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    class Adapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Page IDs in display order; remove and indexOf act on the first match if an ID repeats.
         */
        val items = mutableListOf<Int>()

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Fragment {
            val nFragment = NDrawerFragments()
            val bundle = Bundle()
            // The fragment receives only the page ID under "page_ID", so the list is the only page
            // state the adapter holds.
            bundle.putInt("page_ID", items[position])
            nFragment.arguments = bundle
            return nFragment
        }

        fun add(pageID: Int) {
            items.add(pageID)
            notifyDataSetChanged()
        }

        fun add(pageIDs: IntArray) {
            items.addAll(pageIDs.toTypedArray())
            notifyDataSetChanged()
        }

        fun remove(pageID: Int) {
            items.remove(pageID)
            notifyDataSetChanged()
        }

        override fun getItemPosition(`object`: Any): Int {
            // Marks every page as gone after notifyDataSetChanged, so fragments are rebuilt for
            // their new positions instead of staying at stale ones.
            return POSITION_NONE
        }
    }

    fun update(fm: FragmentManager) {
        nAdapter = Adapter(fm)
        adapter = nAdapter
    }

    fun addPages(pageIDs: IntArray, pageID: Int = -1) {
        nAdapter.add(pageIDs)
        if (pageID >= 0) {
            // currentItem is read back for onIndex, so the reported index is the one the pager
            // holds after the move.
            currentItem = nAdapter.items.indexOf(pageID)
            onIndex(currentItem)
        } else {
            // Without a target page, index 0 is reported and the shown page is left as it is.
            onIndex(0)
        }
    }


    fun removePage(pageID: Int) {
        // The page is removed first. With POSITION_NONE the pager keeps its index, clamped to the
        // new last page, so the next page takes the removed page's place; a clamp to the previous
        // page is reported through onPageSelected, a kept index is reported here.
        val removedIndex = nAdapter.items.indexOf(pageID)
        val shownIndex = currentItem
        nAdapter.remove(pageID)
        // For example, with pages [7, 8, 9] and 8 shown at index 1, removing 8 leaves [7, 9] with
        // index 1 now showing 9, which is reported as 1.
        if (removedIndex == shownIndex && currentItem == shownIndex) {
            onIndex(currentItem)
        } else if (removedIndex in 0 until shownIndex) {
            // A page before the shown one went, so the shown page is now one index earlier.
            currentItem = shownIndex - 1
        }
    }

    @Synchronized
    fun addPage(pageID: Int) {
        nAdapter.add(pageID)
        // The new page is last, so this jumps to it.
        currentItem = nAdapter.items.lastIndex
    }

    @Synchronized
    fun toPage(pageID: Int) {
        val n = nAdapter.items.indexOf(pageID)
        // Moves only when the ID exists and is not already shown.
        if (n > -1 && currentItem != n) {
            currentItem = n
        }

    }

}

/*
 * Works as an ItemTouchHelper callback that allows only left swipes and no moves. During a swipe,
 * onChildDraw builds a row's buttons once, caches them by position and draws them in the uncovered
 * space. onSwiped records the open row. The list's touch listener then handles the next lift.
 */
package com.galdazo.notes.ui.note.audio.helper

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.util.getDp
import kotlin.math.max

/**
 * Swiping a row left uncovers its buttons, side by side from the right edge, and keeps them open;
 * the next touch on the list presses the button under it, if any, and closes the row.
 */
internal abstract class SwipeHelper(private val recyclerView: RecyclerView) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    interface UnderlayButtonClickListener {
        fun onClick(pos: Int)
    }

    /**
     * Each button's width in pixels; together the buttons cap how far a row slides.
     */
    private val buttonWidth = getDp(65f)
    /**
     * -1 means no row is open, and the touch listener then lets touches through.
     */
    private var swipedPosition = -1
    private val buttonsBuffer = mutableMapOf<Int, MutableList<UnderlayButton>>()

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { _, event ->
        if (swipedPosition < 0) return@OnTouchListener false
        if (event.action == MotionEvent.ACTION_UP) {
            // firstOrNull stops at the first button whose onClick returns true, so at most one
            // button handles a lift.
            buttonsBuffer[swipedPosition]?.firstOrNull { it.onClick(event.x, event.y) }
            recoverSwipedItem()
        }
        // Touches are consumed while a row is open, so the list neither scrolls nor passes them to
        // its rows.
        true
    }

    init {
        // Replaces any touch listener the list already had.
        recyclerView.setOnTouchListener(touchListener)
    }

    abstract fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: MutableList<UnderlayButton>
    )

    private fun recoverSwipedItem() {
        val position = swipedPosition
        swipedPosition = -1
        // Clearing the cache makes every row rebuild its buttons on its next swipe.
        buttonsBuffer.clear()
        // Rebinding the row draws it back in its closed place.
        if (position >= 0) recyclerView.adapter?.notifyItemChanged(position)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // Swiping another row closes the one that was open.
        if (swipedPosition != position) recoverSwipedItem()
        swipedPosition = position
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val position = viewHolder.bindingAdapterPosition
        var maxDX = dX
        val itemView = viewHolder.itemView
        if (position >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val buttons = buttonsBuffer.getOrPut(position) {
                mutableListOf<UnderlayButton>().also { instantiateUnderlayButton(viewHolder, it) }
            }
            // dX is negative, so max keeps the shorter slide. With two buttons, a drag past 130 dp
            // stops at 130 dp.
            maxDX = max(-buttonWidth * buttons.size, dX)
            if (buttons.isNotEmpty()) {
                // The buttons share the uncovered width evenly and grow together as the row
                // slides.
                val width = -maxDX / buttons.size
                var right = itemView.right.toFloat()
                buttons.forEach { button ->
                    button.draw(c, RectF(right - width, itemView.top.toFloat(), right, itemView.bottom.toFloat()), position)
                    right -= width
                }
            }
        }
        // Passing the clamped offset keeps the row from sliding past its buttons.
        super.onChildDraw(c, recyclerView, viewHolder, maxDX, dY, actionState, isCurrentlyActive)
    }
}

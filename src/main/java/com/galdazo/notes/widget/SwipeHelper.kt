/*
 * Lets list rows be swiped left to uncover buttons drawn on the canvas behind them. Buttons for
 * each adapter position are created lazily through instantiateUnderlayButton and cached in
 * buttonsBuffer. onChildDraw lays them out and records where each was drawn. A touch listener on
 * the RecyclerView then routes the next release to those buttons and closes the row. Rows without
 * buttons cannot be swiped.
 */
package com.galdazo.notes.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Sums the widths of the buttons; for example, widths 120 and 80 give 200. The empty case returns
 * 0 because reduce throws on an empty list.
 */
internal fun List<SwipeHelper.UnderlayButton>.intrinsicWidth(): Float =
    if (isEmpty()) {
        0f
    } else {
        map { it.intrinsicWidth }.reduce { acc, fl -> acc + fl }
    }

/**
 * Swiping a row left uncovers its buttons and keeps them open; the next touch on the list presses
 * the button under it, if any, and closes the row.
 */
abstract class SwipeHelper(private val recyclerView: RecyclerView) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * -1 means no row is open; otherwise it is the adapter position of the open row.
     */
    private var swipedPosition = -1
    /**
     * Cleared on every recovery, so buttons are rebuilt the next time a row is measured or drawn.
     */
    private val buttonsBuffer = mutableMapOf<Int, List<UnderlayButton>>()

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { _, event ->
        if (swipedPosition < 0) return@OnTouchListener false
        if (event.action == MotionEvent.ACTION_UP) {
            buttonsBuffer[swipedPosition]?.forEach { it.handle(event) }
            recoverSwipedItem()
        }
        true
    }

    init {
        recyclerView.setOnTouchListener(touchListener)
    }

    abstract fun instantiateUnderlayButton(position: Int): MutableList<UnderlayButton>

    /**
     * Resets the state before notifyItemChanged rebinds the row, which lets ItemTouchHelper draw
     * the row back in place.
     */
    private fun recoverSwipedItem() {
        val position = swipedPosition
        swipedPosition = -1
        buttonsBuffer.clear()
        if (position >= 0) recyclerView.adapter?.notifyItemChanged(position)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        if (position < 0) return 0
        // Returning 0 for rows with no buttons turns swiping off for them. This call also fills
        // the cache that onChildDraw reads.
        val buttons = buttonsBuffer.getOrPut(position) { instantiateUnderlayButton(position) }
        return if (buttons.isEmpty()) 0 else super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // Swiping a different row first closes the one that was open.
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
            val buttons = buttonsBuffer.getOrPut(position) { instantiateUnderlayButton(position) }
            // Clamps the drag to the total button width. With buttons summing to 200 and dX -350,
            // the row stops at -200.
            maxDX = max(-buttons.intrinsicWidth(), dX)
            var right = itemView.right.toFloat()
            buttons.forEach { button ->
                val width = button.intrinsicWidth / buttons.intrinsicWidth() * -maxDX
                val rect = RectF(right - width, itemView.top.toFloat(), right, itemView.bottom.toFloat())
                button.draw(c, rect)
                right -= width
            }
        }
        // Passing the clamped maxDX keeps the row's translation equal to the space the buttons
        // fill.
        super.onChildDraw(c, recyclerView, viewHolder, maxDX, dY, actionState, isCurrentlyActive)
    }

    interface UnderlayButtonClickListener {
        fun onClick()
    }

    class UnderlayButton(
        private val context: Context,
        private val title: String,
        textSize: Float,
        private val colorRes: Int,
        private val clickListener: UnderlayButtonClickListener
    ) {
        /**
         * Stays null until the first draw, so handle ignores touches before the button has been
         * drawn.
         */
        private var clickableRegion: RectF? = null
        /**
         * Converts the textSize argument from dp to pixels using the display density.
         */
        private val textSizeInPixel: Float = textSize * context.resources.displayMetrics.density
        /**
         * Not scaled by density; a title 80 px wide gives an intrinsicWidth of 180.
         */
        private val horizontalPadding = 50f
        val intrinsicWidth: Float

        init {
            val paint = Paint()
            paint.textSize = textSizeInPixel
            paint.typeface = Typeface.DEFAULT_BOLD
            val titleBounds = Rect()
            paint.getTextBounds(title, 0, title.length, titleBounds)
            intrinsicWidth = titleBounds.width() + 2 * horizontalPadding
        }

        fun draw(canvas: Canvas, rect: RectF) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = ContextCompat.getColor(context, colorRes)
            canvas.drawRect(rect, paint)

            paint.color = Color.WHITE
            paint.textSize = textSizeInPixel
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.textAlign = Paint.Align.CENTER
            val titleBounds = Rect()
            paint.getTextBounds(title, 0, title.length, titleBounds)
            // Lowering the baseline by half the text height roughly centres the text vertically.
            canvas.drawText(title, rect.centerX(), rect.centerY() + titleBounds.height() / 2f, paint)

            clickableRegion = rect
        }

        fun handle(event: MotionEvent) {
            clickableRegion?.let {
                if (it.contains(event.x, event.y)) clickListener.onClick()
            }
        }
    }
}

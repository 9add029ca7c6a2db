/*
 * Lets a tag row be swiped left to uncover an edit button and a delete button, and turns taps on
 * them into callbacks. During a swipe, onChildDraw paints both buttons and records each one's rect
 * and adapter position in btnList. The touch listener set in init compares ACTION_DOWN points
 * against those rects. On a hit it rebinds the row, passes the tag at that position to onEdit or
 * onDelete, and clears btnList. Rows whose id is "-1" or matches a sample tag never move.
 */
package com.galdazo.notes.ui.note.tags

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.galdazo.notes.R
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.database.sampleTags
import com.visualizer.amplitude.dp

import kotlin.math.max

abstract class UserTagsListHelper(
    private val recyclerView: RecyclerView,
    private val adapter: UserTagSelectAdapter
): ItemTouchHelper.SimpleCallback(
    0, ItemTouchHelper.LEFT
) {
    /**
     * Holds the hit areas for the touch listener, filled by the draw methods below; as a HashSet
     * of data classes, equal entries are kept only once.
     */
    private val btnList = HashSet<UserTagsListHelperBtn>()
    private val btnWidth = dp(90)
    /**
     * Called with the tag under the tapped button; if left null, a tap only rebinds the row.
     */
    var onDelete: ((UserTagModel) -> Unit)? = null
    var onEdit: ((UserTagModel) -> Unit)? = null

    init {
        // Always returns false, so the RecyclerView still handles every event itself, including
        // the swipe.
        recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                for (btn in btnList) {
                    if (btn.rect.contains(event.x, event.y)) {
                        adapter.notifyItemChanged(btn.position)
                        when(btn.type) {
                            UserTagsListHelperType.DELETE -> {
                                onDelete?.invoke(adapter.tagsList[btn.position])
                            }
                            UserTagsListHelperType.EDIT -> {
                                onEdit?.invoke(adapter.tagsList[btn.position])
                            }
                        }
                        // The return right after clear stops the for loop; going on iterating the
                        // set after clearing it would throw ConcurrentModificationException.
                        btnList.clear()
                        return@setOnTouchListener false
                    }
                }
            }
            false
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    /**
     * Left empty, so a completed swipe never removes or changes the tag.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Left swipes give negative dX, so the offset is floored at two button widths: if btnWidth
        // were 90, dX -250 becomes -180 while -50 stays -50.
        val x = max(-btnWidth * 2, dX)
        val dX1: Float
        // The "-1" tag and the sample tags can't be swiped open
        if (adapter.tagsList[viewHolder.adapterPosition].id != "-1"
            && (
                !sampleTags(recyclerView.context).map { it.id }
                    .contains(adapter.tagsList[viewHolder.adapterPosition].id)
            ))
        {
            dX1 = x
            // Unless the row is fully open, this row's earlier entries are dropped before the draw
            // calls below add fresh ones.
            if (dX1 != -btnWidth * 2) {
                btnList.removeAll {
                    it.position == viewHolder.adapterPosition
                }
            }
            // Button rects ignore dX and stay at the row's right edge; the translated row is drawn
            // over the part not yet uncovered.
            drawDeleteBtn(c, viewHolder.itemView, viewHolder.adapterPosition)
            drawEditBtn(c, viewHolder.itemView, viewHolder.adapterPosition)
        } else {
            // A zero offset keeps protected rows in place, and no buttons are drawn or registered
            // for them.
            dX1 = 0f
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX1, dY, actionState, isCurrentlyActive)
    }

    private fun drawDeleteBtn(canvas: Canvas, itemView: View, position: Int) {
        val r = RectF(
            itemView.right - btnWidth,
            itemView.top.toFloat(),
            itemView.right.toFloat(),
            itemView.bottom.toFloat(),
        )
        canvas.drawRect(r, Paint().apply { color = android.graphics.Color.RED })

        val text = recyclerView.resources.getString(R.string.LS_Alerts_Action_delete)
        val paint = Paint()
        paint.color = android.graphics.Color.WHITE
        paint.textSize = 35f
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textAlign = Paint.Align.LEFT

        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)

        // Baseline that centres text vertically: with a rect height of 100 and bounds top -25,
        // bottom 5, y = 50 + 15 - 5 = 60.
        val y = r.height() / 2 + bounds.height() / 2 - bounds.bottom

        // The text starts a quarter of the width in from the left edge, not centred by its
        // measured width.
        canvas.drawText(text, r.left + btnWidth / 4, r.top + y, paint)

        btnList.add(
            UserTagsListHelperBtn(
                type = UserTagsListHelperType.DELETE,
                rect = r,
                position = position
            )
        )
    }

    private fun drawEditBtn(canvas: Canvas, itemView: View, position: Int) {
        // Sits directly left of the delete button, one btnWidth wide.
        val r = RectF(
            itemView.right - btnWidth * 2,
            itemView.top.toFloat(),
            itemView.right - btnWidth,
            itemView.bottom.toFloat(),
        )
        canvas.drawRect(r, Paint().apply { color = android.graphics.Color.BLUE })

        val text = recyclerView.resources.getString(R.string.LS_Tags_View_edit)
        val paint = Paint()
        paint.color = android.graphics.Color.WHITE
        paint.textSize = 35f
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textAlign = Paint.Align.LEFT

        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)

        val y = r.height() / 2 + bounds.height() / 2 - bounds.bottom

        // Starts a third of the width in, unlike delete's quarter.
        canvas.drawText(text, r.left + btnWidth / 3, r.top + y, paint)

        btnList.add(
            UserTagsListHelperBtn(
                type = UserTagsListHelperType.EDIT,
                rect = r,
                position = position
            )
        )
    }
}

/*
 * Lets the user mark a rectangular selection over a drawing by touch, and draws it with an
 * outline, a translucent fill and, in edit mode, four draggable corner handles. The rectangle is
 * never stored: getRectangle rebuilds it from the drag start (mStartX, mStartY) and the latest
 * touch point (touchX, touchY). A quick tap sends a square around the touch point to
 * onDrawCallback, and a longer gesture sends the dragged rectangle. The returned rectangle is then
 * loaded back with drawSelectionRect.
 */
package com.galdazo.notes.ui.note.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import com.galdazo.notes.R
import com.galdazo.notes.n_draw.NDrawZoom
import java.util.Calendar
import timber.log.Timber

class EditView(context: Context, private val nDrawZoom: NDrawZoom) : View(context) {

  /**
   * Receives the raw selection and returns the rectangle to show; when it is null, an empty
   * rectangle at the origin is shown.
   */
  var onDrawCallback: ((RectF) -> RectF)? = null

  private var mStartX: Float = 0f
  private var mStartY: Float = 0f

  private var touchX: Float = 0f
  private var touchY: Float = 0f

  /**
   * Ids 0 to 3 run clockwise from top-left and equal their list index, which getRectangle relies
   * on when it looks up the opposite corner.
   */
  private val corners: ArrayList<Corner> = arrayListOf(
    Corner(0, PointF(0f, 0f)), Corner(1, PointF(0f, 0f)),
    Corner(2, PointF(0f, 0f)), Corner(3, PointF(0f, 0f))
  )

  private var isEditMode: Boolean = false
  private var dragCorner: Corner? = null
  /**
   * True only if the last onDraw drew the handles, so a handle can be grabbed only while it is
   * visible.
   */
  private var cornersShown: Boolean = false

  private var path: Path = Path()
  private var startClickTime = 0L

  private val penPaint = (Paint()).apply {
    isAntiAlias = true
    isDither = true
    color = context.getColor(R.color.colorAccent)
    style = Paint.Style.STROKE
    strokeJoin = Paint.Join.ROUND
    strokeCap = Paint.Cap.ROUND
    strokeWidth = 4f
  }

  private val fillPaint = Paint(penPaint).apply {
    style = Paint.Style.FILL
    strokeWidth = 0f
    color = ColorUtils.setAlphaComponent(color, 0x40)
  }

  private val cornerPaint = Paint(fillPaint).apply {
    color = ColorUtils.setAlphaComponent(color, 0xC0)
  }

  fun draw(drawPath: Path) {
    path = drawPath
    invalidate()
  }

  /**
   * Collapses start and touch to the origin so getRectangle yields an empty rectangle and nothing
   * is drawn; isEditMode and dragCorner keep their values.
   */
  fun clear() {
    mStartX = 0f
    mStartY = 0f
    touchX = 0f
    touchY = 0f
    cornersShown = false
    postInvalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val rectangle = getRectangle()
    // Reset before drawing so that a frame without handles disables corner grabbing.
    cornersShown = false
    // Skips an empty rectangle and one of exactly 2 * RECT_SIDE = 288 per side, which is the size
    // of the tap square sent to onDrawCallback.
    if (rectangle.isEmpty || (rectangle.width() == RECT_SIDE * 2 && rectangle.height() == RECT_SIDE * 2))
      return
    canvas.drawRect(rectangle, penPaint)
    canvas.drawRect(rectangle, fillPaint)
    // Handles appear only when one side exceeds RECT_SIDE / 2 = 72.
    if (isEditMode && (rectangle.width() > RECT_SIDE / 2 || rectangle.height() > RECT_SIDE / 2))
      drawCorner(canvas)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Down, up and multi-pointer events go to the zoom handler, while single-finger moves stay
    // here for the selection.
    if (event.action != MotionEvent.ACTION_MOVE || event.pointerCount > 1)
      nDrawZoom.onTouchZoomCall(event)

    if (event.pointerCount == 1) {
      this.touchX = event.x
      this.touchY = event.y
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          startClickTime = Calendar.getInstance().timeInMillis
          isEditMode = false
          // the first corner under the touch point is dragged
          for (corner in corners) {
            if (cornersShown && corner.isTouchable(this.touchX, this.touchY)) {
              isEditMode = true
              dragCorner = corner
              mStartX = corner.point.x
              mStartY = corner.point.y
              Timber.e("dragCorner ==================================")
              Timber.d("ACTION_DOWN $mStartX, $mStartY, $right, $bottom")
              break
            }
          }
          // No handle was hit, so a new rectangle starts at the touch point.
          if (!isEditMode) {
            mStartX = event.x
            mStartY = event.y
          }
          invalidate()
        }
        // touchX and touchY were already updated above, so the redraw stretches the rectangle to
        // the finger.
        MotionEvent.ACTION_MOVE -> postInvalidate()

        MotionEvent.ACTION_UP -> {
          // Under 200 ms from down to up counts as a tap, and a 288 by 288 square centred on the
          // touch point is sent instead of the dragged rectangle.
          if (Calendar.getInstance().timeInMillis - startClickTime < 200) {
            Timber.e("ACTION_UP  find closest ")
            val rectF = onDrawCallback?.invoke(
              RectF(
                touchX - RECT_SIDE,
                touchY - RECT_SIDE,
                touchX + RECT_SIDE,
                touchY + RECT_SIDE
              )
            ) ?: RectF(0f, 0f, 0f, 0f)
            drawSelectionRect(rectF)
          } else {
            // After a drag the rectangle stays in edit mode so its handles can be grabbed next.
            isEditMode = true
            Timber.e("ACTION_UP ==================================")
            Timber.d("onDrawCallback $mStartX, $mStartY, $touchX, $touchY")
            postInvalidate()
            dragCorner = null
            val rectF = onDrawCallback?.invoke(this.getRectangle()) ?: RectF(0f, 0f, 0f, 0f)
            drawSelectionRect(rectF)
          }
        }
      }
    }
    return true
  }

  private fun drawCorner(canvas: Canvas) {
    corners[0].point = PointF(getRectangle().left, getRectangle().top)
    corners[1].point = PointF(getRectangle().right, getRectangle().top)
    corners[2].point = PointF(getRectangle().right, getRectangle().bottom)
    corners[3].point = PointF(getRectangle().left, getRectangle().bottom)
    cornersShown = true
    corners.forEach {
      it.draw(canvas, cornerPaint)
    }
  }

  // maps each corner id to the id of the opposite corner
  private val map = mapOf<Int, Int>(1 to 3, 3 to 1, 0 to 2, 2 to 0)
  private fun getRectangle(): RectF {
    // On the first call after a grab, the anchor moves to the opposite corner so the grabbed
    // corner follows the finger; grabbing id 2 (bottom-right) anchors at corner 0 (top-left).
    // Clearing dragCorner makes this happen once per grab.
    dragCorner?.let {
      val index = map[it.id]!!
      mStartX = corners[index].point.x
      mStartY = corners[index].point.y
      Timber.i("rect drag $mStartX, $mStartY, $touchX, $touchY")
      dragCorner = null
    }
    // Normalises the edges whatever the drag direction: start (100, 50) and touch (40, 90) give
    // left 40, top 50, right 100, bottom 90.
    val right = if (mStartX > touchX) mStartX else touchX
    var left = mStartX
    if (mStartX > touchX) {
      left = touchX
    }

    val bottom = if (mStartY > touchY) mStartY else touchY
    var top = mStartY
    if (mStartY > touchY) {
      top = touchY
    }

    Timber.i("rect Final $left, $top, $right, $bottom")
    return RectF(left, top, right, bottom)
  }

  /**
   * Loads a rectangle as start and touch points with edit mode on, so the next onDraw shows it,
   * with handles if it is large enough.
   */
  fun drawSelectionRect(rect: RectF) {
    mStartX = rect.left
    mStartY = rect.top
    touchX = rect.right
    touchY = rect.bottom
    isEditMode = true
    postInvalidate()
  }
}

/*
 * Draws a numeric PIN keypad with nine digit keys in three rows, zero and a backspace key in the
 * fourth row, and four indicator circles above it, and collects up to four tapped digits. Each
 * draw pass writes every key's rectangle into KeysHolder, and touch handling hit-tests against
 * those rectangles, so a tap only registers after at least one draw. Entered digits live in
 * mEnteredValues: a digit tap appends, starts the ripple and reports the joined PIN once four are
 * present, while backspace removes the last digit. Ripple frames are posted on a Handler, and each
 * one redraws the view with a new mFilledPaint colour and radius.
 */
package com.galdazo.notes.widget.pin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.annotation.StringDef
import androidx.core.graphics.ColorUtils
import androidx.core.view.GestureDetectorCompat

import com.galdazo.notes.GaldazoData
import com.galdazo.notes.R
import com.galdazo.notes.util.getAspectRatio
import com.galdazo.notes.util.getDp

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import timber.log.Timber

/**
 * Can be inflated from XML, where pinCodeKeyColor sets the key text and icon colour and pinColor
 * sets the ring and ripple colour. A null context throws in init because of context!!.
 */
class PinCodeView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set by a digit tap and cleared 300 ms later by a delayed task; while it is set, drawKeyboard
     * paints the ripple circle over the keys.
     */
    private var isRipple = false

    /**
     * Receives only complete PINs, through notifyPinEnteredListener.
     */
    var mOnPinEnteredListener: OnPinEnteredListener? = null
    /**
     * Built with StreamKeyGestureListener, which applies the same digit and backspace rules as
     * onTouchEvent.
     */
    private val mGestureDetector: GestureDetectorCompat

    /**
     * doRipple starts this at the tapped key's centre Y, and drawKeyboard clamps it to mKeyRadius;
     * RunRipple frames then step it down toward 0.
     */
    private var rippleRadius: Float = 0.toFloat()
    private var rippleX: Float = 0.toFloat()
    private var rippleY: Float = 0.toFloat()

    /**
     * Used for digit text, filled indicators and the tinted backspace icon; stays white unless
     * pinCodeKeyColor is set.
     */
    private var mKeyColor = Color.WHITE
    /**
     * Used for the rings and the ripple; if pinColor is absent, init replaces it with
     * R.color.dark_dark_gray.
     */
    private var mPinColor = Color.WHITE

    /**
     * Transparent, so the key rectangles drawn with it stay invisible; the visible key is the
     * circle.
     */
    private val mKeyPaint = Paint()
    private val mTextPaint = Paint()
    private val mCirclePaint = Paint()
    /**
     * Its colour is set only by RunRipple frames.
     */
    private val mFilledPaint = Paint()
    /**
     * White at alpha 40 of 255, a faint disc drawn behind every key.
     */
    private val mFillPaint = Paint()
    private val mBound = Rect()

    /**
     * These defaults are replaced by dimension resources in init and, for a low aspect ratio, in
     * onLayout.
     */
    private var mPinSize: Float = 25f
    private var mItemHeight: Int = 0
    private var mKeyRadius: Float = 48f

    /**
     * Top of the first key row; the indicator row sits at this value divided by 1.5.
     */
    private var mDistanceBetweenLinesAndKeys: Int = 0
    private val mLinesWidth: Int
    private val mLinesMarginStart: Int
    private val mDistanceBetweenLines: Int
    private val mBitmapArrowBack: Bitmap
    private val mKeysHolder: KeysHolder

    /**
     * Digits in tap order, never more than MAX_ENTERED_VALUES, because appends stop once the list
     * is full.
     */
    private val mEnteredValues = ArrayList<String>()
    private val heightPhone: Int = GaldazoData.context.resources.displayMetrics.heightPixels

    init {
        val array = context!!.obtainStyledAttributes(attrs, R.styleable.PinCodeView)
        if (array.hasValue(R.styleable.PinCodeView_pinCodeKeyColor)) {
            mKeyColor = array.getColor(R.styleable.PinCodeView_pinCodeKeyColor, Color.WHITE)
        }
        val hasPinColor = array.hasValue(R.styleable.PinCodeView_pinColor)
        if (hasPinColor) {
            mPinColor = array.getColor(R.styleable.PinCodeView_pinColor, Color.WHITE)
        }
        // Called after the last attribute read; the array must not be used after this.
        array.recycle()

        mGestureDetector = GestureDetectorCompat(getContext(), StreamKeyGestureListener())

        mItemHeight = resources.getDimensionPixelOffset(R.dimen.pin_code_view_item_height)
        mDistanceBetweenLinesAndKeys = resources.getDimensionPixelOffset(R.dimen.pin_code_view_distance_between_lines_and_keys)
        mLinesWidth = resources.getDimensionPixelOffset(R.dimen.pin_code_view_lines_width)
        mLinesMarginStart = resources.getDimensionPixelOffset(R.dimen.pin_code_view_lines_margin_start)
        mDistanceBetweenLines = resources.getDimensionPixelOffset(R.dimen.pin_code_view_distance_between_lines)

        // The decoded icon is copied into a mutable ARGB_8888 bitmap and drawn onto itself through
        // an SRC_IN filter, so every opaque pixel takes mKeyColor while transparency is kept.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_backspace)
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(mKeyColor, PorterDuff.Mode.SRC_IN)
        mBitmapArrowBack = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(mBitmapArrowBack).drawBitmap(mBitmapArrowBack, 0f, 0f, paint)

        // Runs after the icon tint, which uses only mKeyColor, so the fallback colour affects only
        // the rings and the ripple.
        if (!hasPinColor) mPinColor = getContext().getColor(R.color.dark_dark_gray)
        val textSize = resources.getDimensionPixelSize(R.dimen.pin_code_view_text_size)
        mPinSize = resources.getDimensionPixelSize(R.dimen.pin_code_view_pin_size).toFloat()
        mKeyRadius = resources.getDimensionPixelSize(R.dimen.pin_code_view_pin_radius).toFloat()

        mKeyPaint.color = Color.TRANSPARENT
        mTextPaint.color = mKeyColor
        mTextPaint.textSize = textSize.toFloat()
        mTextPaint.strokeWidth = 5f
        mTextPaint.textAlign = Paint.Align.CENTER

        mCirclePaint.color = mPinColor
        mCirclePaint.strokeWidth = 5f
        mCirclePaint.style = Paint.Style.STROKE
        mCirclePaint.isAntiAlias = true

        mFillPaint.color = Color.WHITE
        mFillPaint.alpha = 40
        mFillPaint.style = Paint.Style.FILL

        // KeysHolder measures text with mTextPaint, so it has to be built after the text size is
        // set above.
        mKeysHolder = KeysHolder(mTextPaint)
    }

    /**
     * Same as assigning mOnPinEnteredListener directly; passing null stops notifications.
     */
    fun setOnPinEnteredListener(onPinEnteredListener: OnPinEnteredListener?) {
        mOnPinEnteredListener = onPinEnteredListener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawKeyboard(canvas)
    }

    /**
     * Splits the width into three columns: the first spans 25 to buttonWidth+25, the second
     * buttonWidth to 2*buttonWidth, and the third is shifted 25 left. With width 900 that gives
     * 25–325, 300–600 and 575–875. Rows are mItemHeight apart, starting at
     * mDistanceBetweenLinesAndKeys; with 150 and 200, the row tops are 150, 350, 550 and 750.
     */
    private fun drawKeyboard(canvas: Canvas) {
        mTextPaint.getTextBounds(KeysHolder.ZERO, 0, KeysHolder.ZERO.length, mBound)
        val buttonWidth = canvas.width / 3f
        val secondColumnX = secondColumnX(buttonWidth)
        val thirdColumnX = thirdColumnX(buttonWidth) - 25

        val firstRow = mDistanceBetweenLinesAndKeys.toFloat()
        val secondRow = secondRowY() + mDistanceBetweenLinesAndKeys
        val thirdRow = thirdRowY() + mDistanceBetweenLinesAndKeys
        val fourthRow = fourthRowY() + mDistanceBetweenLinesAndKeys

        // the first column starts 25px from the left edge
        drawKey(canvas, KeysHolder.ONE, 25f, buttonWidth + 25f, firstRow, firstRow + mItemHeight.toFloat())
        drawKey(canvas, KeysHolder.TWO, secondColumnX, secondColumnX + buttonWidth, firstRow, firstRow + mItemHeight.toFloat())
        drawKey(canvas, KeysHolder.THREE, thirdColumnX.toFloat(), thirdColumnX + buttonWidth, firstRow, firstRow + mItemHeight.toFloat())
        drawKey(canvas, KeysHolder.FOUR, 25f, buttonWidth + 25f, secondRow, secondRow + mItemHeight.toFloat())
        drawKey(canvas, KeysHolder.FIVE, secondColumnX, secondColumnX + buttonWidth, secondRow, secondRow + mItemHeight.toFloat())
        drawKey(canvas, KeysHolder.SIX, thirdColumnX.toFloat(), thirdColumnX + buttonWidth, secondRow, secondRow + mItemHeight.toFloat())
        drawKey(canvas, KeysHolder.SEVEN, 25f, buttonWidth + 25f, thirdRow, thirdRow + mItemHeight.toFloat())
        drawKey(canvas, KeysHolder.EIGHT, secondColumnX, secondColumnX + buttonWidth, thirdRow, thirdRow + mItemHeight.toFloat())
        drawKey(canvas, KeysHolder.NINE, thirdColumnX.toFloat(), thirdColumnX + buttonWidth, thirdRow, thirdRow + mItemHeight.toFloat())
        // Zero takes the middle column of the bottom row, so the left cell of that row stays
        // empty.
        drawKey(canvas, KeysHolder.ZERO, secondColumnX, secondColumnX + buttonWidth, fourthRow, fourthRow + mItemHeight.toFloat())

        // Backspace sets its rectangle here rather than through drawKey because it shows the
        // tinted bitmap instead of text.
        mKeysHolder.setKeyCoordinate(KeysHolder.BACK, thirdColumnX.toFloat(), fourthRow, thirdColumnX + buttonWidth, fourthRow + mItemHeight.toFloat())
        val key = mKeysHolder.getKeyRect(KeysHolder.BACK)
        canvas.drawRect(key, mKeyPaint)
        canvas.drawCircle(key.centerX(), key.centerY(), mKeyRadius, mFillPaint)
        canvas.drawBitmap(mBitmapArrowBack, arrowBackX(key), arrowBackY(key), Paint())
        // The ring is drawn after the bitmap so it stays on top of the icon.
        canvas.drawCircle(key.centerX(), key.centerY(), mKeyRadius, mCirclePaint)

        drawCircle(canvas)

        // Drawn last so it covers the tapped key; the clamp keeps the first frame, whose radius is
        // the key's centre Y, inside the key circle.
        if (isRipple) {
            rippleRadius = Math.min(rippleRadius, mKeyRadius)
            canvas.drawCircle(rippleX, rippleY, rippleRadius, mFilledPaint)
        }

        requestLayout()
    }

    /**
     * Indicators sit at y = mDistanceBetweenLinesAndKeys / 1.5. The first is at width/3 plus
     * mLinesMarginStart, and each next one moves by width/8 (integer division) minus lineWidth/3,
     * plus mDistanceBetweenLines, minus the margin. With width 900, margin 20, line width 60 and
     * gap 30, the step is 112-20+30-20 = 102, so the indicators fall at 320, 422, 524 and 626.
     */
    private fun drawCircle(canvas: Canvas) {
        val y = mDistanceBetweenLinesAndKeys / 1.5f
        val startXFirst = findFirstLineStartX(canvas) + mLinesMarginStart.toFloat()

        val lineWidth = mLinesWidth.toFloat()
        canvas.drawCircle(startXFirst, y, mPinSize, circlePaint(0))
        val startXSecond = startXFirst + (canvas.width / 8) - lineWidth / 3 + mDistanceBetweenLines - mLinesMarginStart
        canvas.drawCircle(startXSecond, y, mPinSize, circlePaint(1))
        val startXThird = startXSecond + (canvas.width / 8) - lineWidth / 3 + mDistanceBetweenLines - mLinesMarginStart
        canvas.drawCircle(startXThird, y, mPinSize, circlePaint(2))
        val startXFourth = startXThird + (canvas.width / 8) - lineWidth / 3 + mDistanceBetweenLines - mLinesMarginStart
        canvas.drawCircle(startXFourth, y, mPinSize, circlePaint(3))
    }

    /**
     * Positions already entered get mTextPaint, whose default fill style draws a solid dot in the
     * key colour; later positions get the stroked ring.
     */
    private fun circlePaint(pos: Int): Paint {
        if (pos < mEnteredValues.size) {
            return if (mEnteredValues[pos] == null) mCirclePaint else mTextPaint
        }
        return mCirclePaint
    }

    /**
     * Stores the rectangle before drawing, so hit tests use the last drawn layout; the text
     * baseline comes from Key.textPositionY.
     */
    private fun drawKey(canvas: Canvas, value: String,
                        left: Float, right: Float, top: Float, bottom: Float) {
        mKeysHolder.setKeyCoordinate(value, left, top, right, bottom)
        val key = mKeysHolder.getKey(value)
        val rectKey = mKeysHolder.getKeyRect(value)
        canvas.drawRect(rectKey, mKeyPaint)
        canvas.drawCircle(rectKey.centerX(), rectKey.centerY(), mKeyRadius, mFillPaint)
        canvas.drawCircle(rectKey.centerX(), rectKey.centerY(), mKeyRadius, mCirclePaint)
        canvas.drawText(value, rectKey.centerX(), key.textPositionY(), mTextPaint)
    }

    /**
     * Column helpers return offsets in whole button widths; drawKeyboard applies the 25px shift
     * itself.
     */
    private fun secondColumnX(buttonWidth: Float): Float {
        return buttonWidth
    }

    private fun thirdColumnX(buttonWidth: Float): Float {
        return secondColumnX(buttonWidth) + buttonWidth
    }

    /**
     * Row helpers return multiples of mItemHeight; drawKeyboard adds the top gap.
     */
    private fun secondRowY(): Float {
        return mItemHeight.toFloat()
    }

    private fun thirdRowY(): Float {
        return secondRowY() + mItemHeight
    }

    private fun fourthRowY(): Float {
        return thirdRowY() + mItemHeight
    }

    /**
     * Returns the left edge that centres the bitmap on the key; width / 2 is integer division done
     * before the Float subtraction.
     */
    private fun arrowBackX(key: RectF): Float {
        return key.centerX() - mBitmapArrowBack.width / 2
    }

    private fun arrowBackY(key: RectF): Float {
        return key.centerY() - mBitmapArrowBack.height / 2
    }

    /**
     * width/1.5/2 equals width/3, so the first indicator starts at the second column's left edge,
     * before the margin is added.
     */
    private fun findFirstLineStartX(canvas: Canvas): Float {
        return canvas.width / 1.5f / 2
    }

    /**
     * Returns true for every action so the view keeps receiving the gesture, but acts only on
     * ACTION_UP. Keys are scanned in array order and the first rectangle that contains the point
     * wins. Because the columns overlap by 25px, a lift at x=310 in the top row with width 900
     * enters 1, not 2. Before any draw, the rectangles are empty and nothing matches.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            for (key in mKeysHolder.keys) {
                if (key.rect.contains(event.x, event.y)) {
                    // delete recent digit
                    if (key.value == KeysHolder.BACK) {
                        // With no digits there is nothing to remove, and no redraw happens.
                        if (mEnteredValues.isEmpty()) {
                            return true
                        }
                        mEnteredValues.removeAt(mEnteredValues.size - 1)
                    } else {
                        // append new digit
                        if (listIsFull()) {
                            // Once the PIN is full, further digits are ignored until clear() or
                            // backspace.
                            return true
                        }
                        mEnteredValues.add(key.value)
                        doRipple(key.rect.centerX(), key.rect.centerY())
                        // Called after the append, so the fourth digit triggers the callback.
                        notifyPinEnteredListener()
                    }
                    // Refreshes the indicators after both backspace and digit taps.
                    invalidate()
                    break
                }
            }
            return true
        }
        return true
    }

    /**
     * Public and repeatable: while the list stays full, each call sends the same PIN again. Digits
     * are joined in tap order, so taps 1, 9, 0, 4 give "1904". The list is not emptied here;
     * callers use clear() to start over.
     */
    fun notifyPinEnteredListener() {
        if (mOnPinEnteredListener == null) {
            return
        }
        if (listIsFull()) {
            val builder = StringBuilder()
            for (s in mEnteredValues) {
                builder.append(s)
            }
            mOnPinEnteredListener!!.onPinEntered(builder.toString())
            invalidate()
        }
    }

    /**
     * Empties the entries and redraws every indicator as a ring, without calling the listener.
     */
    fun clear() {
        mEnteredValues.clear()
        invalidate()
    }

    /**
     * An equality check is enough because appends stop at MAX_ENTERED_VALUES.
     */
    fun listIsFull(): Boolean {
        return mEnteredValues.size == MAX_ENTERED_VALUES
    }

    /**
     * Posts 11 frames at 0, 25, …, 250 ms. Frame i sets alpha 255*i/10 in integer math (i=5 gives
     * 127) and radius mKeyRadius*(1-i/10), so the ripple turns opaque while it shrinks to nothing
     * at the key centre. Handler() binds to the calling thread's looper, here the touch thread.
     */
    private fun doRipple(centerX: Float, centerY: Float) {
        isRipple = true
        rippleX = centerX
        rippleY = centerY
        rippleRadius = centerY

        for (i in 0..10) {
            val color = ColorUtils.setAlphaComponent(mPinColor, 255 * i / 10)
            val radius = mKeyRadius - mKeyRadius * i / 10
            Handler().postDelayed(RunRipple(color, radius), (i * 25).toLong())
        }
        // This task only clears the flag; the ripple leaves the screen at the next redraw.
        Handler().postDelayed({ isRipple = false }, 300)

        invalidate()
    }

    /**
     * Only when the layout changed and getAspectRatio() is below 2 does this switch the radius,
     * row height and top gap to the _small dimensions, then redraw and re-measure. Drawing reads
     * these fields on every pass, so the key rectangles follow on the next draw.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Timber.d("onLayout changed $changed, l=$left, t=$top, r=$right, bottom=$bottom")
        if (changed) {
            if (getAspectRatio() < 2) {
                mKeyRadius = resources.getDimensionPixelSize(R.dimen.pin_code_view_pin_radius_small).toFloat()
                mItemHeight = resources.getDimensionPixelOffset(R.dimen.pin_code_view_item_height_small)
                mDistanceBetweenLinesAndKeys = resources.getDimensionPixelOffset(R.dimen.pin_code_view_distance_between_lines_and_keys_small)
                invalidate()
                requestLayout()
            }
        }
    }

    /**
     * Starts from getDp(342) for both sides. Width is capped by an AT_MOST size and otherwise
     * kept; height is capped under AT_MOST or taken as given under EXACTLY. UNSPECIFIED leaves
     * both sides at the default.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var desiredWidth = getDp(342)
        var desiredHeight = getDp(342)

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        if (widthMode == View.MeasureSpec.AT_MOST) { //Can't be bigger than...
            desiredWidth = Math.min(desiredWidth, widthSize)
        }

        if (heightMode == View.MeasureSpec.AT_MOST) { //Can't be bigger than...
            desiredHeight = Math.min(desiredHeight, heightSize)
        } else if (heightMode == View.MeasureSpec.EXACTLY) { //Must be this size
            desiredHeight = heightSize
        }

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    /**
     * Follows the ACTION_UP rules of onTouchEvent, but returns the superclass result in every case
     * instead of true.
     */
    private inner class StreamKeyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            for (key in mKeysHolder.keys) {
                if (key.rect.contains(e.x, e.y)) {
                    // delete recent digit
                    if (key.value == KeysHolder.BACK) {
                        if (mEnteredValues.isEmpty()) {
                            return super.onSingleTapUp(e)
                        }
                        mEnteredValues.removeAt(mEnteredValues.size - 1)
                    } else {
                        // append new digit
                        if (listIsFull()) {
                            return super.onSingleTapUp(e)
                        }
                        mEnteredValues.add(key.value)
                        doRipple(key.rect.centerX(), key.rect.centerY())
                        notifyPinEnteredListener()
                    }
                    invalidate()
                    break
                }
            }
            return super.onSingleTapUp(e)
        }
    }

    /**
     * One ripple frame: it updates the paint and radius, then invalidates so drawKeyboard paints
     * the frame if isRipple is still set.
     */
    inner class RunRipple(private val color: Int, private val radius: Float) : Runnable {
        override fun run() {
            mFilledPaint.color = color
            rippleRadius = radius
            invalidate()
        }
    }

    /**
     * Holds one Key per value in mKeyValues. Rectangles are changed in place on each draw, so
     * getKeyRect returns the live RectF that hit tests use.
     */
    private class KeysHolder(paint: Paint) {

        val mKeyValues = arrayOf(ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, ZERO, BACK)
        val keys: Array<Key>

        init {
            // Every key is measured with the text of the first value, "1", so all keys share one
            // vertical text offset.
            keys = Array(mKeyValues.size) { index: Int ->
                val measureText = paint.measureText(mKeyValues[0], 0, mKeyValues[0].length)
                Key(mKeyValues[index], measureText)
            }
        }

        /**
         * Lists the strings allowed as key values; BACK is drawn as a bitmap and never as text.
         */
        @StringDef(ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, BACK)
        @Retention(AnnotationRetention.SOURCE)
        internal annotation class KeyType

        /**
         * Unknown values are ignored silently, unlike in the getters below.
         */
        fun setKeyCoordinate(keyValue: String, left: Float, top: Float, right: Float, bottom: Float) {
            for (key in keys) {
                if (key.value == keyValue) {
                    key.rect.left = left
                    key.rect.top = top
                    key.rect.right = right
                    key.rect.bottom = bottom
                    break
                }
            }
        }

        /**
         * Throws a RuntimeException carrying ERROR_VALUE when no key matches.
         */
        fun getKeyRect(value: String): RectF {
            for (key in keys) {
                if (key.value == value) {
                    return key.rect
                }
            }
            throw RuntimeException(ERROR_VALUE)
        }

        /**
         * Uses the same linear search over the 11 keys as getKeyRect, returning the Key so drawKey
         * can read its text offset.
         */
        fun getKey(value: String): Key {
            for (key in keys) {
                if (key.value == value) {
                    return key
                }
            }
            throw RuntimeException(ERROR_VALUE)
        }

        /**
         * mMeasuredSize is a horizontal text width that is used here as a vertical offset.
         */
        class Key(val value: String, val mMeasuredSize: Float) {

            val rect: RectF = RectF(0f, 0f, 0f, 0f)

            /**
             * Puts the baseline half the measured size below the centre; for example, centre 250
             * and size 40 give 270.
             */
            fun textPositionY(): Float {
                return rect.centerY() + mMeasuredSize / 2
            }

        }

        companion object {

            internal const val ERROR_VALUE = "Wrong value"

            internal const val ONE = "1"
            internal const val TWO = "2"
            internal const val THREE = "3"
            internal const val FOUR = "4"
            internal const val FIVE = "5"
            internal const val SIX = "6"
            internal const val SEVEN = "7"
            internal const val EIGHT = "8"
            internal const val NINE = "9"
            internal const val ZERO = "0"
            internal const val BACK = "B"
        }
    }

    /**
     * Called with exactly four digits joined in tap order.
     */
    interface OnPinEnteredListener {
        fun onPinEntered(pinCode: String)
    }

    companion object {

        /**
         * Matches the four indicators drawn in drawCircle; a larger value would accept digits with
         * no indicator to show them.
         */
        private const val MAX_ENTERED_VALUES = 4
    }

}

/*
 * Draws a horizontal range selector: two arrow bitmaps mark a minimum and a maximum value, a
 * border rectangle outlines the track, and a cursor bitmap sits either beside the pressed arrow
 * or, during playback, at a position set from outside. XML attributes or initMax set the range and
 * step sizes. On ACTION_DOWN a touch picks one arrow; after that each x-coordinate is turned into
 * a value, rounded down to a step multiple and stored through guarded setters, which also refresh
 * the values that onDraw reads. Those setters keep the minimum at or below the maximum, and
 * trackTouchEvent pushes the arrows back to ten units apart when they come closer. A registered
 * listener hears about changes on move and release, and the current pair survives state saving
 * through SavedState.
 */
package com.galdazo.notes.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.masoudss.lib.utils.Utils
import com.galdazo.notes.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import timber.log.Timber

open class DoubleSeekBarView : View {
    /**
     * Receives onValueChanged on every ACTION_MOVE and ACTION_UP, and onStopTrackingTouch on a
     * release while dragging; when null, no one is told.
     */
    private var mOnDoubleSeekBarViewChangeListener: OnDoubleValueSeekBarChangeListener? = null
    /**
     * Chosen once per gesture on ACTION_DOWN; it decides which value trackTouchEvent moves and,
     * while not playing, which arrow the cursor bitmap is drawn beside.
     */
    private var pressedThumb: Thumb? = null
    /**
     * When true, onDraw places the cursor at cursorPosition instead of next to an arrow;
     * setCursorPos turns it on and initMax turns it off.
     */
    var isPlaying = false
    /**
     * Pixel x of the cursor bitmap, written by setCursorPos and trackTouchEvent but drawn only
     * while isPlaying is true.
     */
    private var cursorPosition = 0f

    /**
     * Constant true, so evalPressedThumb always falls back to the closest thumb and never ends
     * without one.
     */
    private val seekBarTouchEnabled = true
    /**
     * The drawing geometry reads these cached sizes, set in onSizeChanged, so they stay 0 until
     * the first layout pass.
     */
    private var canvasHeight = 0
    private var canvasWidth = 0
    /**
     * Loaded in initContent by both constructors; onMeasure, onDraw and the coordinate conversions
     * all read the left arrow's width, so none of them may run before that.
     */
    private lateinit var bmpArrowLeft: Bitmap
    private lateinit var bmpArrowRight: Bitmap
    private lateinit var bmpCursor: Bitmap
    /**
     * Id of the pointer picked at ACTION_DOWN; trackTouchEvent looks its index up again on each
     * event because indices can shift while ids stay fixed.
     */
    private var mActivePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Index found at ACTION_DOWN and reused for the touchMove and touchUp coordinates in later
     * events.
     */
    private var pointerIndex = 0
    /**
     * Starts true and is toggled by onStartTrackingTouch and onStopTrackingTouch; while false,
     * ACTION_MOVE does not move a thumb.
     */
    private var isDragging = true
    /**
     * Copies of the current values that onDraw positions the arrows from; the setters update them,
     * and onRestoreInstanceState forces them.
     */
    private var maxValueToDraw = DEFAULT_MAX_VALUE
    private var minValueToDraw = 0
    private var barHeight = 0
    var currentMaxValue = DEFAULT_MAX_VALUE
        /**
         * A value below currentMinValue is dropped without a redraw, so the maximum can never
         * cross the minimum through this setter; there is no check against maxValue here. With the
         * minimum at 30, setting 20 leaves the old maximum in place.
         */
        private set(currentMaxVal) {
            if (currentMaxVal < currentMinValue) return
            field = currentMaxVal

            if (currentMaxVal % maxStep == 0) {
                field = currentMaxVal
            }

            maxValueToDraw = field
            invalidate()
        }
    var currentMinValue = 0
        /**
         * Mirror guard: a value above currentMaxValue is ignored, so code that raises both ends
         * must set the maximum first, as parseAttr does.
         */
        private set(currentMinVal) {
            if (currentMinVal > currentMaxValue) return
            field = currentMinVal

            if (currentMinVal % maxStep == 0) {
                field = currentMinVal
            }

            minValueToDraw = field
            invalidate()
        }

    private var defaultPadding = 32
    /**
     * Each color setter pushes the new color into its paints and redraws, so the paints follow
     * attribute parsing without extra calls.
     */
    private var baseColor = DEFAULT_BASE_COLOR
        set(color) {
            field = color
            barBasePaint.color = color
            invalidate()
        }
    private var fillColor = DEFAULT_FILL_COLOR
        set(color) {
            field = color
            barFillPaint.color = color
            invalidate()
        }
    private var circleTextColor = DEFAULT_TEXT_COLOR
        set(color) {
            field = color
            minValuePaint.color = color
            maxValuePaint.color = color
            invalidate()
        }
    private var circleFillColor = DEFAULT_CIRCLE_COLOR
        set(color) {
            field = color
            minCirclePaint.color = color
            maxCirclePaint.color = color
            invalidate()
        }
    private var circleRadius = 0
    private var circleTextSize = 0
    private var barBasePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var barFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var minCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maxCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var minValuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maxValuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Without attributes, steps, range and colors keep their companion defaults and the text size
     * stays 0.
     */
    constructor(context: Context) : super(context) {
        initContent()
    }
    /**
     * Only this constructor reads the XML attributes. Both constructors load the bitmaps,
     * which measuring and drawing read.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    /**
     * Stroke width for the border. As a property initializer it runs before either constructor
     * body, so initContent can already read it.
     */
    private val dp2 = Utils.dp(getContext(), 2).toInt()


    private val availableWith: Int
        get() = canvasWidth - paddingLeft - paddingRight

    private val availableHeight: Int
        get() = canvasHeight - paddingTop - paddingBottom

    /**
     * parseAttr runs first because circleTextSize reaches the text paints only in initContent; the
     * colors reach the paints through their setters either way.
     */
    private fun init(attrs: AttributeSet) {
        parseAttr(attrs)
        initContent()
    }

    private fun initContent() {
        barBasePaint.setColor(baseColor)
        barFillPaint.setColor(fillColor)

        minValuePaint.setTextSize(circleTextSize.toFloat())
        minValuePaint.setColor(circleTextColor)
        minValuePaint.setTextAlign(Paint.Align.CENTER)

        maxValuePaint.setTextSize(circleTextSize.toFloat())
        maxValuePaint.setColor(circleTextColor)
        maxValuePaint.setTextAlign(Paint.Align.CENTER)

        minCirclePaint.setColor(circleFillColor)
        maxCirclePaint.setColor(circleFillColor)
        bmpArrowLeft = BitmapFactory.decodeResource(getResources(), R.drawable.ic_audio_arrow_left)
        bmpArrowRight = BitmapFactory.decodeResource(getResources(), R.drawable.ic_audio_arrow_right)
        bmpCursor = BitmapFactory.decodeResource(getResources(), R.drawable.player_cursor)

        // Raises suggestedMinimumHeight, which onMeasure uses, to at least one arrow bitmap's
        // height.
        minimumHeight = bmpArrowLeft.height
        borderPaint.color = context.getColor(R.color.yellow)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = dp2.toFloat()
    }

    /**
     * Order matters: steps and the value range are read before the current values, and the current
     * maximum before the current minimum, so the minimum's guard compares against the maximum
     * taken from XML.
     */
    private fun parseAttr(attrs: AttributeSet) {
        // get attributes (indices into R.styleable.DoubleSeekBarView)
        val styledAttributes =
            getContext().theme.obtainStyledAttributes(attrs, R.styleable.DoubleSeekBarView, 0, 0)

        // min step
        if (styledAttributes.hasValue(12)) {
            minStep =
                styledAttributes.getInt(12, 0)
        }

        // max step
        if (styledAttributes.hasValue(10)) {
            maxStep =
                styledAttributes.getInt(10, 0)
        }

        // min value
        if (styledAttributes.hasValue(11)) {
            minValue = styledAttributes.getInt(11, 0)
        }

        // max value
        if (styledAttributes.hasValue(9)) {
            maxValue = styledAttributes.getInt(9, 0)
        }

        // bar height
        if (styledAttributes.hasValue(2)) {
            barHeight =
                styledAttributes.getDimensionPixelSize(2, 0)
        }

        // circle radius
        if (styledAttributes.hasValue(5)) {
            // The circle-radius attribute feeds both defaultPadding and circleRadius.
            defaultPadding = styledAttributes.getDimensionPixelSize(
                5,
                0
            )
            circleRadius = defaultPadding
        }

        // circle text size
        if (styledAttributes.hasValue(7)) {
            circleTextSize = styledAttributes.getDimensionPixelSize(
                7,
                0
            )
        }

        // circle text color
        if (styledAttributes.hasValue(6)) {
            circleTextColor = styledAttributes.getColor(
                6,
                DEFAULT_TEXT_COLOR
            )
        }

        // circle color
        if (styledAttributes.hasValue(4)) {
            circleFillColor = styledAttributes.getColor(
                4,
                DEFAULT_CIRCLE_COLOR
            )
        }

        // bar base color
        if (styledAttributes.hasValue(3)) {
            baseColor =
                styledAttributes.getColor(3, -7829368)
        }

        // bar fill color
        if (styledAttributes.hasValue(8)) {
            fillColor = styledAttributes.getColor(
                8,
                DEFAULT_FILL_COLOR
            )
        }

        // current max value
        if (styledAttributes.hasValue(0)) {
            // Goes through the guarded setter, so an XML value below the starting current minimum
            // of 0 is dropped.
            currentMaxValue =
                styledAttributes.getInt(0, maxValue)
        }

        // current min value
        if (styledAttributes.hasValue(1)) {
            currentMinValue =
                styledAttributes.getInt(1, 0)
        }

        // A TypedArray has to be recycled after reading so the framework can reuse it.
        styledAttributes.recycle()
    }

    /**
     * Sets the range end and the current maximum to max and leaves playback mode. If max is below
     * currentMinValue, the guard keeps the old current maximum while maxValue still changes, e.g.
     * minimum 50 with initMax(30).
     */
    fun initMax(max: Int) {
        maxValue = max
        currentMaxValue = max
        isPlaying = false
        cursorPosition = 0f
        invalidate()
    }

    /**
     * pos is in the same units as the current values; valueToScreen turns it into pixels. For
     * example, pos 50 with maxValue 100, width 1000 and a 50 px arrow gives 50 + 50 * 900 / 100 =
     * 500.
     */
    fun setCursorPos(pos: Int) {
        isPlaying = true
        cursorPosition = valueToScreen(pos.toFloat())
        invalidate()
    }

    /**
     * Step and range setters only store the value and request layout and redraw; they do not
     * re-snap or re-clamp the current values.
     */
    private var minStep: Int = DEFAULT_MIN_STEP_VALUE
        set(minStepVal) {
            field = minStepVal
            invalidate()
            requestLayout()
        }
    private var maxStep: Int = DEFAULT_MAX_STEP_VALUE
        set(maxStepVal) {
            field = maxStepVal
            invalidate()
            requestLayout()
        }
    private var minValue: Int = DEFAULT_MIN_VALUE
        set(minValueE) {
            field = minValueE
            invalidate()
            requestLayout()
        }
    private var maxValue: Int = DEFAULT_MAX_VALUE
        set(maxValueE) {
            field = maxValueE
            invalidate()
            requestLayout()
        }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnRangeSeekBarViewChangeListener(listener: OnDoubleValueSeekBarChangeListener) {
        mOnDoubleSeekBarViewChangeListener = listener
    }

    /**
     * Maps a value in lowerRange..upperRange onto 0..maxValue with integer division, so fractions
     * are dropped. With lower 20, upper 120 and value 70 this gives 100 * 50 / 100 = 50; with the
     * default range 0..100 the value comes back unchanged.
     */
    private fun calculateProgress(currentValue: Int, lowerRange: Int, upperRange: Int): Int {
        val temp = (maxValue * (currentValue - lowerRange)) / (upperRange - lowerRange)
        return temp
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        canvasHeight = h
        canvasWidth = w
    }

    /**
     * The width asks for room for both arrows beyond the suggested minimum. The height is the
     * suggested minimum, which initContent raised to the arrow height, plus vertical padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var minW = (suggestedMinimumWidth + bmpArrowLeft.width)
        minW += bmpArrowLeft.width
        val minH = suggestedMinimumHeight + paddingTop + paddingBottom

        setMeasuredDimension(
            measureDimension(minW, widthMeasureSpec),
            measureDimension(minH, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDoubleValueBarHorizontal(canvas)
    }

    /**
     * The track is leftThumb pixels long: width minus horizontal padding minus two arrow widths.
     * An arrow's left edge sits at start + progress / maxValue * track. With width 1000, no
     * padding, 50 px arrows, range 0..100, min 20 and max 80, the left arrow is drawn at 180 and
     * the right one at 720 + 50 = 770.
     */
    private fun drawDoubleValueBarHorizontal(canvas: Canvas) {
        val leftThumb =
            (canvasWidth - paddingRight - paddingLeft - 2 * bmpArrowLeft.width).toFloat()
        val offsetY = (canvasHeight / 2).toFloat()
        val barHeight = barHeight / 2
        val start = paddingLeft.toFloat()
        val end = paddingLeft + leftThumb
        val leftIdx =
            start + (calculateProgress(
                minValueToDraw,
                minValue,
                maxValue
            )
                .toFloat() / maxValue.toFloat()) * leftThumb
        val rightIdx =
            start + leftThumb * (calculateProgress(
                maxValueToDraw,
                minValue,
                maxValue
            ).toFloat() / maxValue.toFloat())

        // The border spans the track shifted right by one arrow width, from start + arrow to end +
        // arrow, over the full view height.
        val sLeft = start + bmpArrowLeft.width
        val sRight = end + bmpArrowLeft.width

        // Drawn first so the arrows and cursor paint over it.
        canvas.drawRect(
            RectF(
                sLeft,
                0f,
                sRight,
                height.toFloat()
            ),
            borderPaint
        )
        // Every bitmap takes its top from the left arrow's height, so all of them share one top
        // edge.
        canvas.drawBitmap(
            bmpArrowLeft,
            leftIdx,
            offsetY - bmpArrowLeft.height / 2,
            null
        )

        // Outside playback the cursor follows the last pressed thumb. For MAX it sits at the right
        // arrow's x; in every other case it sits one arrow width left of the left arrow, which
        // also covers the time before any touch.
        if (!isPlaying) {
            if (pressedThumb == Thumb.MAX) {
                canvas.drawBitmap(
                    bmpCursor,
                    rightIdx + bmpArrowLeft.width,
                    offsetY - bmpArrowLeft.height / 2,
                    null
                )
            } else {
                canvas.drawBitmap(
                    bmpCursor,
                    leftIdx - bmpArrowLeft.width,
                    offsetY - bmpArrowLeft.height / 2,
                    null
                )
            }
        } else {
            // cursorPosition already includes the arrow offset added by valueToScreen.
            canvas.drawBitmap(
                bmpCursor,
                cursorPosition,
                offsetY - bmpArrowLeft.height / 2,
                null
            )
        }
        canvas.drawBitmap(
            bmpArrowRight,
            rightIdx + bmpArrowLeft.width,
            offsetY - bmpArrowLeft.height / 2,
            null
        )
    }

    /**
     * x is a value in 0..maxValue from screenToNormalized. It is rescaled into minValue..maxValue
     * with integer division and then rounded down to a multiple of maxStep. With range 0..100,
     * maxStep 5 and x 47 the result is 45; with range 20..120 and x 60 it is 60 * 100 / 120 + 20 =
     * 70.
     */
    private fun upDatePositionMax(x: Int) {
        val calcValue = x * (maxValue - minValue) / maxValue + minValue.toDouble()
        val calcValue_i = calcValue.roundToInt()
        val rem = calcValue_i % maxStep
        val res = (calcValue_i - rem) / maxStep
        // The setter can still drop the value if it falls below currentMinValue.
        currentMaxValue = res * maxStep
        Timber.d("maxVal=$currentMaxValue")
    }

    /**
     * Same mapping as upDatePositionMax but rounded down to a multiple of minStep; range 0..100,
     * minStep 10 and x 37 give 30.
     */
    private fun upDatePositionMin(x: Int) {
        val calcValue = (x * (maxValue - minValue) / maxValue).toDouble().roundToInt().toDouble()
        Timber.d("calcValue=$calcValue")
        val calcValue_i = calcValue.toInt() + minValue
        val rem = calcValue_i % minStep
        val res = (calcValue_i - rem) / minStep
        currentMinValue = res * minStep
        Timber.d("minVal=$currentMinValue")
    }

    /**
     * Reports the click as handled whatever super returns.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * Maps a value to pixels over the width between start and end padding, without subtracting
     * minValue or arrow widths; with maxValue 100 and an unpadded 1000 px view, 25 maps to 250.
     * Only the thumb hit tests use it.
     */
    private fun normalizedToScreen(normalizedCoord: Int): Int {
        return (normalizedCoord.toFloat() / maxValue.toFloat() * (width.toFloat() - paddingStart.toFloat() - paddingEnd.toFloat())).roundToInt()
    }

    private fun isInThumbRange(
        touchX: Float,
        normalizedThumbValue: Int
    ): Boolean {
        // A touch counts as on a thumb within two arrow widths to either side, e.g. 100 px for a
        // 50 px arrow.
        return abs(touchX - normalizedToScreen(normalizedThumbValue)) <= thumbWidth
    }

    private val thumbWidth: Float
        get() = bmpArrowLeft.width * 2f

    /**
     * Decides which thumb is touched by the given x-coordinate.
     *
     * @param touchX       The x-coordinate of a touch event in screen space.
     * @return The pressed DoubleSeekBarView Thumb.MIN or Thumb.MAX. Falls back to the closest thumb if none of them is touched.
     */
    private fun evalPressedThumb(touchX: Float): Thumb {
        var result: Thumb? = null
        val minThumbPressed = isInThumbRange(
            touchX, currentMinValue
        )
        val maxThumbPressed = isInThumbRange(
            touchX, currentMaxValue
        )
        // When both ranges match, a touch right of the centre takes MIN and left of it takes MAX;
        // touchX 600 in a 1000 px view gives 0.6 and therefore MIN.
        if (minThumbPressed && maxThumbPressed) {
            // if both thumbs are pressed (they lie on top of each other), pick one by the touched half of the view.
            result =
                if (touchX / width > 0.5f) Thumb.MIN else Thumb.MAX
        } else if (minThumbPressed) {
            result = Thumb.MIN
        } else if (maxThumbPressed) {
            result = Thumb.MAX
        }
        if (seekBarTouchEnabled && result == null) {
            result = findClosestThumb(touchX)
        }
        // Never null here, because seekBarTouchEnabled is always true and findClosestThumb always
        // returns a thumb.
        return result!!
    }

    /**
     * Outside the pair the nearer end wins outright. Between the thumbs the smaller distance wins
     * and ties go to MAX, so thumbs at 200 and 600 with a touch at 400 give MAX.
     */
    private fun findClosestThumb(touchX: Float): Thumb {
        val minThumbPix = normalizedToScreen(
            currentMinValue
        )
        val maxThumbPix = normalizedToScreen(
            currentMaxValue
        )
        if (touchX >= maxThumbPix) {
            return Thumb.MAX
        } else if (touchX <= minThumbPix) {
            return Thumb.MIN
        }
        val minThumbDistance = abs(minThumbPix - touchX.toDouble())
        val maxThumbDistance = abs(maxThumbPix - touchX.toDouble())
        return if (minThumbDistance < maxThumbDistance) {
            Thumb.MIN
        } else {
            Thumb.MAX
        }
    }

    //callback when touch was pressed

    protected fun touchDown(x: Float, y: Float) {}

    //callback when touch was being moved

    protected fun touchMove(x: Float, y: Float) {}

    //callback when touch was released

    private fun touchUp(x: Float, y: Float) {}


    /**
     * Keeps a scrolling parent from taking over the gesture; ACTION_DOWN already asks the same
     * without the null check.
     */
    private fun attemptClaimDrag() {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    /**
     * This is called when the user has started touching this widget.
     */
    private fun onStartTrackingTouch() {
        isDragging = true
    }

    /**
     * This is called when the user either releases his touch or the touch is canceled.
     */
    private fun onStopTrackingTouch() {
        isDragging = false
    }

    /**
     * Moves the pressed thumb to the x-coordinate of the event, keeps the thumbs apart
     * and updates the cursor position.
     *
     * @param ev motion event
     */
    private fun trackTouchEvent(ev: MotionEvent) {
        // The index is looked up from the id on every call. If the pointer is gone,
        // findPointerIndex gives -1 and getX throws; the catch below swallows that, so the values
        // stay as they were.
        val i = ev.findPointerIndex(mActivePointerId)
        val xx: Float
        try {
            xx = ev.getX(i)
            if (Thumb.MIN == pressedThumb) {
                screenToNormalized(xx, Thumb.MIN)
            } else if (Thumb.MAX == pressedThumb) {
                screenToNormalized(xx, Thumb.MAX)
            }

            // When the drawn span falls under 10 units, the event is relabelled ACTION_UP and the
            // moved thumb is put back 10 units from the other, within minValue..maxValue. With the
            // maximum at 50, a minimum dragged to 45 becomes 40; with the minimum at 30, a maximum
            // dragged to 35 becomes 40.
            if (maxValueToDraw - minValueToDraw < 10) {
                ev.action = MotionEvent.ACTION_UP
                if (Thumb.MIN == pressedThumb) {
                    currentMinValue =
                        max(currentMaxValue - 10, minValue)
                }
                if (Thumb.MAX == pressedThumb) {
                    currentMaxValue =
                        min(currentMinValue + 10, maxValue)
                }
            }

            // Dragging MIN puts the cursor at the minimum. Dragging MAX puts it 30 units before
            // the maximum but not before the minimum: max 80 with min 20 gives 50, and max 40 with
            // min 20 gives 20.
            if (Thumb.MIN == pressedThumb) {
                cursorPosition = valueToScreen(max(currentMinValue, 0).toFloat())
            } else if (Thumb.MAX == pressedThumb) {
                cursorPosition =
                    valueToScreen(max(currentMaxValue - 30, currentMinValue).toFloat())
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Converts a value in the current value range to an x-coordinate of current view.
     *
     * @param value
     * @return x-coordinate
     */
    private fun valueToScreen(value: Float): Float {
        // Adds one arrow width and scales value / maxValue over the width left after two arrows;
        // minValue is not subtracted.
        return bmpArrowLeft.width + value * (width - bmpArrowLeft.width * 2) / maxValue
    }

    /**
     * Converts a pixel coordinate of the widget into a value of the current range.
     *
     * @param screenCoord x-coordinate in pixels
     * @return the corresponding value of the range
     */
    private fun normalize(screenCoord: Float): Int {
        val danglingSpace = (width - paddingStart - paddingEnd).toDouble()

        var localScreenCoord: Float = screenCoord
        // clamp to the usable width
        if (localScreenCoord < 0) {
            localScreenCoord = 0f
        } else if (localScreenCoord > danglingSpace) {
            localScreenCoord = danglingSpace.toFloat()
        }
        return (localScreenCoord / danglingSpace * maxValue).toInt()
    }

    /**
     * Clamps the touch x to 0..(width minus two arrow widths), scales it to 0..maxValue with
     * truncation, then hands it to the matching update method. Width 1000 with 50 px arrows gives
     * a 900 px span, so x 450 gives 50, and x 950 is clamped to 900 and gives 100.
     */
    private fun screenToNormalized(screenCoord: Float, pressedThumb: Thumb) {

        val danglingSpace = (width.toDouble() - bmpArrowLeft.width - bmpArrowLeft.width)

        var localScreenCoord: Float = screenCoord
        // clamp to the space between the arrows
        if (localScreenCoord < 0) {
            localScreenCoord = 0f
        } else if (localScreenCoord > danglingSpace) {
            localScreenCoord = danglingSpace.toFloat()
        }

        val normValue = (localScreenCoord / danglingSpace * maxValue).toInt()
        Timber.d("sToN" + screenCoord + " " + pressedThumb)

        if (pressedThumb == Thumb.MIN) {
            upDatePositionMin(normValue)
        } else {
            // Any thumb other than MIN, which here means MAX, updates the maximum.
            upDatePositionMax(normValue)
        }
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A disabled view returns false, leaving the gesture unconsumed.
        if (!isEnabled) return false

        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                // Takes the id of the highest-index pointer; for an ordinary ACTION_DOWN that is
                // the only pointer.
                mActivePointerId = ev.getPointerId(ev.pointerCount - 1)
                pointerIndex = ev.findPointerIndex(mActivePointerId)
                // Remember where the motion event started
                pressedThumb = evalPressedThumb(ev.getX(pointerIndex))
                if (pressedThumb == null) return super.onTouchEvent(ev)
                touchDown(ev.getX(pointerIndex), ev.getY(pointerIndex))
                isPressed = true
                invalidate()

                onStartTrackingTouch()

                // Tracking at once makes a tap move the chosen thumb to the touched spot before
                // any move event arrives.
                trackTouchEvent(ev)

                attemptClaimDrag()
            }

            MotionEvent.ACTION_MOVE -> {
                if (pressedThumb != null) {
                    if (isDragging) {
                        touchMove(ev.getX(pointerIndex), ev.getY(pointerIndex))
                        trackTouchEvent(ev)
                    }

                    // The listener hears every move event, with a final argument of true, even
                    // when the values did not change.
                    if (mOnDoubleSeekBarViewChangeListener != null) {
                        mOnDoubleSeekBarViewChangeListener!!.onValueChanged(
                            this, currentMinValue, currentMaxValue, true
                        )
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    // The release position is applied before the listener is told, and the last
                    // argument of onStopTrackingTouch says whether the MIN thumb was the one
                    // pressed.
                    trackTouchEvent(ev)
                    onStopTrackingTouch()
                    isPressed = false
                    touchUp(ev.getX(pointerIndex), ev.getY(pointerIndex))
                    if (mOnDoubleSeekBarViewChangeListener != null) {
                        mOnDoubleSeekBarViewChangeListener!!.onStopTrackingTouch(
                            this, currentMinValue, currentMaxValue, Thumb.MIN == pressedThumb
                        )
                    }
                } else {
                    // Touch up when we never crossed the touch slop threshold should be interpreted as a tap-seek to that location.
                    onStartTrackingTouch()
                    trackTouchEvent(ev)
                    onStopTrackingTouch()
                }

                invalidate()
                // onValueChanged also goes out on every release, after any onStopTrackingTouch
                // call.
                if (mOnDoubleSeekBarViewChangeListener != null) {
                    mOnDoubleSeekBarViewChangeListener!!.onValueChanged(
                        this, currentMinValue, currentMaxValue, true
                    )
                }
            }

            // Cancel ends the drag without applying the position or telling the listener.
            MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    onStopTrackingTouch()
                    isPressed = false
                    touchUp(ev.getX(pointerIndex), ev.getY(pointerIndex))
                }
                invalidate()
            }

            // Extra fingers are ignored; the pointer chosen at ACTION_DOWN stays in charge.
            MotionEvent.ACTION_POINTER_DOWN -> return true
            MotionEvent.ACTION_POINTER_UP -> invalidate()

            else -> {}
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    override fun onSaveInstanceState(): Parcelable {
        // Only the current pair is saved; the range, steps, cursor and playback mode are whatever
        // the receiving view was set up with.
        val state = SavedState(super.onSaveInstanceState()!!)
        state.minValue = currentMinValue
        state.maxValue = currentMaxValue
        return state
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        // The max is applied on both sides of the min, so the saved pair passes the setter guards
        // whatever the current values are. The draw values
        // are then forced to whatever was accepted.
        currentMaxValue = savedState.maxValue
        currentMinValue = savedState.minValue
        currentMaxValue = savedState.maxValue
        minValueToDraw = currentMinValue
        maxValueToDraw = currentMaxValue
        // The parent's part of the state goes back to View, unwrapped from SavedState.
        super.onRestoreInstanceState(savedState.superState)
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height.
     */
    private fun measureDimension(defaultSize: Int, measureSpec: Int): Int {
        // EXACTLY takes the given size, AT_MOST caps defaultSize by it, and UNSPECIFIED uses
        // defaultSize. A defaultSize of 100 under AT_MOST 80 returns 80 and logs that content may
        // be cut.
        var result: Int
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            result = size
        } else {
            result = defaultSize
            if (mode == MeasureSpec.AT_MOST) {
                result = min(defaultSize, size)
            }
        }
        if (result < defaultSize) {
            Log.e("ChartView", "The view is too small, the content might get cut")
        }
        return result
    }

    /**
     * Names the arrow a gesture moves; evalPressedThumb picks it and screenToNormalized dispatches
     * on it.
     */
    protected enum class Thumb {
        MIN,
        MAX
    }

    /**
     * The Parcel holds min then max; the Parcel constructor must read in the same order that
     * writeToParcel writes.
     */
    private class SavedState : BaseSavedState {
        internal var minValue: Int = 0
        internal var maxValue: Int = 0

        constructor(superState: Parcelable) : super(superState)

        private constructor(`in`: Parcel) : super(`in`) {
            this.minValue = `in`.readInt()
            this.maxValue = `in`.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(this.minValue)
            out.writeInt(this.maxValue)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> =
                object : Parcelable.Creator<SavedState?> {
                    override fun createFromParcel(`in`: Parcel): SavedState {
                        return SavedState(`in`)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        private const val DEFAULT_TEXT_COLOR = Color.DKGRAY
        private const val DEFAULT_CIRCLE_COLOR = Color.GREEN
        private const val DEFAULT_BASE_COLOR = Color.GRAY
        private const val DEFAULT_FILL_COLOR = Color.RED

        private const val DEFAULT_MAX_VALUE = 100
        private const val DEFAULT_MIN_VALUE = 0
        /**
         * Step defaults of 1 make the rounding in upDatePositionMin and upDatePositionMax leave
         * values unchanged.
         */
        private const val DEFAULT_MAX_STEP_VALUE = 1
        private const val DEFAULT_MIN_STEP_VALUE = 1
    }
}

/*
 * Draws a framed grid with a cubic curve shaped by three circles, and lets the user drag each
 * circle vertically to reshape the curve. Each point is kept twice: as logical coordinates on a
 * 0..255 scale (cX*, cY*) and as pixel positions (controlX*, controlY*). onSizeChanged and
 * setControlPoint map logical values to pixels, and the finger-up handler maps pixels back. width,
 * height, startX and startY stay 0 until onSizeChanged runs. Dragging keeps the points ordered so
 * that logical y1 ≤ y2 ≤ y3, and the listener receives the resulting logical values when the
 * finger lifts.
 */
package com.galdazo.notes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PressGraphView extends View {
    /**
     * onSizeChanged writes the literal 50 in its minControlY3 formula, so changing this constant
     * alone does not move that limit.
     */
    static final int LIMIT_MIN_PRESS = 50;

    private final Paint backLinePaint = new Paint();
    /**
     * -1 marks a logical coordinate that has not been supplied yet. onSizeChanged falls back to
     * its default layout while any of the ones it checks is still -1.
     */
    private int cX1 = -1;
    private int cX2 = -1;
    private int cX3 = -1;
    private int cY1 = -1;
    private int cY2 = -1;
    private int cY3 = -1;
    private final Paint controlPaint1 = new Paint();
    private final Paint controlPaint2 = new Paint();
    private final Paint controlPaint3 = new Paint();
    /**
     * Pixel centres of the circles in view coordinates. Pixel y grows downward, so a larger
     * controlY means a lower logical value.
     */
    private float controlX1 = 0;
    private float controlX2 = 0;
    private float controlX3 = 0;
    private float controlY1 = 0;
    private float controlY2 = 0;
    private float controlY3 = 0;
    private final Paint curveLinePaint = new Paint();
    private float endX = 0;
    private float endY = 0;
    int height = 0;
    /**
     * The down hit test sets at most one of these flags, and a move drags only the point whose
     * flag is set.
     */
    boolean isMoveC1 = false;
    boolean isMoveC2 = false;
    boolean isMoveC3 = false;
    private ControlPointListener listener = null;
    /**
     * Lowest pixel y that point 3 may be dragged to, set in onSizeChanged.
     */
    private float minControlY3 = 0;
    private float startX = 0;
    private float startY = 0;
    int width = 0;
    /**
     * Logical 255 maps to the full plot width or height.
     */
    private int xBound = 255;
    private int yBound = 255;
    /**
     * Field initializers run after the View constructor, so getContext() is usable here. Padding
     * equals CIRCLE_RADIUS, so a circle centred on the frame edge just reaches the view edge.
     */
    int INNER_PADDING = CommonUtils.dpToPixel(getContext(), 15.0f);
    int CIRCLE_RADIUS = CommonUtils.dpToPixel(getContext(), 15.0f);

    public PressGraphView(Context context) {
        super(context);
        init();
    }

    public PressGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PressGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stores the logical values, then maps them to pixels with integer math before adding the
     * offset. With width 510, x1 = 128 gives 128*510/255 = 256, so controlX1 = startX + 256.
     * Before onSizeChanged has run, width, height, startX and startY are 0, so every point lands
     * at (0,0) until onSizeChanged remaps the stored values. This method does not call invalidate.
     */
    public void setControlPoint(int x1, int y1, int x2, int y2, int x3, int y3) {
        this.cX1 = x1;
        this.cY1 = y1;
        this.cX2 = x2;
        this.cY2 = y2;
        this.cX3 = x3;
        this.cY3 = y3;
        this.controlX1 = x1 * this.width / this.xBound + this.startX;
        this.controlX2 = x2 * this.width / this.xBound + this.startX;
        this.controlX3 = this.startX + x3 * this.width / this.xBound;
        this.controlY1 = this.startY - y1 * this.height / this.yBound;
        this.controlY2 = this.startY - y2 * this.height / this.yBound;
        this.controlY3 = this.startY - y3 * this.height / this.yBound;
    }

    public void setControlPointListener(ControlPointListener controlPointListener) {
        this.listener = controlPointListener;
    }

    private void init() {
        this.backLinePaint.setStyle(Paint.Style.STROKE);
        this.backLinePaint.setAntiAlias(true);
        this.backLinePaint.setStrokeWidth(2.0f);
        this.backLinePaint.setColor(-5723196);
        this.curveLinePaint.setStyle(Paint.Style.STROKE);
        this.curveLinePaint.setAntiAlias(true);
        this.curveLinePaint.setStrokeWidth(5.0f);
        this.curveLinePaint.setColor(-2170895);
        this.controlPaint1.setStyle(Paint.Style.FILL);
        this.controlPaint1.setAntiAlias(true);
        this.controlPaint1.setColor(-15346463);
        this.controlPaint2.setStyle(Paint.Style.FILL);
        this.controlPaint2.setAntiAlias(true);
        this.controlPaint2.setColor(-15422494);
        this.controlPaint3.setStyle(Paint.Style.FILL);
        this.controlPaint3.setAntiAlias(true);
        this.controlPaint3.setColor(-12416800);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four lines draw the frame of the plot area, offset by INNER_PADDING, and the next two
        // split it at its horizontal and vertical midpoints.
        canvas.drawLine((float) this.INNER_PADDING, (float) (this.INNER_PADDING + this.height), (float) this.INNER_PADDING, (float) this.INNER_PADDING, this.backLinePaint);
        canvas.drawLine((float) this.INNER_PADDING, (float) (this.INNER_PADDING + this.height), (float) (this.INNER_PADDING + this.width), (float) (this.INNER_PADDING + this.height), this.backLinePaint);
        canvas.drawLine((float) (this.INNER_PADDING + this.width), (float) (this.INNER_PADDING + this.height), (float) (this.INNER_PADDING + this.width), (float) this.INNER_PADDING, this.backLinePaint);
        canvas.drawLine((float) this.INNER_PADDING, (float) this.INNER_PADDING, (float) (this.INNER_PADDING + this.width), (float) this.INNER_PADDING, this.backLinePaint);
        canvas.drawLine((float) ((this.width / 2) + this.INNER_PADDING), (float) (this.INNER_PADDING + this.height), (float) ((this.width / 2) + this.INNER_PADDING), (float) this.INNER_PADDING, this.backLinePaint);
        canvas.drawLine((float) this.INNER_PADDING, (float) ((this.height / 2) + this.INNER_PADDING), (float) (this.INNER_PADDING + this.width), (float) ((this.height / 2) + this.INNER_PADDING), this.backLinePaint);
        Path curveLinePath = new Path();
        curveLinePath.reset();
        curveLinePath.moveTo(this.controlX1, this.controlY1);
        // cubicTo uses point 1 as both the start and the first control, point 2 as the second
        // control and point 3 as the end. The curve therefore runs from circle 1 to circle 3 and
        // generally does not pass through circle 2.
        curveLinePath.cubicTo(this.controlX1, this.controlY1, this.controlX2, this.controlY2, this.controlX3, this.controlY3);
        canvas.drawPath(curveLinePath, this.curveLinePaint);
        canvas.drawCircle(this.controlX1, this.controlY1, (float) this.CIRCLE_RADIUS, this.controlPaint1);
        canvas.drawCircle(this.controlX2, this.controlY2, (float) this.CIRCLE_RADIUS, this.controlPaint2);
        canvas.drawCircle(this.controlX3, this.controlY3, (float) this.CIRCLE_RADIUS, this.controlPaint3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int moveX = (int) event.getX();
        int moveY = (int) event.getY();
        switch (action) {
            // Case 0 is ACTION_DOWN. The touch grabs the first of points 1, 2, 3 whose square of
            // half-side CIRCLE_RADIUS + 20 pixels contains it, so where squares overlap, point 1
            // wins over 2 and 2 over 3. The down event is consumed even when nothing is hit, so
            // the rest of the gesture still reaches this view.
            case 0:
                if (((float) moveX) > this.controlX1 - ((float) (this.CIRCLE_RADIUS + 20)) && ((float) moveX) < this.controlX1 + ((float) (this.CIRCLE_RADIUS + 20)) && ((float) moveY) > this.controlY1 - ((float) (this.CIRCLE_RADIUS + 20)) && ((float) moveY) < this.controlY1 + ((float) (this.CIRCLE_RADIUS + 20))) {
                    this.isMoveC1 = true;
                    break;
                } else if (((float) moveX) > this.controlX2 - ((float) (this.CIRCLE_RADIUS + 20)) && ((float) moveX) < this.controlX2 + ((float) (this.CIRCLE_RADIUS + 20)) && ((float) moveY) > this.controlY2 - ((float) (this.CIRCLE_RADIUS + 20)) && ((float) moveY) < this.controlY2 + ((float) (this.CIRCLE_RADIUS + 20))) {
                    this.isMoveC2 = true;
                    break;
                } else if (((float) moveX) > this.controlX3 - ((float) (this.CIRCLE_RADIUS + 20)) && ((float) moveX) < this.controlX3 + ((float) (this.CIRCLE_RADIUS + 20)) && ((float) moveY) > this.controlY3 - ((float) (this.CIRCLE_RADIUS + 20)) && ((float) moveY) < this.controlY3 + ((float) (this.CIRCLE_RADIUS + 20))) {
                    this.isMoveC3 = true;
                    break;
                }
                break;
            // Converts pixels back to the 0..255 scale with float division and truncation, so a
            // round trip can drop a step. With height 500, cY = 100 maps to 100*500/255 = 196
            // pixels above startY, and 196 / (500/255) ≈ 99.96 truncates to 99. The logical fields
            // change only when a listener is set.
            case MotionEvent.ACTION_UP:
                this.isMoveC1 = false;
                this.isMoveC2 = false;
                this.isMoveC3 = false;
                if (this.listener != null) {
                    this.cX1 = (int) ((this.controlX1 - this.startX) / (((float) this.width) / ((float) this.xBound)));
                    this.cX2 = (int) ((this.controlX2 - this.startX) / (((float) this.width) / ((float) this.xBound)));
                    this.cX3 = (int) ((this.controlX3 - this.startX) / (((float) this.width) / ((float) this.xBound)));
                    this.cY1 = (int) ((this.startY - this.controlY1) / (((float) this.height) / ((float) this.yBound)));
                    this.cY2 = (int) ((this.startY - this.controlY2) / (((float) this.height) / ((float) this.yBound)));
                    this.cY3 = (int) ((this.startY - this.controlY3) / (((float) this.height) / ((float) this.yBound)));
                    this.listener.changeControlPoint(this.cX1, this.cY1, this.cX2, this.cY2, this.cX3, this.cY3);
                    break;
                }
                break;
            // Case 2 is ACTION_MOVE. Only y changes; x positions stay where setControlPoint or
            // onSizeChanged put them. Each branch clamps the dragged point to the frame, then
            // pushes its neighbours so that pixel y1 ≥ y2 ≥ y3.
            case 2:
                if (this.isMoveC1) {
                    this.controlY1 = (float) moveY;
                    if (this.controlY1 > this.startY) {
                        this.controlY1 = this.startY;
                    } else if (this.controlY1 < this.endY) {
                        this.controlY1 = this.endY;
                    }
                    // Dragging point 1 above a later point carries that point up with it.
                    if (this.controlY1 < this.controlY2) {
                        this.controlY2 = this.controlY1;
                    }
                    if (this.controlY1 < this.controlY3) {
                        this.controlY3 = this.controlY1;
                    }
                    invalidate();
                    break;
                } else if (this.isMoveC2) {
                    this.controlY2 = (float) moveY;
                    if (this.controlY2 > this.startY) {
                        this.controlY2 = this.startY;
                    } else if (this.controlY2 < this.endY) {
                        this.controlY2 = this.endY;
                    }
                    if (this.controlY2 > this.controlY1) {
                        this.controlY1 = this.controlY2;
                    }
                    if (this.controlY2 < this.controlY3) {
                        this.controlY3 = this.controlY2;
                    }
                    invalidate();
                    break;
                } else if (this.isMoveC3) {
                    this.controlY3 = (float) moveY;
                    // Point 3's lower limit is minControlY3 rather than startY, and limitAlert
                    // fires on every move event that tries to pass it, not once per gesture.
                    if (this.controlY3 > this.minControlY3) {
                        this.controlY3 = this.minControlY3;
                        if (this.listener != null) {
                            this.listener.limitAlert();
                        }
                    } else if (this.controlY3 < this.endY) {
                        this.controlY3 = this.endY;
                    }
                    // Pushing point 3 down drags points 2 and 1 down only as far as point 3
                    // itself.
                    if (this.controlY3 > this.controlY2) {
                        this.controlY2 = this.controlY3;
                    }
                    if (this.controlY3 > this.controlY1) {
                        this.controlY1 = this.controlY3;
                    }
                    invalidate();
                    break;
                }
                break;
            // ACTION_CANCEL ends any drag without notifying the listener, then falls through so
            // the base View handles it like any other action.
            case MotionEvent.ACTION_CANCEL:
                this.isMoveC1 = false;
                this.isMoveC2 = false;
                this.isMoveC3 = false;
            default:
                event.getX();
                event.getY();
                return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The plot area is the view size minus INNER_PADDING on each side. startY is its bottom
        // edge and endY its top edge, so logical 0 sits at startY and logical 255 at endY.
        this.width = w - (this.INNER_PADDING * 2);
        this.height = h - (this.INNER_PADDING * 2);
        this.startX = (float) this.INNER_PADDING;
        this.startY = (float) (this.INNER_PADDING + this.height);
        this.endX = (float) (this.INNER_PADDING + this.width);
        this.endY = (float) this.INNER_PADDING;
        // minControlY3 is the pixel height of logical 50. With height 510, 510*50/255 = 100, so
        // point 3 cannot go lower than 100 pixels above startY.
        this.minControlY3 = ((float) (this.INNER_PADDING + this.height)) - (this.height * 50 / this.yBound);
        // If any of cX1, cX2, cY1, cY2 or cY3 is still -1, the points take a default diagonal from
        // bottom-left through the centre to top-right. Otherwise the stored logical values are
        // mapped as in setControlPoint, which also rescales points set before layout.
        if (this.cX1 == -1 || this.cX2 == -1 || this.cY1 == -1 || this.cY2 == -1 || this.cY3 == -1 || this.cY3 == -1) {
            this.controlX1 = this.startX;
            this.controlX2 = ((float) (this.width / 2)) + this.startX;
            this.controlX3 = this.startX + ((float) this.width);
            this.controlY1 = this.startY;
            this.controlY2 = this.startY - ((float) (this.height / 2));
            this.controlY3 = this.startY - ((float) this.height);
        } else {
            this.controlX1 = this.cX1 * this.width / this.xBound + this.startX;
            this.controlX2 = this.cX2 * this.width / this.xBound + this.startX;
            this.controlX3 = this.cX3 * this.width / this.xBound + this.startX;
            this.controlY1 = ((float) (this.INNER_PADDING + this.height)) - (this.cY1 * this.height / this.yBound);
            this.controlY2 = ((float) (this.INNER_PADDING + this.height)) - (this.cY2 * this.height / this.yBound);
            this.controlY3 = ((float) (this.INNER_PADDING + this.height)) - (this.cY3 * this.height / this.yBound);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * changeControlPoint receives the logical coordinates after each finger lift. limitAlert is
     * called when a drag of point 3 hits its lower limit.
     */
    public interface ControlPointListener {
        void changeControlPoint(int x1, int y1, int x2, int y2, int x3, int y3);

        void limitAlert();
    }
}

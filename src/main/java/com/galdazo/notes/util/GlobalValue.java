/*
 * Holds app-wide pen settings and precomputed pressure lookup tables behind a lazily created
 * singleton. getInstance builds the instance, and the constructor fills two debug Paints and the
 * 256-entry pressure tables; the static lineProfile decides which curve the strong table gets, and
 * until this runs the static getters have no table to index. setPressureFactor later points the
 * plain getter at a linear table. modifyFactor separately samples a cubic Bezier into a 256-entry
 * table indexed by whole x values.
 */
package com.galdazo.notes.util;

import android.graphics.Paint;
import android.graphics.PointF;

public class GlobalValue
{
	/**
	 * Created once by getInstance; the constructor is private.
	 */
	private static GlobalValue instance = null;
	public int gPenType = 0;
	public int gPenThickness = 1;
	public int gColor = 0xff000000;
	public int gPenAlpha = 255;
    public final static int MAX_STROKE_POINTS = 1024;

    public Paint mDebugLinePaint = new Paint();
    public Paint mDebugCirclePaint = new Paint();
    private static float[] mModifyPressureFactor = new float[256];
    private static final int p = 2000;
    private static PointF[] pCurve = new PointF[p];
    private static float[] mPressureFactorStrong_F100e = new float[256];
    private static float[] mPressureFactorStrong_F110 = new float[256];

    private static float[] mPressureFactorStrong;
    private static float[] mPressureFactor;
    public static int lineProfile = 5;

    private static float[] mPressureFactor_F100e = new float[256];
    private static float[] mPressureFactor_F110 = new float[256];


    /**
     * Overrides the field defaults (type 0, thickness 1) with type 1 and thickness 2, then builds
     * the paints and the static tables.
     */
    private GlobalValue()    {
        gPenType = 1;
        gPenThickness = 2;
        gColor = 0xff000000;
        initDrawingFactors();
        initPressureRecalculatorFactors();
    }

    /**
     * After this call getPressureFactor returns the pressure itself (entry i is i), while the
     * strong getter keeps the lineProfile curve; before it, both getters read the same strong
     * table.
     */
    public void setPressureFactor(){
        mPressureFactor = mPressureFactor_F110;
        mPressureFactorStrong = mPressureFactorStrong_F110;
    }

    /**
     * pressure must be 0..255 or the array access throws, and the table is null until
     * initPressureRecalculatorFactors has run.
     */
    public static float getPressureFactor(int pressure){
        return mPressureFactor[pressure];
    }

    public static float getPressureFactorStrong(int pressure){
        return mPressureFactorStrong[pressure];
    }

    public static void initPressureRecalculatorFactors()
    {
        float scale;
        // Fills every table for pressures 0..255; the scale bands only feed the F100e table, e.g.
        // i 100 falls in the 100–119 band, giving (int)(0.3 * 255) = 76, while its square-root
        // entry is sqrt(100) * 16 = 160.
        for (int i = 0; i < 256; i++)
        {
            //scale
            if (i < 60){
                scale = 0.1f;
            } else if (i < 100) {
                scale = 0.2f;
            } else if (i < 120) {
                scale = 0.3f;
            } else if (i < 140) {
                scale = 0.4f;
            } else if (i < 165){
                scale = 0.5f;
            } else if (i < 180){
                scale = 0.7f;
            } else if (i < 190){
                scale = 0.8f;
            } else {
                scale = 0.95f;
            }

            //make pressure values
            mPressureFactorStrong_F100e[i] = (float) Math.sqrt(i) * 16;
            mPressureFactor_F100e[i] = (int) (scale * 255.0f);

            // Base strong F110 curve: 30 below pressure 50, else two thirds of the pressure (99
            // gives 66); any lineProfile from 1 to 6 overwrites it.
            if (i < 50) {
                mPressureFactorStrong_F110[i] = 30;
            } else {
                mPressureFactorStrong_F110[i] = (int)(i * 2/(float)3);
            }

            // Profiles reshape the strong curve: 1 doubles and caps at 255 (200 gives 255), 2
            // floors at 50, 3 halves with a floor of 25, 4 doubles with a floor of 100, 5 gives 30
            // + i/2 in integer math (255 gives 157), 6 gives 30 + two thirds.
            if (lineProfile == 1) {
                if (i*2 > 255) {
                      mPressureFactorStrong_F110[i] = 255;
                } else {
                      mPressureFactorStrong_F110[i] = i * 2;
                }
            } else if (lineProfile == 2) {
                if (i < 50){
                    mPressureFactorStrong_F110[i] = 50;
                } else {
                    mPressureFactorStrong_F110[i] = i;
                }
            } else if (lineProfile == 3) {
                if (i < 50){
                    mPressureFactorStrong_F110[i] = 25;
                } else {
                    mPressureFactorStrong_F110[i] = i/2;
                }
            } else if (lineProfile == 4) {
                if (i < 50){
                    mPressureFactorStrong_F110[i] = 100;
                } else {
                    mPressureFactorStrong_F110[i] = i*2;
                }
            } else if (lineProfile == 5) {
                mPressureFactorStrong_F110[i] = 30 + i/2;
            } else if (lineProfile == 6) {
                mPressureFactorStrong_F110[i] = 30 + i*2/3;
            }

            mPressureFactor_F110[i] = i;
        }
        // Both getters start on the strong F110 table until setPressureFactor swaps the plain one.
        mPressureFactor = mPressureFactorStrong_F110;
        mPressureFactorStrong = mPressureFactorStrong_F110;

    }

    private void initDrawingFactors()
    {
        // Debug paints: a thin opaque black anti-aliased line and a filled red circle at alpha
        // 110.
        mDebugLinePaint.setStrokeWidth(0.1f);
        mDebugLinePaint.setColor(0xff000000);
        mDebugLinePaint.setAlpha(255);
        mDebugLinePaint.setAntiAlias(true);
        mDebugCirclePaint.setColor(0xffff0000);
        mDebugCirclePaint.setStyle(Paint.Style.FILL);
        mDebugCirclePaint.setDither(false);
        mDebugCirclePaint.setAntiAlias(true);
        mDebugCirclePaint.setAlpha(110);
    }

    /**
     * Synchronized so concurrent first calls build only one instance and one set of tables.
     */
    public static synchronized GlobalValue getInstance()
    {
        if (instance == null)
        {
            instance = new GlobalValue();
        }

        return instance;
    }

    public static float LINE_THICKNESS_SCALE = 0.0007142857f;


    /**
     * Builds a cubic Bezier from (x1,y1) to (x3,y3) whose two middle control points are both
     * (x2,y2), samples it at 2000 points into the shared pCurve, then resamples it into
     * mModifyPressureFactor by whole x values; synchronized because pCurve and the table are
     * static.
     */
    public static synchronized void modifyFactor(int x1, int y1, int x2, int y2, int x3, int y3) {
        PointF p1 = new PointF(x1, y1);
        PointF p2 = new PointF(x2, y2);
        PointF p3 = new PointF(x2, y2);
        PointF p4 = new PointF(x3, y3);
        PointF[] p = new PointF[4];

        p[0] = p1;
        p[1] = p2;
        p[2] = p3;
        p[3] = p4;

        ComputeBezier(p, 2000, pCurve);

        // xIndex is the next table slot to fill; lastAcceptedIndex is the latest sample whose x
        // had not passed xIndex.
        int xIndex = 0;
        int lastAcceptedIndex = 0;
        for (int i = 0; i < pCurve.length; i++) {
            // The final sample always writes slot 255, capped at 255.
            if (i == pCurve.length - 1) {
                mModifyPressureFactor[255] = pCurve[i].y;
                if (mModifyPressureFactor[255] > 255) {
                    mModifyPressureFactor[255] = 255;
                }
            } else {
                // A sample past xIndex fills that slot with the y of whichever neighbouring sample
                // is closer in x, e.g. xIndex 3 with the earlier sample at 2.9 and this one at 3.2
                // takes the earlier y, since 0.1 is not greater than 0.2; each sample advances
                // xIndex by at most one.
                if (xIndex < pCurve[i].x) {
                    if (Math.abs(pCurve[lastAcceptedIndex].x - xIndex) > Math.abs(pCurve[i].x - xIndex)) {
                        mModifyPressureFactor[xIndex] = pCurve[i].y;
                    } else {
                        mModifyPressureFactor[xIndex] = pCurve[lastAcceptedIndex].y;
                    }
                    if (mModifyPressureFactor[xIndex] > 255) {
                        mModifyPressureFactor[xIndex] = 255;
                    }
                    xIndex++;
                    if (xIndex > 255) {
                        xIndex = 255;
                    }
                } else {
                    lastAcceptedIndex = i;
                }
            }
        }

        for (int i = 0; i < mModifyPressureFactor.length; i++){
            String s = "test mPressureFactor" + i + ":";
            float a = mModifyPressureFactor[i];
        }
    }

    /**
     * Evaluates the cubic in polynomial form a·t³ + b·t² + c·t + P0, with c = 3(P1−P0), b =
     * 3(P2−P1)−c and a = P3−P0−c−b, so t 0 gives P0 and t 1 gives P3; cp needs four points.
     */
    private static PointF PointOnCubicBezier(PointF[] cp, float t) {
        float   ax, bx, cx;
        float   ay, by, cy;
        float   tSquared, tCubed;
        PointF   result = new PointF();

        cx = 3.0f * (cp[1].x - cp[0].x);
        bx = 3.0f * (cp[2].x - cp[1].x) - cx;
        ax = cp[3].x - cp[0].x - cx - bx;

        cy = 3.0f * (cp[1].y - cp[0].y);
        by = 3.0f * (cp[2].y - cp[1].y) - cy;
        ay = cp[3].y - cp[0].y - cy - by;

        tSquared = t * t;
        tCubed = tSquared * t;

        result.x = (ax * tCubed) + (bx * tSquared) + (cx * t) + cp[0].x;
        result.y = (ay * tCubed) + (by * tSquared) + (cy * t) + cp[0].y;
        return result;
    }

    private static void ComputeBezier(PointF[] cp, int numberOfPoints, PointF[] curve) {
        float   dt;
        int i;

        // t runs from 0 to 1 inclusive in steps of 1/(n−1), e.g. 1/1999 for 2000 points; n must be
        // at least 2 and curve must hold n entries.
        dt = 1.0f / (numberOfPoints - 1);

        for( i = 0; i < numberOfPoints; i++)
            curve[i] = PointOnCubicBezier( cp, i * dt );
    }

}

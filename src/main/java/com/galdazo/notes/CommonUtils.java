/*
 * Converts between dp, pixel and scaled units using the context's display metrics, and builds a
 * force table from PenCalibrate for three calibration levels.
 */
package com.galdazo.notes;

import android.content.Context;
import android.util.TypedValue;

import com.galdazo.notes.database.PenCalibrate;

public class CommonUtils {

    private static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;

    /**
     * Fills indexes 0..255 with the calculated force for that index. If the call throws, the loop
     * stops and the later slots stay 0.0f.
     */
    public static float[] getCalibrateFactor(int calibrateLevel1, int calibrateLevel2, int calibrateLevel3) {
        float[] calibrateFactor = new float[256];
        for (int i = 0; i < 256; i++) {
            try {
                float factor = PenCalibrate.Default.INSTANCE.calculateForceByCalibration(i, calibrateLevel1, calibrateLevel2, calibrateLevel3);
                calibrateFactor[i] = factor;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                break;
            }
        }
        return calibrateFactor;
    }

    /**
     * Uses the dp unit, so the result follows screen density only.
     */
    public static int dpToPixel(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPixel(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Divides by the fixed 1.5 before scaling, so px 30 at density 3.0 gives 30 / 1.5 * 3.0 =
        // 60.
        return (int) (px / DEFAULT_HDIP_DENSITY_SCALE * density);
    }

    public static int ptToPs(Context context, int pt) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        // The int cast truncates, so pt 25 at scaledDensity 2.0 gives 12.
        return (int) (pt / density);
    }
}

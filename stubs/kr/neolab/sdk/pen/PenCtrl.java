package kr.neolab.sdk.pen;

/**
 * Stand-in for the pen SDK's PenCtrl, of which the app only sets the adapter mode (BLE) before it
 * connects through MultiPenCtrl.
 */
public class PenCtrl {
    private static final PenCtrl instance = new PenCtrl();

    public enum AdtMode {
        LE_MODE
    }

    private AdtMode adtMode = AdtMode.LE_MODE;

    public static PenCtrl getInstance() {
        return instance;
    }

    public void setAdtMode(AdtMode mode) {
        adtMode = mode;
    }
}

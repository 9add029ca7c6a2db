package kr.neolab.sdk.pen.bluetooth;

/**
 * Stand-in for the pen SDK's BTLEAdt, of which the app uses only UUID_VER: the generation of the
 * pen's BLE service (VER_5 pens speak protocol 2, VER_2 pens protocol 1).
 */
public class BTLEAdt {
    public enum UUID_VER {
        VER_2,
        VER_5
    }
}

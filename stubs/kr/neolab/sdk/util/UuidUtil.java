package kr.neolab.sdk.util;

/**
 * Stand-in for the pen SDK's UuidUtil: reads a pen's SPP address from its BLE advertisement. The
 * pen (kr.neolab.sdk.pen.SimulatedPen here) puts it in its manufacturer-specific data (AD type
 * 0xFF): two bytes of company id, then the six address bytes.
 */
public class UuidUtil {
    /** The SPP address as "AA:BB:CC:DD:EE:FF", or null when the record carries none. */
    public static String changeAddressFromLeToSpp(byte[] scanRecord) {
        if (scanRecord == null) return null;
        int i = 0;
        while (i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            if ((scanRecord[i + 1] & 0xFF) == 0xFF && length >= 9 && i + length < scanRecord.length) {
                StringBuilder address = new StringBuilder();
                for (int k = i + 4; k < i + 10; k++) {
                    if (address.length() > 0) address.append(':');
                    address.append(String.format("%02X", scanRecord[k] & 0xFF));
                }
                return address.toString();
            }
            i += length + 1;
        }
        return null;
    }
}

package kr.neolab.sdk.pen.bluetooth.lib;

/**
 * Stand-in for the pen SDK's OutOfRangeException: a request value outside what the pen accepts.
 */
public class OutOfRangeException extends Exception {
    public OutOfRangeException(String message) {
        super(message);
    }
}

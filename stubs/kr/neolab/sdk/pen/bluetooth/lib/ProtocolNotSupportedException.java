package kr.neolab.sdk.pen.bluetooth.lib;

/**
 * Stand-in for the pen SDK's ProtocolNotSupportedException: a request the pen's protocol lacks.
 */
public class ProtocolNotSupportedException extends Exception {
    public ProtocolNotSupportedException(String message) {
        super(message);
    }
}

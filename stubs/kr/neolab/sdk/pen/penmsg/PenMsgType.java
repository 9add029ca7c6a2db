package kr.neolab.sdk.pen.penmsg;

/**
 * Stand-in for the pen SDK's PenMsgType, the open base class of the app's msk.note.sdk.PenMsgType,
 * which holds the message codes.
 */
public class PenMsgType {
    public PenMsgType() {
    }
}

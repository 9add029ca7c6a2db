package kr.neolab.sdk.ink.structure;

/**
 * Stand-in for the pen SDK's DotType: the kind of a dot within its stroke.
 */
public enum DotType {
    PEN_ACTION_DOWN(1),
    PEN_ACTION_MOVE(2),
    PEN_ACTION_UP(3);

    private final int value;

    DotType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static boolean isPenActionDown(int dotType) {
        return dotType == PEN_ACTION_DOWN.value;
    }

    public static boolean isPenActionUp(int dotType) {
        return dotType == PEN_ACTION_UP.value;
    }
}

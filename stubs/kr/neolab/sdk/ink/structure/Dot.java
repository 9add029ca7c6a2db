package kr.neolab.sdk.ink.structure;

/**
 * Stand-in for the pen SDK's Dot: one sample of the pen tip on a page (page coordinates, pressure,
 * time, and whether the tip went down, moved or went up).
 */
public class Dot {
    public int sectionId;
    public int ownerId;
    public int noteId;
    public int pageId;
    public float x;
    public float y;
    public int pressure;
    public long timestamp;
    public int dotType;

    public Dot() {
    }

    public Dot(int sectionId, int ownerId, int noteId, int pageId, float x, float y, int pressure, long timestamp, int dotType) {
        this.sectionId = sectionId;
        this.ownerId = ownerId;
        this.noteId = noteId;
        this.pageId = pageId;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.timestamp = timestamp;
        this.dotType = dotType;
    }
}

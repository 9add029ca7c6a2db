package kr.neolab.sdk.metadata.structure;

/**
 * Stand-in for the pen SDK's Symbol: a printed area of a notebook page (in page coordinates) that
 * means something when the pen touches it; param names what (e.g. "email", "ms_2401151").
 */
public class Symbol {
    public int noteId;
    public int pageId;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public String param;

    public Symbol(int noteId, int pageId, float left, float top, float right, float bottom, String param) {
        this.noteId = noteId;
        this.pageId = pageId;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.param = param;
    }

    public boolean contains(float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}

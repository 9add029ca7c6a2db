package kr.neolab.sdk.ink.structure;

import java.util.ArrayList;

/**
 * Stand-in for the pen SDK's Stroke: the dots from one pen-down to its pen-up, on one page.
 */
public class Stroke {
    public int sectionId;
    public int ownerId;
    public int noteId;
    public int pageId;
    public ArrayList<Dot> dots = new ArrayList<>();

    public Stroke() {
    }

    public Stroke(int sectionId, int ownerId, int noteId, int pageId) {
        this.sectionId = sectionId;
        this.ownerId = ownerId;
        this.noteId = noteId;
        this.pageId = pageId;
    }
}
